/*
 * A recorded drawing step that, when replayed, sets the stored colour on the graphics.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics2D;

class SetColorOp extends DrawOp
{
	Color col = null;

	public SetColorOp(DrawingList parent, Color _col)
	{
		col = _col;
	}

	@Override
	void draw(Graphics2D g2)
	{
		g2.setColor(col);
	}
}
