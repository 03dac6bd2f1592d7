/*
 * Draws text turned around a pivot in the op's own font. The transform and font are saved first
 * and restored afterwards, so the ops drawn after it keep their orientation and font.
 */
package com.brabeza.ui;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * A text turned by an angle (radians) around a pivot point, in its own font.
 */
class DrawTextOp extends DrawOp
{
	String str = null;
	double x = 0;
	double y = 0;
	double angle = 0;
	Font font = null;
	Double pivotX = null;
	Double pivotY = null;

	public DrawTextOp(DrawingList parent, String _str, double _x, double _y, double _angle, Font _font, Double _pivotX, Double _pivotY)
	{
		str = _str;
		x = _x;
		y = _y;
		angle = _angle;
		font = _font;
		pivotX = _pivotX;
		pivotY = _pivotY;
	}

	@Override
	void draw(Graphics2D g2)
	{
		AffineTransform transform = g2.getTransform();
		Font previous = g2.getFont();

		// pivotX and pivotY are unboxed here, so both must be non-null when the op is drawn.
		g2.rotate(angle, pivotX, pivotY);
		g2.setFont(font);
		g2.drawString(str, (float) x, (float) y);

		g2.setFont(previous);
		g2.setTransform(transform);
	}
}
