/*
 * Image drawn with its top-left corner at (x, y), cut to whole pixels; unlike the fill ops,
 * nothing tests it against the clip first.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.ImageObserver;

class DrawImageOp extends DrawOp
{
	Image img = null;
	float x = 0f;
	float y = 0f;
	ImageObserver observer = null;

	public DrawImageOp(DrawingList parent, Image _img, float _x, float _y, ImageObserver _observer)
	{
		img = _img;
		x = _x;
		y = _y;
		observer = _observer;
	}

	@Override
	void draw(Graphics2D g2)
	{
		g2.drawImage(img, (int) x, (int) y, observer);
	}
}
