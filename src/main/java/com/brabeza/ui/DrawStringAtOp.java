package com.brabeza.ui;

import java.awt.Graphics2D;

/**
 * A text drawn wherever it falls, with no test against the clip.
 */
class DrawStringAtOp extends DrawOp
{
	String str = null;
	float x = 0f;
	float y = 0f;

	public DrawStringAtOp(DrawingList parent, String _str, float _x, float _y)
	{
		str = _str;
		x = _x;
		y = _y;
	}

	@Override
	void draw(Graphics2D g2)
	{
		g2.drawString(str, x, y);
	}
}
