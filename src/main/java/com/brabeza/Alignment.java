/*
 * Maps each column alignment to its Swing horizontal constant; RIGHT is reached through the
 * default branch.
 */
package com.brabeza;

import javax.swing.SwingConstants;

/** Text alignment of a table column */
public enum Alignment
{
	LEFT, CENTER, RIGHT;

	public int getHorizontalAlignment()
	{
		switch(this)
		{
			case LEFT:
				return SwingConstants.LEFT;
			case CENTER:
				return SwingConstants.CENTER;
			default:
				return SwingConstants.RIGHT;
		}
	}
}
