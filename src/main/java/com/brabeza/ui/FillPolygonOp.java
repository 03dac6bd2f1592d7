/*
 * Filled polygon of the first n points; the arrays are kept as given, not copied. DrawPolylineOp
 * reuses the clip test in draw and overrides paint.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

class FillPolygonOp extends DrawOp
{
	int[] xpts = null;
	int[] ypts = null;
	int n = 0;

	final DrawingList owner;

	public FillPolygonOp(DrawingList parent, int[] _xpts, int[] _ypts, int _n)
	{
		owner = parent;
		xpts = _xpts;
		ypts = _ypts;
		n = _n;
	}

	@Override
	void draw(Graphics2D g2)
	{
		// DrawingList computes the box around the n points; paint runs only when that box overlaps
		// the clip.
		if (!DrawingList.clipIntersects(owner, g2, DrawingList.boundsOfPoints(owner, xpts, ypts, n)))
		{
			return;
		}

		paint(g2);
	}

	void paint(Graphics2D g2)
	{
		g2.fillPolygon(xpts, ypts, n);
	}
}
