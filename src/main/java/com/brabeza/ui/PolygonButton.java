/*
 * Draws a six-sided ribbon button: a band from left to right with points 37 pixels out on each
 * side, a label of up to two lines, two detail lines and progress marks. paintBackground sets
 * highlighted and stores a copy of the outline one pixel lower, then calls paintFrame. paintFrame
 * draws the labels, fills the shape, saves hitArea, then draws the splitters, progress, edge and
 * overlay. hitTest reads the hitArea saved by the last paintFrame. Several branches read the
 * shared RibbonItem.altMode flag.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class PolygonButton extends RibbonItem {
   private int topGap = 10;
   private int bottomGap = 5;
   private int labelWidth = 20;

   private boolean highlighted = false;
   private static int baseWidth = 87;
   /**
    * 87 + 90 * 2 = 267 pixels.
    */
   public static int width = baseWidth + 90 * 2;
   public static int height = 76;
   /**
    * Stays null until the first paintFrame, so hitTest returns false before any painting.
    */
   private Polygon hitArea = null;

   public ActionHandler handler = null;
   private static final String[] strings;

   static {
      // The static block passes each entry through decode. strings[1] and strings[0] then prefix
      // the upper and lower detail lines in drawLabels.
      String[] encoded = {"", ""};
      String[] decoded = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         decoded[index] = decode(encoded[index]);
      }
      strings = decoded;
   }

   // XORs every character with a repeating five-value key
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      if (chars.length == 0) return "";
      int index = 0;
      do {
         int key;
         switch (index % 5) {
            case 0:
               key = 49;
               break;
            case 1:
               key = 104;
               break;
            case 2:
               key = 73;
               break;
            case 3:
               key = 99;
               break;
            default:
               key = 112;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
         index++;
      } while (index < chars.length);
      return new String(chars).intern();
   }

   @Override
   public int getItemWidth() {
      return width;
   }

   @Override
   public int getItemHeight() {
      return height;
   }

   public PolygonButton(RibbonContext context, ActionHandler handler) {
      super(context, handler);
      setPreferredSize(new Dimension(width, height));
      left = 37;
      // With left at 37, right is 217, so the side points sit at x 0 and 254. bottom is top + 74,
      // which makes top + 37 the middle row where the points meet.
      right = left + 90 * 2;
      bottom = top + 37 * 2;
   }

   public void drawLabels(Graphics g) {
      boolean b = RibbonItem.altMode;
      String label = StatusInfo.getLabel();
      String firstLine = "";
      FontMetrics fontMetrics = this.getFontMetrics(labelFont);

      if (label != null) {
         // firstLine is the part of the label that fitText returns for a width of 220 - 85 = 135.
         firstLine = fitText(fontMetrics, g, label, 220 - 85);
         if (b) {
            label = "";
         }
      } else {
         label = "";
      }
      // The remainder of the label after the characters taken by firstLine.
      String secondLine = label.substring(firstLine.length(), label.length());

      // A remainder longer than firstLine drops its first character and keeps at most
      // firstLine.length() - 1 more. For example, 10 and 15 characters give characters 1 to 9.
      if (secondLine.length() > firstLine.length()) {
         secondLine = secondLine.substring(1, firstLine.length());
      }

      // x is left + 80. One line is drawn at top + 27. Two lines are drawn at top + 17 and top +
      // 32.
      boolean singleLine = secondLine.length() == 0;
      if (singleLine) {
         Painter.drawString(true, firstLine, left + (90 * 2 - labelWidth) / 2, top + 37 - topGap);
      }
      // In altMode the two-line layout is also drawn when there is only one line.
      if (!singleLine || b) {
         Painter.drawString(true, firstLine, left + (90 * 2 - labelWidth) / 2, top + 37 - topGap - 10);
         Painter.drawString(true, secondLine, left + (90 * 2 - labelWidth) / 2, top + 37 - 10 + bottomGap);
      }

      Painter.setColor(true, detailColor);
      // The detail lines go at x left + 90 and y top + 52 and top + 72. Color and font are reset
      // afterwards for later drawing.
      Painter.drawString(true, strings[1] + StatusInfo.getUpperDetail(), left + 90, top + 37 + 15);
      Painter.drawString(true, strings[0] + StatusInfo.getLowerDetail(), left + 90, top + 37 + 35);
      Painter.setColor(true, Color.BLACK);
      Painter.setFont(true, labelFont);
   }

   @Override
   public void paintBackground(Graphics g) {
      highlighted = true;
      highlightXPoints = new int[]{left, right, right + 37, right, left, left - 37};
      highlightYPoints = new int[]{top + 1, top + 1, top + 37 + 1, bottom + 1, bottom + 1, top + 37 + 1};

      paintFrame(g, borderColor, fillColor);
   }

   @Override
   public void paintFrame(Graphics g, Color topBorder, Color insideColor) {
      boolean b = RibbonItem.altMode;
      xPoints = new int[]{left, right, right + 37, right, left, left - 37};
      yPoints = new int[]{top, top, top + 37, bottom, bottom, top + 37};

      drawLabels(g);

      // fill the button shape
      Painter.fillPolygon(true, xPoints, yPoints, 6);

      // remember the shape for hit testing
      hitArea = new Polygon(xPoints, yPoints, 6);

      // highlighted is only ever set true, so after the first paintBackground the lower outline
      // replaces hitArea.
      if (highlighted) {
         Painter.fillPolygon(true, highlightXPoints, highlightYPoints, 6);

         // hit testing uses the highlighted shape instead
         hitArea = new Polygon(highlightXPoints, highlightYPoints, 6);
      }

      // draw splitter above labels
      Painter.drawLine(true, left, top + 37, right, top + 37);

      // draw splitter below labels
      Painter.drawLine(true, left, 20 + top + 37, right, 20 + top + 37);

      drawProgress();

      Painter.setColor(true, insideColor);

      // draw button outer edge
      Painter.drawPolygon(true, xPoints, yPoints, 6);

      paintOverlay();

      // While locked, each frame flips altMode, so the next paint and hit test see the opposite
      // value.
      if (AppContext.locked) RibbonItem.altMode = !b;
   }

   @Override
   public boolean hitTest(int x, int y) {
      // the stored shape's points go through applyOffset before testing
      boolean b = RibbonItem.altMode;

      if (hitArea == null) return false;

      // The Polygon constructor copies the arrays, so offsetting scaled leaves hitArea unchanged.
      Polygon scaled = new Polygon(hitArea.xpoints, hitArea.ypoints, 6);

      for (int i = 0; i < scaled.xpoints.length; i++) {
         scaled.xpoints[i] = applyOffset(scaled.xpoints[i]);
         // In altMode the test runs after offsetting only the first x point.
         if (b) return scaled.contains(x, y);
         scaled.ypoints[i] = applyOffset(scaled.ypoints[i]);
      }

      return scaled.contains(x, y);
   }

   // a finished item is crossed out, one in progress gets a single diagonal
   private void drawProgress() {
      // At 100 the button is crossed out, from 1 to 99 it gets a single diagonal, and at 0 or
      // below nothing is drawn.
      if (StatusInfo.getProgress() == 100) {
         Painter.drawLine(true, left, top, right, bottom);
         Painter.drawLine(true, left, bottom, right, top);
      }

      if (StatusInfo.getProgress() > 0 && StatusInfo.getProgress() < 100) {
         Painter.drawLine(true, left, top, right, bottom);
      }

   }
}
