/*
 * Takes one of two paths. Without a shape, a box is built from the current font's metrics and
 * tested against the clip. With a shape, the shape itself is tested, then used to narrow the clip
 * while the text is drawn.
 */
package com.brabeza.ui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * A text that is skipped when it lies outside the clip; given a shape, the text is also cut to it.
 */
class DrawStringClippedOp extends DrawOp
{
	String str = null;
	float x = 0f;
	float y = 0f;
	Shape shape = null;

	final DrawingList owner;

	public DrawStringClippedOp(DrawingList parent, String _str, float _x, float _y)
	{
		this(parent, _str, _x, _y, null);
	}

	public DrawStringClippedOp(DrawingList parent, String _str, float _x, float _y, Shape _shape)
	{
		owner = parent;
		str = _str;
		x = _x;
		y = _y;
		shape = _shape;
	}

	@Override
	void draw(Graphics2D g2)
	{
		if (shape == null)
		{
			FontMetrics metrics = g2.getFontMetrics();
			// y is the baseline, so the box starts one ascent above it: with y 40 and ascent 12,
			// the top is 28.
			Rectangle rect = new Rectangle((int) x, (int) y - metrics.getAscent(), metrics.stringWidth(str), metrics.getHeight());
			if (DrawingList.clipIntersects(owner, g2, rect))
			{
				g2.drawString(str, x, y);
			}
			return;
		}

		if (!DrawingList.clipIntersectsShape(owner, g2, shape))
		{
			return;
		}

		// The old clip is restored afterwards so the ops drawn after this one are not cut to the
		// shape.
		Shape clip = g2.getClip();
		g2.clip(shape);
		g2.drawString(str, x, y);
		g2.setClip(clip);
	}
}
