/*
 * Filled pie slice that is skipped when its box misses the clip. draw does the test and paint does
 * the drawing, so DrawArcOp reuses the test with a different paint.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

class FillArcOp extends DrawOp
{
	float x = 0f;
	float y = 0f;
	float width = 0f;
	float height = 0f;
	float startAngle = 0f;
	float arcAngle = 0f;

	final DrawingList owner;

	public FillArcOp(DrawingList parent, float _x, float _y, float _width, float _height, float _startAngle, float _arcAngle)
	{
		owner = parent;
		x = _x;
		y = _y;
		width = _width;
		height = _height;
		startAngle = _startAngle;
		arcAngle = _arcAngle;
	}

	@Override
	void draw(Graphics2D g2)
	{
		// Width and height are cut to whole pixels, so one is added to keep the arc's edge inside
		// the box: width 10.6 gives 11.
		Rectangle rect = new Rectangle((int) x, (int) y, (int) width + 1, (int) height + 1);
		if (!DrawingList.clipIntersects(owner, g2, rect))
		{
			return;
		}

		paint(g2);
	}

	void paint(Graphics2D g2)
	{
		g2.fill(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.PIE));
	}
}
