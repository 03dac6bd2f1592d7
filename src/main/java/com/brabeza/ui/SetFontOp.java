/*
 * A recorded drawing step that, when replayed, sets the stored font on the graphics.
 */
package com.brabeza.ui;

import java.awt.Font;
import java.awt.Graphics2D;

class SetFontOp extends DrawOp
{
	Font font = null;

	public SetFontOp(DrawingList parent, Font _font)
	{
		font = _font;
	}

	@Override
	void draw(Graphics2D g2)
	{
		g2.setFont(font);
	}
}
