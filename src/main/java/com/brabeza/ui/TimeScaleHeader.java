/*
 * Paints a 30-pixel, two-row date header for the report timeline, picking the content from the
 * view model's zoom level 0 to 4. The upper row holds coarse labels (weeks, months, quarters or
 * years) and the lower row finer ticks (days, months or month letters). The model's DateScale maps
 * each date to an x position and back, and the model gives the width of a day at a date. Colours,
 * date formats and letter strings are fixed in the constructor. refresh must run after the tab
 * swaps its view model, because the model reference is cached.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

/**
 * Text of the upper row is drawn at y 13, a horizontal rule at y 15 splits the rows, and text of
 * the lower row sits at y 28.
 */
public class TimeScaleHeader extends JPanel {
   /**
    * decode reuses the five key entries cyclically: character i is combined with KEY[i % 5].
    */
   private static final int[] KEY = new int[]{70, 11, 49, 85, 38};
   private static final String[] lookups;

   static {
      // Each entry is decoded once, at class load, into lookups at the same index. Indices 0 and 4
      // feed the letter strings, and the others feed the five date formats.
      String[] encoded = new String[]{"", "", "", "", "", "", ""};
      lookups = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         lookups[index] = decode(encoded[index]);
      }
   }

   /**
    * Cached from tab and replaced only by refresh, so paints between a model change and refresh
    * use the old model.
    */
   ViewModel model;
   AppState tab;
   Color background = null;
   Color gridColor = null;
   Color textColor = null;
   /**
    * Each format labels one zoom level: weekFormat the upper row of level 0 and dayFormat the
    * upper row of level 1, even though that row steps by month. monthFormat labels the upper row
    * of level 2, quarterFormat the monthly lower row of level 3, and yearFormat the upper row of
    * level 4.
    */
   SimpleDateFormat weekFormat = null;
   SimpleDateFormat dayFormat = null;
   SimpleDateFormat monthFormat = null;
   SimpleDateFormat quarterFormat = null;
   SimpleDateFormat yearFormat = null;
   Font labelFont = null;
   /**
    * Letters are taken one at a time by index, day count modulo 7 here and calendar month for
    * monthLetters; an index past a string's end draws nothing instead of failing.
    */
   final String dayLetters = Localizer.resolve(lookups[0]);
   final String monthLetters = Localizer.resolve(lookups[4]);

   // XOR with a repeating five-value key
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         // XOR with the same key restores the input, and intern returns the pooled instance of the
         // result.
         chars[index] = (char)(chars[index] ^ KEY[index % 5]);
      }
      return new String(chars).intern();
   }

   public TimeScaleHeader(AppState tab) {
      // Only ribbon mode without altFlow gets the lighter background; altFlow and classic mode get
      // the grey one, and grid and text colours are the same in all three cases.
      if (AppContext.isRibbonMode()) {
         this.background = new Color(223, 227, 232);
         this.gridColor = new Color(120, 120, 120);
         this.textColor = Color.BLACK;
         if (AppState.altFlow) {
            this.background = new Color(200, 200, 200);
            this.gridColor = new Color(120, 120, 120);
            this.textColor = Color.BLACK;
         }
      } else {
         this.background = new Color(200, 200, 200);
         this.gridColor = new Color(120, 120, 120);
         this.textColor = Color.BLACK;
      }

      this.weekFormat = new SimpleDateFormat(lookups[3]);
      this.dayFormat = new SimpleDateFormat(lookups[5]);
      this.monthFormat = new SimpleDateFormat(lookups[1]);
      this.quarterFormat = new SimpleDateFormat(lookups[2]);
      this.yearFormat = new SimpleDateFormat(lookups[6]);
      // Only the family name is taken from LicenseChecker.getFont; the size is fixed at plain 10
      // points so labels fit the 15-pixel rows.
      this.labelFont = new Font(LicenseChecker.getFont().getName(), Font.PLAIN, 10);
      this.tab = tab;
      this.model = tab.getViewModel();
      this.setDoubleBuffered(false);
   }

   public void refresh() {
      // The model is read again because the tab may hold a new one; revalidate lets the layout ask
      // getPreferredSize for the new width before repainting.
      this.model = this.tab.getViewModel();
      this.revalidate();
      this.repaint();
   }

   @Override
   protected void paintComponent(Graphics graphics) {
      boolean altFlow = AppState.altFlow;
      Graphics2D g2 = (Graphics2D)graphics;
      // The background is set before super.paintComponent so that its fill uses the colour chosen
      // in the constructor.
      this.setBackground(this.background);
      super.paintComponent(g2);
      DateScale scale = this.model.getDateScale();
      // Without a date scale only the background is painted.
      if (scale != null) {
         // The date at x 0 is the first visible date; the calendar starts there and each loop
         // below steps it on.
         Date start = scale.dateAt(0.0F);
         GregorianCalendar calendar = new GregorianCalendar();
         calendar.setTime(start);
         Date end = this.model.getEndDate();
         // a view only runs on into the next one when the alternate flow flag is set
         switch(this.model.getZoomLevel()) {
         case 0: {
            float startX = 0.0F;
            float endX = scale.positionOf(end);
            float axisY = 15.0F;
            g2.setPaint(this.gridColor);
            Line2D line = new Line2D.Float(startX, axisY, endX, axisY);
            g2.draw(line);
            // width is the end date's x truncated to an int; both loops test x <= width, so a tick
            // that lands exactly on the end is still drawn.
            int width = (int)scale.positionOf(end);
            int rowHeight = 15;
            g2.setFont(this.labelFont);
            int dayIndex = 0;
            float lineTop = 0.0F;
            float lineBottom = 30.0F;
            Date labelDate = scale.dateAt(startX);
            float x = 0.0F;
            while (true) {
               // Weeks step 7 days from the first visible date, and x grows by 7 day widths
               // measured at the new date: with 12-pixel days each step is 84 pixels.
               if (x <= width) {
                  String label = this.weekFormat.format(labelDate);
                  g2.setPaint(this.textColor);
                  g2.drawString(label, x + 2.0F, rowHeight - 2);
                  g2.setPaint(this.gridColor);
                  line.setLine(x, lineTop, x, lineBottom);
                  g2.draw(line);
                  calendar.add(Calendar.DAY_OF_MONTH, 7);
                  labelDate = calendar.getTime();
                  x += 7.0F * this.model.getDayWidth(calendar);
                  if (altFlow) {
                     break;
                  }
                  continue;
               }

               // The closing line is drawn at the x that overshot width. lineTop then becomes 15,
               // so lower-row lines start below the week labels instead of crossing them.
               g2.setPaint(this.gridColor);
               line.setLine(x, lineTop, x, lineBottom);
               g2.draw(line);
               lineTop = rowHeight;
               break;
            }

            float dayX = 0.0F;
            do {
               if (!(dayX <= width)) {
                  return;
               }

               // dayIndex counts days from the left edge, not from the calendar's weekday, so the
               // first letter of dayLetters always goes on the first visible day.
               int letter = dayIndex % 7;
               g2.setPaint(this.textColor);
               g2.drawString(letter < this.dayLetters.length() ? this.dayLetters.substring(letter, letter + 1) : "", dayX + 3.0F, 28.0F);
               g2.setPaint(this.gridColor);
               line.setLine(dayX, lineTop, dayX, lineBottom);
               g2.draw(line);
               ++dayIndex;
               // Each day's width is asked of the model at the date under the current x, so days
               // the model makes wider or narrower are spaced to match.
               calendar.setTime(scale.dateAt(dayX));
               dayX += this.model.getDayWidth(calendar);
            } while(!altFlow);
         }
         // At level 1 the upper row steps a month at a time, labelled with dayFormat, and draws
         // short lines in that row only; the lower row prints the day of the month every third
         // day.
         case 1: {
            float startX = 0.0F;
            float axisY = 15.0F;
            float endX = scale.positionOf(end);
            g2.setPaint(this.gridColor);
            Line2D line = new Line2D.Float(startX, axisY, endX, axisY);
            g2.draw(line);
            int width = (int)scale.positionOf(end);
            int rowHeight = 15;
            g2.setFont(this.labelFont);
            float lineTop = 0.0F;
            float lineBottom = 30.0F;
            Date labelDate = scale.dateAt(startX);
            float x = 0.0F;
            while (true) {
               if (x <= width) {
                  String label = this.dayFormat.format(labelDate);
                  g2.setPaint(this.textColor);
                  g2.drawString(label, x + 2.0F, rowHeight - 2);
                  g2.setPaint(this.gridColor);
                  line.setLine(x, lineTop, x, rowHeight);
                  g2.draw(line);
                  calendar.setTime(labelDate);
                  // The month is moved on by setting MONTH to its value plus one, then normalised
                  // by CalendarUtil.normalize. The next x is looked up on the scale rather than
                  // summed, so months of different lengths fall where the scale puts them.
                  calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
                  CalendarUtil.normalize(calendar, true);
                  labelDate = calendar.getTime();
                  x = scale.positionOf(labelDate);
                  if (altFlow) {
                     break;
                  }
                  continue;
               }

               g2.setPaint(this.gridColor);
               // Unlike level 0, the closing upper-row line is drawn at width, not at the x that
               // overshot it.
               line.setLine(width, lineTop, width, lineBottom);
               g2.draw(line);
               lineTop = rowHeight;
               break;
            }

            float dayX = 0.0F;
            do {
               if (!(dayX <= width)) {
                  return;
               }

               calendar.setTime(scale.dateAt(dayX));
               String dayText = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
               g2.setPaint(this.textColor);
               g2.drawString(dayText, dayX + 3.0F, 28.0F);
               g2.setPaint(this.gridColor);
               line.setLine(dayX, lineTop, dayX, lineBottom);
               g2.draw(line);
               // With 10-pixel days, for example, ticks fall every 30 pixels, each labelled with
               // the day of the month of the date under it.
               dayX += 3.0F * this.model.getDayWidth(calendar);
            } while(!altFlow);
         }
         // Level 2 repeats level 1 with monthFormat in the upper row and lower ticks spaced 7 day
         // widths apart.
         case 2: {
            float startX = 0.0F;
            float axisY = 15.0F;
            float endX = scale.positionOf(end);
            g2.setPaint(this.gridColor);
            Line2D line = new Line2D.Float(startX, axisY, endX, axisY);
            g2.draw(line);
            int width = (int)scale.positionOf(end);
            int rowHeight = 15;
            g2.setFont(this.labelFont);
            float lineTop = 0.0F;
            float lineBottom = 30.0F;
            Date labelDate = scale.dateAt(startX);
            float x = 0.0F;
            while (true) {
               if (x <= width) {
                  String label = this.monthFormat.format(labelDate);
                  g2.setPaint(this.textColor);
                  g2.drawString(label, x + 2.0F, rowHeight - 2);
                  g2.setPaint(this.gridColor);
                  line.setLine(x, lineTop, x, rowHeight);
                  g2.draw(line);
                  calendar.setTime(labelDate);
                  calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
                  CalendarUtil.normalize(calendar, true);
                  labelDate = calendar.getTime();
                  x = scale.positionOf(labelDate);
                  if (altFlow) {
                     break;
                  }
                  continue;
               }

               g2.setPaint(this.gridColor);
               line.setLine(width, lineTop, width, lineBottom);
               g2.draw(line);
               lineTop = rowHeight;
               break;
            }

            float dayX = 0.0F;
            do {
               if (!(dayX <= width)) {
                  return;
               }

               calendar.setTime(scale.dateAt(dayX));
               String dayText = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
               g2.setPaint(this.textColor);
               g2.drawString(dayText, dayX + 3.0F, 28.0F);
               g2.setPaint(this.gridColor);
               line.setLine(dayX, lineTop, dayX, lineBottom);
               g2.draw(line);
               dayX += 7.0F * this.model.getDayWidth(calendar);
            } while(!altFlow);
         }
         // At level 3 the upper row labels quarters through Localizer.quarterLabel, and the lower
         // row labels each month with quarterFormat.
         case 3: {
            float startX = 0.0F;
            float axisY = 15.0F;
            float endX = scale.positionOf(end);
            g2.setPaint(this.gridColor);
            Line2D line = new Line2D.Float(startX, axisY, endX, axisY);
            g2.draw(line);
            int width = (int)scale.positionOf(end);
            int rowHeight = 15;
            g2.setFont(this.labelFont);
            float lineTop = 0.0F;
            float lineBottom = 30.0F;
            Date labelDate = scale.dateAt(startX);
            float x = 0.0F;
            int lowerTop;
            while (true) {
               if (x <= width) {
                  calendar.setTime(labelDate);
                  // quarterOf turns the zero-based month into a quarter number; after the
                  // increment, a value above 4 means the first quarter of the next year.
                  int quarter = CalendarUtil.quarterOf(calendar.get(Calendar.MONTH));
                  String label = Localizer.quarterLabel(quarter, calendar.get(Calendar.YEAR));
                  g2.setPaint(this.textColor);
                  g2.drawString(label, x + 2.0F, rowHeight - 2);
                  g2.setPaint(this.gridColor);
                  line.setLine(x, lineTop, x, rowHeight);
                  g2.draw(line);
                  ++quarter;
                  lowerTop = quarter;
                  if (altFlow) {
                     break;
                  }

                  // Example: a label in quarter 2 gives 3, so MONTH becomes 3 * 3 - 3 = 6, July in
                  // zero-based months. Quarter 4 gives 5 and moves to January of the next year.
                  if (lowerTop > 4) {
                     calendar.add(Calendar.YEAR, 1);
                     calendar.set(Calendar.MONTH, Calendar.JANUARY);
                     if (altFlow) {
                        calendar.set(Calendar.MONTH, quarter * 3 - 3);
                     }
                  } else {
                     calendar.set(Calendar.MONTH, quarter * 3 - 3);
                  }

                  CalendarUtil.normalize(calendar, true);
                  labelDate = calendar.getTime();
                  x = scale.positionOf(labelDate);
                  continue;
               }

               g2.setPaint(this.gridColor);
               line.setLine(width, lineTop, width, lineBottom);
               g2.draw(line);
               // lowerTop also serves as the top of the lower-row lines; here it becomes 15, the
               // row height.
               lowerTop = rowHeight;
               break;
            }

            float rowTop = lowerTop;
            float monthX = 0.0F;
            do {
               if (!(monthX <= width)) {
                  return;
               }

               Date monthDate = scale.dateAt(monthX);
               calendar.setTime(monthDate);
               String monthText = this.quarterFormat.format(monthDate);
               g2.setPaint(this.textColor);
               g2.drawString(monthText, monthX + 3.0F, 28.0F);
               g2.setPaint(this.gridColor);
               line.setLine(monthX, rowTop, monthX, lineBottom);
               g2.draw(line);
               // Months advance with Calendar.add and each x comes from the scale, so month widths
               // follow their numbers of days.
               calendar.add(Calendar.MONTH, 1);
               monthX = scale.positionOf(calendar.getTime());
            } while(!altFlow);
         }
         // At level 4 the upper row labels years, stepping to January of each next year; the lower
         // row shows one letter per month from monthLetters.
         case 4: {
            float startX = 0.0F;
            float axisY = 15.0F;
            float endX = scale.positionOf(end);
            g2.setPaint(this.gridColor);
            Line2D line = new Line2D.Float(startX, axisY, endX, axisY);
            g2.draw(line);
            int width = (int)scale.positionOf(end);
            int rowHeight = 15;
            g2.setFont(this.labelFont);
            float lineTop = 0.0F;
            float lineBottom = 30.0F;
            Date labelDate = scale.dateAt(startX);
            float x = 0.0F;
            while (true) {
               if (x <= width) {
                  calendar.setTime(labelDate);
                  String label = this.yearFormat.format(labelDate);
                  g2.setPaint(this.textColor);
                  g2.drawString(label, x + 2.0F, rowHeight - 2);
                  g2.setPaint(this.gridColor);
                  line.setLine(x, lineTop, x, rowHeight);
                  g2.draw(line);
                  calendar.add(Calendar.YEAR, 1);
                  calendar.set(Calendar.MONTH, Calendar.JANUARY);
                  CalendarUtil.normalize(calendar, true);
                  labelDate = calendar.getTime();
                  x = scale.positionOf(labelDate);
                  if (altFlow) {
                     break;
                  }
                  continue;
               }

               g2.setPaint(this.gridColor);
               line.setLine(width, lineTop, width, lineBottom);
               g2.draw(line);
               lineTop = rowHeight;
               break;
            }

            float monthX = 0.0F;
            do {
               if (!(monthX <= width)) {
                  return;
               }

               calendar.setTime(scale.dateAt(monthX));
               int month = calendar.get(Calendar.MONTH);
               g2.setPaint(this.textColor);
               // Calendar.MONTH is zero-based, 0 for January to 11 for December, and indexes
               // monthLetters directly.
               g2.drawString(month < this.monthLetters.length() ? this.monthLetters.substring(month, month + 1) : "", monthX + 5.0F, 28.0F);
               g2.setPaint(this.gridColor);
               line.setLine(monthX, lineTop, monthX, lineBottom);
               g2.draw(line);
               calendar.add(Calendar.MONTH, 1);
               monthX = scale.positionOf(calendar.getTime());
            } while(!altFlow);
            return;
         }
         // Zoom levels outside 0 to 4 draw nothing but the background.
         default:
            return;
         }
      }

   }

   @Override
   public Dimension getPreferredSize() {
      // The width is the end date's x, so the header is as wide as the chart it labels; the height
      // is fixed at 30 pixels, two rows of 15.
      if (this.model.getDateScale() != null) {
         int width = (int)this.model.getDateScale().positionOf(this.model.getEndDate());
         return new Dimension(width, 30);
      } else {
         return super.getPreferredSize();
      }
   }
}
