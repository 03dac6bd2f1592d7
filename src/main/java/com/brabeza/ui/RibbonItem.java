package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * One shape of the summary view: a row drawn as a framed figure with its name and values. The
 * subclasses record their drawing through the Painter; it is drawn when they end their painting.
 * Sizes and hit tests use the program's scale.
 */
public abstract class RibbonItem extends JComponent {

	static boolean altMode = false;

	protected RibbonContext context;
	protected ActionHandler handler;
	protected Painter painter = new Painter();
	protected StatusInfo statusInfo = null;

	protected int left, right, top, bottom;
	protected int leftX, rightX, topY, bottomY;
	protected int[] xPoints, yPoints, highlightXPoints, highlightYPoints;

	protected Font labelFont;
	protected Font titleFont;
	protected Color detailColor = Color.DARK_GRAY;
	protected Color borderColor = Color.GRAY;
	protected Color fillColor = new Color(223, 227, 232);
	protected Color normalTopColor = Color.GRAY;
	protected Color normalBottomColor = new Color(223, 227, 232);
	protected Color selectedTopColor = Color.BLACK;
	protected Color selectedBottomColor = new Color(255, 226, 148);

	private boolean selected = false;
	private Graphics graphics = null;

	public RibbonItem(RibbonContext context, ActionHandler handler) {
		this.context = context;
		this.handler = handler;
		labelFont = new Font(LicenseChecker.getFont().getName(), Font.PLAIN, 10);
		titleFont = new Font(LicenseChecker.getFont().getName(), Font.BOLD, 11);
	}

	public int getItemWidth() {
		return getPreferredSize().width;
	}

	public int getItemHeight() {
		return getPreferredSize().height;
	}

	public int getPanelWidth() {
		return getItemWidth();
	}

	public int getPanelHeight() {
		return getItemHeight();
	}

	void setSelected(boolean selected) {
		this.selected = selected;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		((Graphics2D) g).scale(LicenseChecker.getScale(), LicenseChecker.getScale());
		graphics = g;
		painter.clear();
		Painter.current = painter;
		StatusInfo.current = statusInfo;
		// the selected look is painted over the normal one
		paintNormal(g);
		if (selected) {
			paintSelected(g);
		}
	}

	public void paintNormal(Graphics g) {
		paintBackground(g);
	}

	public void paintSelected(Graphics g) {
		paintFrame(g, selectedTopColor, selectedBottomColor);
	}

	public void paintBackground(Graphics g) {
		paintFrame(g, normalTopColor, normalBottomColor);
	}

	/** Records the figure, filled with the second colour */
	public abstract void paintFrame(Graphics g, Color top, Color bottom);

	/** Whether the point (in the item's scaled space) lies in the figure */
	public abstract boolean hitTest(int x, int y);

	/** Fills the band from left to right, below top, at once, under the recorded drawing */
	protected void paintBackground(int left, int top, int right, Color color) {
		graphics.setColor(color);
		graphics.fillRect(left, top, right - left, getPanelHeight() - top);
		graphics.setColor(getForeground());
	}

	/** Draws what has been recorded */
	protected void endPaint() {
		painter.draw((Graphics2D) graphics);
		painter.clear();
	}

	protected void paintOverlay() {
		endPaint();
	}

	/** The longest start of the text that fits into the width */
	protected String fitText(FontMetrics metrics, Graphics g, String text, int width) {
		int end = text.length();
		while (end > 0 && metrics.getStringBounds(text.substring(0, end), g).getWidth() > width) {
			end--;
		}
		return text.substring(0, end);
	}

	protected int scale(int value) {
		return (int) (value * LicenseChecker.getScale());
	}

	protected int applyOffset(int value) {
		return scale(value);
	}
}
