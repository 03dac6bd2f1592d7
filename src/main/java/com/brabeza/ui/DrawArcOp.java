/*
 * Outline of an arc: keeps FillArcOp's clip test and only swaps the painting, from a filled pie to
 * an open arc.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

class DrawArcOp extends FillArcOp
{
	public DrawArcOp(DrawingList parent, float _x, float _y, float _width, float _height, float _startAngle, float _arcAngle)
	{
		super(parent, _x, _y, _width, _height, _startAngle, _arcAngle);
	}

	@Override
	void paint(Graphics2D g2)
	{
		g2.draw(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.OPEN));
	}
}
