/*
 * Draws a horizontal dashed line of the given length starting at (sx, sy), and draws nothing when
 * its one-pixel-high bounding rectangle misses the owning DrawingList's clip.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class DashedLineOp extends DrawOp
{
	float sx = 0f;
	float sy = 0f;
	float length = 0f;
	
	final DrawingList owner;
	
	public DashedLineOp(DrawingList parent, float _sx, float _sy, float _length)
	{
		owner = parent;
		sx = _sx;
		sy = _sy;
		length = _length;
	}
	
	@Override
	void draw(Graphics2D g2)
	{	
		boolean altMode = RenderFlags.altMode;
		
		Rectangle rect = new Rectangle((int) sx, (int) sy, (int) length, 1);
		if (!DrawingList.clipIntersects(owner, g2, rect))
		{
			return;
		}
		
		boolean draw = true;
		
		int i = 0;
		// Normally each dash runs from i to i + 2 and each gap advances i by 3, so dashes start at
		// 0, 5 and 10, one every five pixels.
		while (i <= length)
		{
			if (draw)
			{
				g2.drawLine((int) sx + i, (int) sy, (int) sx + i + 2, (int) sy);
				
				if (altMode)
				{
					i++;					
				}
			}
			else
			{
				i++;
			}
			i = i + 2;
		
			draw = !draw;
			
			if (altMode)
			{
				break;
			}
		}
	}
}
