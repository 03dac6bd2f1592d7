/*
 * Rectangle outline: FillRectOp's clip test is kept, and only paint changes from filling to
 * stroking.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

class DrawRectOp extends FillRectOp
{
	public DrawRectOp(DrawingList parent, float _x, float _y, float _width, float _height)
	{
		super(parent, _x, _y, _width, _height);
	}

	@Override
	void paint(Graphics2D g2)
	{
		g2.draw(new Rectangle2D.Float(x, y, width, height));
	}
}
