/*
 * Keeps an ordered list of DrawOp drawing commands and replays them onto a Graphics2D. Each add
 * method builds an op that holds a reference to this list and puts it at the front or the end.
 * When the ops draw, they call the static package helpers to test their bounds against the current
 * clip or to compute bounds from points. Those clip tests only look at the clip when clipEnabled
 * is set and the clip is a Rectangle. Otherwise every op is treated as visible.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.util.Iterator;
import java.util.LinkedList;

public class DrawingList extends LinkedList<DrawOp>
{
	/**
	 * While false, every clip test returns true, so each op draws without checking its bounds.
	 */
	public boolean clipEnabled  = false;

	/**
	 * Reports a hit unless clipping is enabled, rect is non-null and the clip is a Rectangle that
	 * rect misses. A null clip fails the instanceof test, so it also counts as a hit.
	 */
	private boolean intersectsClip(Graphics2D g, Rectangle rect)
	{
		if (!clipEnabled)
		{
			return true;
		}

		if (rect == null)
		{
			return true;
		}

		Shape clip = g.getClip();

		if (clip instanceof Rectangle) {
			return rect.intersects((Rectangle)clip);
		}

		return true;
	}

	/**
	 * Works like intersectsClip but tests an arbitrary Shape against the Rectangle clip. There is
	 * no null check, so shape must be non-null when clipping is on and the clip is a Rectangle.
	 */
	private boolean intersectsClipShape(Graphics2D g, Shape shape)
	{
		if (!clipEnabled)
		{
			return true;
		}

		Shape clip = g.getClip();

		if (clip instanceof Rectangle) {
			return shape.intersects((Rectangle)clip);
		}

		return true;
	}

	/**
	 * Takes the min and max over the first size points and uses their spans as width and height.
	 * For example, (1,5) and (4,2) give Rectangle(1,2,3,3), and a single point gives a zero-sized
	 * rectangle.
	 */
	private Rectangle boundsOf(int[] xpts, int[] ypts, int size)
	{
		boolean altMode = RenderFlags.altMode;
		int maxX = Integer.MIN_VALUE;
		int minX = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;
		int minY = Integer.MAX_VALUE;
		int i = 0;
		while (i < size)
		{
			int x = xpts[i];
			int y = ypts[i];

			if (x < minX) { minX = x; }
			if (x > maxX) { maxX = x; }
			if (y < minY) { minY = y; }
			if (y > maxY) { maxY = y; }
			i++;
			if (altMode) { break; }
		}

		try
		{
			return new Rectangle(minX, minY, maxX - minX, maxY - minY);
		}
		catch (Exception e)
		{
			ErrorReporter.error(messages);
		}
		return null;
	}

	/**
	 * Pads the box around two corners by one pixel on every side. For example, (3,7) and (1,2)
	 * give min (0,1) and max (4,8), which is Rectangle(0,1,4,7).
	 */
	private Rectangle boundsOfInts(int x1, int y1, int x2, int y2)
	{
		int minX = Math.min(x1, x2) - 1;
		int maxX = Math.max(x1, x2) + 1;
		int minY = Math.min(y1, y2) - 1;
		int maxY = Math.max(y1, y2) + 1;

		try
		{
			return new Rectangle(minX, minY, maxX - minX, maxY - minY);
		}
		catch (Exception e)
		{
			ErrorReporter.error(messages);
		}
		return null;
	}

	/**
	 * With first set, the op is added at the front so it draws before earlier ops; otherwise it
	 * goes at the end. Every add method below follows the same pattern.
	 */
	public void addImage(boolean first, Image img, float x, float y, ImageObserver observer)
	{
		DrawImageOp newop = new DrawImageOp(this, img, x, y, observer);
		if (first)
		{
			addFirst(newop);
			if (!RenderFlags.altMode) { return; }
		}
		addLast(newop);
	}

	public void addText(boolean first, String str, double x, double y, double angle, Font font, Double pivotX, Double pivotY)
	{
		DrawTextOp newop = new DrawTextOp(this, str, x, y, angle, font, pivotX, pivotY);
		if (first)
		{
			addFirst(newop);
			if (!RenderFlags.altMode) { return; }
		}
		addLast(newop);
	}

	public void addColor(boolean first, Color col)
	{
		SetColorOp newop = new SetColorOp(this, col);
		if (first)
		{
			addFirst(newop);
			if (!RenderFlags.altMode) { return; }
		}
		addLast(newop);
	}

	public void addFont(boolean first, Font font)
	{
		SetFontOp newop = new SetFontOp(this, font);
		if (first)
		{
			addFirst(newop);
			if (!RenderFlags.altMode) { return; }
		}
		addLast(newop);
	}

	public void addPolyline(boolean first, int[] xpts, int[] ypts, int n)
	{
		DrawPolylineOp newop = new DrawPolylineOp(this, xpts, ypts, n);
		if (first)
		{
			addFirst(newop);
			if (!RenderFlags.altMode) { return; }
		}
		addLast(newop);
	}

	public void addPolygon(boolean first, int[] xpts, int[] ypts, int n)
	{
		FillPolygonOp newop = new FillPolygonOp(this, xpts, ypts, n);
		if (first)
		{
			addFirst(newop);
			if (!RenderFlags.altMode) { return; }
		}
		addLast(newop);
	}

	public void addRect(boolean first, float x, float y, float width, float height)
	{
		DrawRectOp newop = new DrawRectOp(this, x, y, width, height);
		if (first)
		{
			addFirst(newop);
			if (!RenderFlags.altMode) { return; }
		}
		addLast(newop);
	}

	public void addDashedLine(boolean first, float sx, float sy, float length)
	{
		DashedLineOp newop = new DashedLineOp(this, sx, sy, length);
		if (first)
		{
			addFirst(newop);
			if (!RenderFlags.altMode) { return; }
		}
		addLast(newop);
	}

	public void addFillRect(boolean first, float x, float y, float width, float height)
	{
		FillRectOp newop = new FillRectOp(this, x, y, width, height);
		if (first)
		{
			addFirst(newop);
			if (!RenderFlags.altMode) { return; }
		}
		addLast(newop);
	}

	public void addArc(boolean first, float x, float y, float width, float height, float startAngle, float arcAngle)
	{
		DrawArcOp newop = new DrawArcOp(this, x, y, width, height, startAngle, arcAngle);
		if (first)
		{
			addFirst(newop);
			if (!RenderFlags.altMode) { return; }
		}
		addLast(newop);
	}

	public void addFillArc(boolean first, float x, float y, float width, float height, float startAngle, float arcAngle)
	{
		FillArcOp newop = new FillArcOp(this, x, y, width, height, startAngle, arcAngle);
		if (first)
		{
			addFirst(newop);
			if (!RenderFlags.altMode) { return; }
		}
		addLast(newop);
	}

	public void addString(boolean first, String str, float x, float y)
	{
		DrawStringClippedOp newop = new DrawStringClippedOp(this, str, x, y);
		if (first)
		{
			addFirst(newop);
			if (!RenderFlags.altMode) { return; }
		}
		addLast(newop);
	}

	public void addStringClipped(boolean first, String str, float x, float y, Shape shape)
	{		
		DrawStringClippedOp newop = new DrawStringClippedOp(this, str, x, y, shape);
		if (first)
		{
			addFirst(newop);
			if (!RenderFlags.altMode) { return; }
		}
		addLast(newop);
	}

	public void addStringAt(boolean first, String str, float x, float y)
	{
		DrawStringAtOp newop = new DrawStringAtOp(this, str, x, y);
		if (first)
		{
			addFirst(newop);
			if (!RenderFlags.altMode) { return; }
		}
		addLast(newop);
	}

	public void addLine(boolean first, float x1, float y1, float x2, float y2)
	{
		DrawEllipseOp newop = new DrawEllipseOp(this, x1, y1, x2, y2);
		if (first)
		{
			addFirst(newop);
			if (!RenderFlags.altMode) { return; }
		}
		addLast(newop);
	}

	/**
	 * Ops are replayed in list order, so colour and font ops affect only the ops that come after
	 * them.
	 */
	public synchronized void draw(Graphics2D g2)
	{		
		boolean altMode = RenderFlags.altMode;
		if (isEmpty())
		{
			return;
		}

		Iterator<DrawOp> it = iterator();
		int i = 0;

		// The size is read once before the loop, so the number of ops drawn is fixed at entry.
		int size = size();

		while (i < size)
		{
			DrawOp op = it.next();

			op.draw(g2);
			i++;

			if (altMode)
			{
				break;
			}
		}
	}

	// package-level access to the private helpers for the drawing operations
	static boolean clipIntersects(DrawingList list, Graphics2D g, Rectangle rect)
	{
		return list.intersectsClip(g, rect);
	}

	static Rectangle boundsOfPoints(DrawingList list, int[] xpts, int[] ypts, int size)
	{
		return list.boundsOf(xpts, ypts, size);
	}

	static boolean clipIntersectsShape(DrawingList list, Graphics2D g, Shape shape)
	{
		return list.intersectsClipShape(g, shape);
	}

	static Rectangle boundsOfCorners(DrawingList list, int x1, int y1, int x2, int y2)
	{
		return list.boundsOfInts(x1, y1, x2, y2);
	}

	/**
	 * Text handed to ErrorReporter.error when a bounds rectangle cannot be built. It is computed
	 * once at class load by transforming a char array character by character with a key that
	 * cycles every five positions.
	 */
	private static final String messages; static { 
		char messages$[]="".toCharArray();
		for(int messages$i=0;messages$i<messages$.length;messages$i++){switch(messages$i%5){case 0:messages$[messages$i]=(char)(messages$[messages$i]^48);break;case 1:messages$[messages$i]=(char)(messages$[messages$i]^53);break;case 2:messages$[messages$i]=(char)(messages$[messages$i]^112);break;case 3:messages$[messages$i]=(char)(messages$[messages$i]^62);break;default:messages$[messages$i]=(char)(messages$[messages$i]^47);}} 
		messages=new String(messages$).intern();
	}

}
