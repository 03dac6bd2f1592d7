package com.brabeza.ui;

import java.awt.Graphics2D;

/**
 * One recorded drawing command of a DrawingList; DrawingList.draw replays them in order.
 */
abstract class DrawOp
{
	abstract void draw(Graphics2D g2);
}
