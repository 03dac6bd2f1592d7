package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;

/**
 * The drawing of one summary item, recorded as a DrawingList and drawn at the end of the item's
 * painting. The static calls record into the painter of the item that is being painted.
 */
public class Painter extends DrawingList {

	static Painter current = null;

	public static void drawString(boolean first, String text, int x, int y) {
		current.addString(first, text, x, y);
	}

	public static void setColor(boolean first, Color color) {
		current.addColor(first, color);
	}

	public static void setFont(boolean first, Font font) {
		current.addFont(first, font);
	}

	public static void fillPolygon(boolean first, int[] xPoints, int[] yPoints, int count) {
		current.addPolygon(first, xPoints, yPoints, count);
	}

	public static void drawPolygon(boolean first, int[] xPoints, int[] yPoints, int count) {
		int[] xs = new int[count + 1];
		int[] ys = new int[count + 1];
		System.arraycopy(xPoints, 0, xs, 0, count);
		System.arraycopy(yPoints, 0, ys, 0, count);
		xs[count] = xPoints[0];
		ys[count] = yPoints[0];
		current.addPolyline(first, xs, ys, count + 1);
	}

	public static void drawLine(boolean first, int x1, int y1, int x2, int y2) {
		current.addPolyline(first, new int[] { x1, x2 }, new int[] { y1, y2 }, 2);
	}
}
