package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * A straight line from (x1, y1) to (x2, y2): every caller draws ticks and
 * markers with it, and DrawingList.boundsOfCorners gives it its box.
 */
class DrawEllipseOp extends DrawOp
{
	float x1 = 0f;
	float y1 = 0f;
	float x2 = 0f;
	float y2 = 0f;

	final DrawingList owner;

	public DrawEllipseOp(DrawingList parent, float _x1, float _y1, float _x2, float _y2)
	{
		owner = parent;
		x1 = _x1;
		y1 = _y1;
		x2 = _x2;
		y2 = _y2;
	}

	@Override
	void draw(Graphics2D g2)
	{
		if (!DrawingList.clipIntersects(owner, g2, DrawingList.boundsOfCorners(owner, (int) x1, (int) y1, (int) x2, (int) y2)))
		{
			return;
		}

		g2.draw(new Line2D.Float(x1, y1, x2, y2));
	}
}
