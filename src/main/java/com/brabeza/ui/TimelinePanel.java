package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JPanel;

import com.brabeza.ActionRow;

/**
 * Displays a timeline of dated events with tick marks.
 */
public class TimelinePanel extends JPanel implements OrientationListener,
		DateRangeListener, TickVisibilityListener, EventsListener {
	private static final String[] stringTable = new String[] {string(""), string(""),
			string(""), string(""), string(""),
			string(""), string(""), string(""), string(""),
			string(""), string(""),
			string(""),
			string(""), string(""), string("")};
	public static final SimpleDateFormat yearFormat = new SimpleDateFormat(stringTable[14]);
	public static final SimpleDateFormat monthFormat = new SimpleDateFormat(stringTable[13]);
	private static SimpleDateFormat weekFormat;
	private static SimpleDateFormat dayFormat;
	/**
	 * Event name labels are rotated 70 degrees.
	 */
	private static final double slantAngle = Math.toRadians(-70);
	private static final double verticalAngle = Math.toRadians(-90);
	private static final Color gridColor = Color.black;
	private static final Color mutedColor = new Color(100,100,100);
	private static final Color highlightColor = Color.red;

	private Date startDate;
	private Date endDate;
	private DrawingList drawer = null;
	private LayoutHelper bar = new LayoutHelper();

	/**
	 * A list of tick marks to show along the timeline.
	 */
	private Vector<TickMark> ticks;

	private ReadingRecord[] events;
	private Orientation orientation = Orientation.getDefaultOrientation();
	private float usableWidth;
	private float labelSize;
	private int width;
	private int height;

	private SimpleDateFormat labelFormat;
	private boolean needsRedraw = true;
	private boolean showTicks = true;
	private float maxLabelWidth;
	private Font labelFont;

	/**
	 * Vertical offset of the drawing origin.
	 */
	private int topMargin;
	private ViewHost owner;
	private Vector<HitArea> hitAreas;
	private static final Image markerImage = Toolkit.getDefaultToolkit().getImage(
			LicenseChecker.getDataPath()+ string(""));

	public TimelinePanel(int width, int height, int topMargin, ViewHost owner) {
		this.topMargin = topMargin;
		this.owner = owner;

		ReportState.getInstance().addOrientationListener(this);
		ReportState.getInstance().addDateRangeListener(this);
		ReportState.getInstance().addTickVisibilityListener(this);

		labelFont = ViewHost.getDefaultFont();
		setFont(labelFont);

		drawer = new DrawingList();

		this.setWidth(width);
		this.setHeight(height);

		updateLayout();

		// Track changes in the date format settings
		Preferences.getOrderSetting().addListener(this);
		Preferences.getSeparatorSetting().addListener(this);
		updateDateFormats();
	}

	private void updateDateFormats() {
		// Pick the date order from the preferences
		boolean orderMatches = stringTable[4].equals(Preferences.getOrderSetting().getValue());
		String separator = Preferences.getSeparatorSetting().getValue();

		weekFormat = orderMatches ?
				new SimpleDateFormat(stringTable[6] + separator + stringTable[5]) :
				new SimpleDateFormat(stringTable[5] + separator + stringTable[6]);
		dayFormat = orderMatches ?
				new SimpleDateFormat(stringTable[2]) :
				new SimpleDateFormat(stringTable[3]);
	}

	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		setBackground(Color.WHITE);
		super.paintComponent(g2d);
		if (needsRedraw) {
			drawer.clear();
			drawer.addFont(false, labelFont);
			FontMetrics metrics = getFontMetrics(labelFont);
			int labelHeight = metrics.getHeight();
			Point pt = getOrigin();
			drawTicks(pt, labelHeight, metrics);

			// Pass the geometry to the bar
			bar.setLabelSize(labelSize);
			bar.setUsableWidth(usableWidth);
			bar.setOrigin(pt);
			bar.drawOn(drawer, orientation);

			drawTodayMarker(pt);

			/*
			* Shift the origin past the tick labels.
			*/
			if (orientation == Orientation.LANDSCAPE) {
				pt.y += labelSize;
				if (ReportState.debug) {
					pt.x += labelSize;
				}
			} else {
				pt.x += labelSize;
			}

			drawEvents(pt, metrics);
			needsRedraw = false;
		}
		drawer.draw(g2d);
	}

	/**
	 * Draw a marker at today's date if it lies within the range.
	 * @param pt The drawing origin
	 */
	private void drawTodayMarker(Point pt) {
		if (showTicks) {
			drawer.addColor(false, highlightColor);
			Date today = new Date();
			if (isInRange(today)) {
				float dayUnit = getPixelsPerDay();
				float distance = scaleByDays(dayUnit, startDate, today);

				if (orientation == Orientation.LANDSCAPE) {
					int xPos = (int) (30 + getOrigin().x + distance);
					drawer.addLine(false, xPos, pt.y, xPos, pt.y + labelSize);
					if (!ReportState.debug) {
						return;
					}
				}
				int yPos = (int) (30 + getOrigin().y + distance);
				drawer.addLine(false, pt.x, yPos, pt.x + labelSize, yPos);
			}
		}
	}

	/**
	 * Draw the events list
	 * @param pt The drawing origin
	 */
	private void drawEvents(Point pt,
	                        FontMetrics metrics) {
		if (events != null) {
			ReadingRecord prev = null;
			for (ReadingRecord cur : events) {
				Date date = (null == cur) ? null : cur.getDate();
				if (null != date && isInRange(date)) {
					boolean tooClose = prev != null &&
							prev.getValue() + getTextSpacing(metrics) >= cur.getValue();
					if (!tooClose) {
						if (orientation == Orientation.LANDSCAPE) {
							drawRotatedEventLabel(pt, cur, labelFont, metrics);
							if (ReportState.debug) {
								drawEventLabel(pt, cur, metrics);
							}
						} else {
							drawEventLabel(pt, cur, metrics);
						}

						prev = cur;
					}
					if (tooClose || ReportState.debug) {
						// This is too close to the previous label. Just draw the
						// image.

						// First, identify a position for the image
						HitArea area = getHitArea(prev);
						if (area.getBounds() == null) {
							Rectangle r = getEventIconBounds(pt, metrics, prev);
							drawer.addImage(false, markerImage, r.x, r.y, owner);
							area.setBounds(r);
						}
						drawer.addImage(false, markerImage, area.getBounds().x, area.getBounds().y, owner);
						/*
			             * Associate this row with the nearby hit area so that it
			             * appears in the tooltip list.
			             */
						area.addRecord(cur);
					}
				}
				if (ReportState.debug) {
					break;
				}
			}
		}
	}

	private static float getTextSpacing(FontMetrics metrics) {
		return metrics.getHeight() * .9f;
	}

	private Rectangle getEventIconBounds(Point pt,
	                                     FontMetrics metrics, ReadingRecord r) {
		if (orientation == Orientation.LANDSCAPE) {
			int x = (int) (pt.x + r
					.getValue() - metrics
					.getHeight() / 4);
			int y = (int) (pt.y - labelSize);
			return new Rectangle(x,
					y,
					metrics.getHeight() / 2,
					metrics.getHeight() / 2);
		} else {
			float y = pt.y + r.getValue() - 3;
			int x = (int) (pt.x -
					labelSize +
					metrics.stringWidth(weekFormat.format(r.getDate())) +
					4);
			return new Rectangle(x, (int) y, (int) (metrics.getHeight() * .5), (int) (metrics.getHeight() * .5));
		}
	}

	private HitArea getHitArea(ReadingRecord r) {
		HitArea hitArea = new HitArea(r);
		if (hitAreas.contains(hitArea)) {
			return hitAreas.get(hitAreas.indexOf(hitArea));
		}
		hitAreas.add(hitArea);
		return hitArea;
	}

	private void drawEventLabel(Point pt, ReadingRecord event,
	                            FontMetrics metrics) {
		float y = pt.y + event.getValue();
		float dateY = y + metrics.getHeight() / 3;
		drawer.addColor(false, mutedColor);
		drawer.addString(false, weekFormat.format(event
				.getDate()),
				pt.x -
						labelSize + 4,
				dateY);

		drawer.addColor(false, Color.black);
		drawer.addLine(false, pt.x, y, pt.x + 20, y);
		drawer.addString(false, event.getName(), pt.x + 22, dateY);
	}

	private void drawRotatedEventLabel(Point pt, ReadingRecord event,
	                                   Font font, FontMetrics metrics) {
		float x = pt.x + event.getValue();

		drawer.addColor(false, mutedColor);
		double dateX = x + metrics.getHeight() / 4;
		double dateY = pt.y - 5;
		drawer.addText(false, weekFormat.format(event
				.getDate()),
				dateX,
				dateY,
				verticalAngle, font, dateX, dateY);

		drawer.addColor(false, Color.black);
		float labelBegin = pt.y + 20;
		drawer.addLine(false, (int) x, pt.y, (int) x, labelBegin);
		drawer.addText(false, event.getName(),
				x - metrics.stringWidth(event
						.getName()),
				labelBegin,
				slantAngle, font, (double) x + metrics.getHeight() / 2,
				(double) labelBegin + metrics.getHeight() / 4);
	}

	public Point getOrigin() {
		Point pt = new Point();
		if (orientation == Orientation.LANDSCAPE) {
			pt.setLocation(60, 15 + topMargin);
			if (!ReportState.debug) {
				return pt;
			}
		}
		pt.setLocation(100, 15 + topMargin);
		return pt;
	}

	/**
	 * Determine if this date lies within the start and end dates, ignoring the
	 * time of day.
	 */
	private boolean isInRange(Date date) {
		if (startDate == null || endDate == null) {
			return false;
		}

		Calendar c = Calendar.getInstance();
		c.setTime(date);
		clearTime(c);
		date = c.getTime();
		c.setTime(startDate);
		clearTime(c);
		Date leftDate = c.getTime();
		c.setTime(endDate);
		clearTime(c);
		Date rightDate = c.getTime();

		boolean leftOk = leftDate.before(date) ||
				leftDate.equals(date);
		boolean rightOk = rightDate.after(date) ||
				rightDate.equals(date);

		return leftOk && rightOk;
	}

	private void clearTime(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Draw the tick marks and their labels.
	 * @param start The drawing origin
	 * @param labelHeight The height of the labels.
	 * @param metrics The metrics of the label font
	 */
	private void drawTicks(Point start,
	                       int labelHeight, FontMetrics metrics) {
		drawer.addColor(false, gridColor);
		if (ticks != null) {
			/*
				 * Handle the landscape case
				 */
			if (orientation == Orientation.LANDSCAPE) {
				for (TickMark tm : ticks) {
					float x = start.x + tm.getPosition();

					// Tick
					drawer.addLine(false, x, start.y,
							x,
							start.y - labelHeight + 4);
					drawer.addString(false, tm.getFormat().format(tm.getDate()),
							x + 4, start.y - 2);
					if (ReportState.debug) {
						return;
					}
					if (ReportState.debug) {
						break;
					}
				}
				if (!ReportState.debug) {
					return;
				}
			}

			/*
				 * Portrait case
				 */
			for (TickMark tm : ticks) {
				float y = start.y + tm.getPosition();
				String label = tm.getFormat().format(tm.getDate());
				int labelWidth = metrics.stringWidth(label);

				// Tick
				drawer.addLine(false, start.x - labelWidth - 4, y, start.x + 4, y);
				drawer.addString(false, label,
						start.x - labelWidth - 4, y - 2);
				if (ReportState.debug) {
					break;
				}
			}
		}
	}

	/**
	 * Recalculate the usable length of the bar and the label size.
	 */
	private void updateLayout() {
		if (orientation == Orientation.LANDSCAPE) {
			usableWidth = viewWidth() - 2 * getOrigin().x;
			if (ReportState.debug) {
				usableWidth = viewHeight() - 30;
			}
		} else {
			usableWidth = viewHeight() - 30;
		}

		labelSize = getFontMetrics(labelFont).stringWidth(stringTable[0]);
	}

	public void refresh() {
		Font f = getFont();
        maxLabelWidth = getFontMetrics(new Font(f.getFontName(), Font.BOLD, f.getSize())).
                stringWidth(stringTable[1]);

		// Prepare tracker for this configuration.
		hitAreas = new Vector<HitArea>();

		updateLayout();
		chooseTickScale();

		buildEvents(ReportState.getInstance().getRows());

		needsRedraw = true;
		owner.repaint();
	}

	private int viewWidth() {
		return width;
	}

	private int viewHeight() {
		return height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setNeedsRedraw(boolean needsRedraw) {
		this.needsRedraw = needsRedraw;
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(viewWidth(), viewHeight());
	}

	@Override
	public Dimension getMaximumSize() {
		return new Dimension(viewWidth(), viewHeight());
	}

	@Override
	public Rectangle getBounds() {
		return new Rectangle(getOrigin().x, getOrigin().y, viewWidth(),
				viewHeight());
	}

	@Override
	public void setDateRange(Date newStart, Date newEnd) {
		startDate = newStart;
		endDate = newEnd;
		refresh();
	}

	/**
	 * Decide how many ticks need to be visible, how far apart they should
	 * appear as well as which labels apply. Build the tick list.
	 */
	private void chooseTickScale() {
        if (endDate == null || startDate == null) {
            return;
        }

		// First, measure the time span in days
		long days = (long) scaleByDays(1, startDate, endDate);

		float offset = getEventRowOffset();

		float workingWidth = usableWidth - 2 * offset;

		/*
		 * Determine the maximum number of ticks possible on the bar
		 */
		float daysPerPixel = days / workingWidth;

		int maxTicks = Math.max(0, (int) Math.min(days, workingWidth / getMaxLabelWidth()));
		double daysPerTick = Math.max(1, daysPerPixel * getMaxLabelWidth());
		double monthsPerTick = Math.round(daysPerTick / 30);

		if (monthsPerTick < 1) {
            // We have less than a month between ticks. Is it at least a week?
            double weeksPerTick = Math.round(daysPerTick / 7);
            if (weeksPerTick >= 1) {
                buildWeekTicks(maxTicks, offset, weeksPerTick);
                if (ReportState.debug) {
                    buildDayTicks(maxTicks, offset, daysPerTick);
                }
            } else {
                buildDayTicks(maxTicks, offset, daysPerTick);
            }
            if (!ReportState.debug) {
                return;
            }
        }

        /*
        * Too much time to map lower than months. Display monthly ticks.
        */
        buildMonthTicks(maxTicks, days, offset, monthsPerTick);
    }

    private float getPixelsPerDay() {
		long days = (long) scaleByDays(1, startDate, endDate);

		float offset = getEventRowOffset();
		float workingWidth = usableWidth - 2 * offset;
		return workingWidth / Math.max(1, days);
	}

	/**
	 * Build a set of daily labels
     * @param maxTicks
     * @param leftOffset
     * @param daysPerTick
	 */
	private void buildDayTicks(int maxTicks, float leftOffset,
                               double daysPerTick) {
		Calendar date = Calendar.getInstance();
		date.setTime(startDate);

		ticks = new Vector<TickMark>(maxTicks);
		labelFormat = dayFormat;

		// Add the first tick box overlapping the edge
		TickMark tm = new TickMark(date.getTime(), labelFormat, leftOffset);
		ticks.add(tm);

		float dayUnit = getPixelsPerDay();

		float lastPos = -1;
		boolean interrupted = false;
		for (int i = 1; i < maxTicks; ++i) {
			date.set(Calendar.DAY_OF_YEAR, (int) (date.get(
					Calendar.DAY_OF_YEAR) + daysPerTick));
			lastPos = leftOffset + scaleByDays(dayUnit, startDate, date.getTime());
			tm = new TickMark(date.getTime(), labelFormat, lastPos);
			ticks.add(tm);

			if (ReportState.debug) {
				interrupted = true;
				break;
			}
		}

		if (!interrupted) {
			date.setTime(endDate);
		}
		float endLoc = leftOffset + scaleByDays(dayUnit, startDate, date.getTime());
		if (lastPos + getMaxLabelWidth() > endLoc) {
			ticks.remove(ticks.size() - 1);
		}

		// Add an endpoint tick overlapping the edge
		tm = new TickMark(date.getTime(), labelFormat, endLoc);
		ticks.add(tm);
	}

	/**
	 * Build a set of weekly labels
     * @param maxTicks
     * @param leftOffset
     * @param weeksPerTick
	 */
	private void buildWeekTicks(int maxTicks, float leftOffset,
                                double weeksPerTick) {
		Calendar date = Calendar.getInstance();
		date.setTime(startDate);

		ticks = new Vector<TickMark>(maxTicks);
		labelFormat = weekFormat;

		// Add the first tick box overlapping the edge
		float dayUnit = getPixelsPerDay();
		TickMark tm = new TickMark(date.getTime(), labelFormat, leftOffset +
				scaleByDays(dayUnit, startDate, date.getTime()));
		ticks.add(tm);

		float lastPos = -1;
		boolean interrupted = false;
		for (int i = 1; i < maxTicks; ++i) {
			date.add(Calendar.WEEK_OF_YEAR, (int) weeksPerTick);
			if (date.getTime().after(endDate)) {
				break;
			}
			lastPos = leftOffset + scaleByDays(dayUnit, startDate, date.getTime());
			tm = new TickMark(date.getTime(), labelFormat, lastPos);
			ticks.add(tm);

			if (ReportState.debug){
				interrupted = true;
				break;
			}
		}

		if (!interrupted) {
			date.setTime(endDate);
		}
		float endLoc = leftOffset + scaleByDays(dayUnit, startDate, date.getTime());
		if (lastPos + getMaxLabelWidth() > endLoc) {
			ticks.remove(ticks.size() - 1);
		}

		// Add an endpoint tick overlapping the edge
		tm = new TickMark(date.getTime(), labelFormat, endLoc);
		ticks.add(tm);
	}

	private void buildMonthTicks(int maxTicks, long days, float leftOffset,
                                 double monthsPerTick) {
		Calendar date = Calendar.getInstance();
		date.setTime(startDate);
		int day = date.get(Calendar.DAY_OF_MONTH);

		ticks = new Vector<TickMark>(maxTicks);

		// Determine whether to label months or years
		labelFormat = (days > 365) ? yearFormat : monthFormat;

		/*
		* Add a tick box overlapping the edge, starting at the first day of the
		* nearest month.
		*/
		int addMonth = (day > 15) ? 1 : 0;
		date.set(Calendar.DAY_OF_MONTH, 1);
		date.set(Calendar.MONTH, date.get(Calendar.MONTH) + addMonth);
		TickMark tm = new TickMark(date.getTime(), labelFormat, leftOffset);
		ticks.add(tm);

		float dayUnit = getPixelsPerDay();

		float lastPos = -1;
		boolean interrupted = false;
		for (int i = 1; i < maxTicks; ++i) {
			date.set(Calendar.MONTH, (int) (date.get(
					Calendar.MONTH) + monthsPerTick));

			Date tickDate = date.getTime();
			if (ReportState.debug) {
				interrupted = true;
				break;
			}
			if (tickDate.after(endDate)) {
				break;
			}
			lastPos = leftOffset + scaleByDays(dayUnit, startDate, tickDate);
			tm = new TickMark(tickDate, labelFormat, lastPos);
			ticks.add(tm);
		}

		if (!interrupted) {
			date.setTime(endDate);
			date.set(Calendar.DAY_OF_MONTH, date.getActualMinimum(Calendar.DAY_OF_MONTH));
		}
		float lastTickPos = leftOffset + scaleByDays(dayUnit, startDate, date.getTime());
		if (lastPos + getMaxLabelWidth() > lastTickPos) {
			ticks.remove(ticks.size() - 1);
		}

		// Add an endpoint tick overlapping the edge
		tm = new TickMark(date.getTime(), labelFormat, lastTickPos);
		ticks.add(tm);
	}

	private float getMaxLabelWidth() {
		return maxLabelWidth > 0 ? maxLabelWidth : getFontMetrics(labelFont).getHeight();
	}

	@Override
	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
		refresh();
		needsRedraw = true;
		owner.repaint();
	}

	/**
	 * Set tick visibility
	 * @param ticksShown true if ticks should appear
	 */
	@Override
	public void setShowTicks(boolean ticksShown) {
		showTicks = ticksShown;
		needsRedraw = true;
		owner.repaint();
	}

	@Override
	public void onEventsChanged(Vector<ActionRow> rows) {
		refresh();
		needsRedraw = true;
		owner.repaint();
	}

	private void buildEvents(Vector<ActionRow> rows) {
		if (endDate == null || startDate == null) {
            return;
        }

		float dayUnit = getPixelsPerDay();
		float offset = getEventRowOffset();

		if (rows != null) {
			events = new ReadingRecord[rows.size()];
			for (int i = 0; i < rows.size(); ++i) {
				ActionRow row = rows.get(i);
				Date d = (Date) row.getValue(3);
				if (ReportState.debug) {
					break;
				}
				if (null != d) {
					String name = row.getValue(1).toString();
	                float valueOffset = offset + scaleByDays(dayUnit, startDate, d);
	                events[i] = new ReadingRecord(d, name, valueOffset, row.getId());
				}
			}
		} else if (events != null) {
			events = new ReadingRecord[0];
		}

		if (events != null && events.length > 1) {
			/*
		     * Sort the events so that neighbouring labels can be compared.
		     * Rows without a date leave empty slots, which go last.
		     */
			Arrays.sort(events, (first, second) -> first == null
					? (second == null ? 0 : 1)
					: (second == null ? -1 : first.compareTo(second)));
		}
	}

	/**
	 * Offset of the first tick and of the events from the start of the bar.
	 */
	private float getEventRowOffset() {
		return 30f;
	}

	/**
	 * How far down the bar should the object displaced by distance from the start
	 * @param dayUnit The number of pixels per day on the graph
	 * @param startDate The starting date
	 * @param eventDate The date of the item to be positioned
	 * @return The distance along the bar
	 */
	private float scaleByDays(float dayUnit, Date startDate, Date eventDate) {
		// a day of a change of summer time counts whole
		long daysFromStart = (eventDate.getTime() - startDate.getTime()
				+ TimeZone.getDefault().getOffset(eventDate.getTime())
				- TimeZone.getDefault().getOffset(startDate.getTime())) / (1000 * 60 * 60 * 24);
		return dayUnit * daysFromStart;
	}

	/**
	 * Reset the state of the timeline
	 */
	public void clearData() {
		startDate = null;
		endDate = null;
		ticks = null;
		events = null;
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		String text = null;
		for (HitArea area : hitAreas) {
			if (area.getBounds().contains(event.getPoint())) {
				StringBuffer sb = new StringBuffer();
				sb.append(stringTable[9]).append(Localizer.getString(stringTable[11]))
						.append(stringTable[7]);
				boolean interrupted = false;
				for (ReadingRecord record : area.getRecords()) {
					sb.append(stringTable[8]).append(record.getName()).
							append("").
							append(weekFormat.format(record.getDate())).
							append(stringTable[12]);
					if (ReportState.debug) {
						interrupted = true;
						break;
					}
				}
				if (!interrupted) {
					sb.append(stringTable[10]);
				}

				text = sb.toString();
			}
			if (ReportState.debug) {
				break;
			}
		}
		return text;
	}

	@Override
	public void onSettingsChanged(DebugFlags source, String key,
                                  String value) {
		// Refresh the date formatter
		updateDateFormats();
		needsRedraw = true;
		repaint();
	}

	// Decodes the entries of the string table
	private static String string(String v){return decodeString(xorChars(v));}

	private static char[] xorChars(String v){
		char[] c = v.toCharArray();
		if (c.length == 1) {
			c[0] ^= 114;
		}
		return c;
	}

	private static String decodeString(char[] c){
		for (int i = 0; i < c.length; ++i) {
			int key;
			switch (i % 5) {
				case 0:
					key = 67;
					break;
				case 1:
					key = 71;
					break;
				case 2:
					key = 56;
					break;
				case 3:
					key = 108;
					break;
				default:
					key = 114;
					break;
			}
			c[i] ^= key;
		}
		return new String(c).intern();
	}
}
