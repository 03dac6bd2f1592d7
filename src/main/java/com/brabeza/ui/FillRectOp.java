/*
 * Filled rectangle. draw tests a whole-pixel box against the clip and calls paint only when they
 * overlap; DrawRectOp overrides paint to stroke.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class FillRectOp extends DrawOp
{
	float x = 0f;
	float y = 0f;
	float width = 0f;
	float height = 0f;

	final DrawingList owner;

	public FillRectOp(DrawingList parent, float _x, float _y, float _width, float _height)
	{
		owner = parent;
		x = _x;
		y = _y;
		width = _width;
		height = _height;
	}

	@Override
	void draw(Graphics2D g2)
	{
		// One pixel is added to make up for the cut: x 2 and width 5.5 give the box 2 to 8.
		Rectangle rect = new Rectangle((int) x, (int) y, (int) width + 1, (int) height + 1);
		if (!DrawingList.clipIntersects(owner, g2, rect))
		{
			return;
		}

		paint(g2);
	}

	void paint(Graphics2D g2)
	{
		g2.fill(new Rectangle2D.Float(x, y, width, height));
	}
}
