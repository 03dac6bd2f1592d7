/*
 * Open outline through the first n points, keeping FillPolygonOp's bounding-box clip test.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

class DrawPolylineOp extends FillPolygonOp
{
	public DrawPolylineOp(DrawingList parent, int[] _xpts, int[] _ypts, int _n)
	{
		super(parent, _xpts, _ypts, _n);
	}

	@Override
	void paint(Graphics2D g2)
	{
		g2.drawPolyline(xpts, ypts, n);
	}
}
