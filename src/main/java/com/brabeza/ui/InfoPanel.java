/*
 * Ribbon item that paints a status card: a trapezoid outline holding a title fitted to width, four
 * label/value pairs in two columns and a completion percentage, plus diagonal strokes whose count
 * depends on that percentage. Each paint starts with initLayout resetting the shared coordinates.
 * paintFrame then shifts them into text space and calls paintInfo, which moves them again, so
 * these calls must run in that order. The outline painted last is kept as hitArea, and hitTest
 * checks clicks against a scaled copy of it.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class InfoPanel extends RibbonItem
{
     /**
      * Used for the panel width and for both preferred dimensions; panelHeight is 74 plus the gap,
      * so 76.
      */
     public static int side = 267;
     private static int gap = 2;
     public static int panelHeight = 74 + gap;
    private Polygon hitArea = null;
	private boolean enabled = true;
	
        private static final String[] labels = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""), };

    // Strings are stored XOR-obfuscated with a five-value rolling key.
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 71;
                break;
            case 1:
                key = 97;
                break;
            case 2:
                key = 8;
                break;
            case 3:
                key = 114;
                break;
            default:
                key = 24;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
	
        @Override
	public int getPanelWidth()
	{
            return side;
	}
	
        @Override
	public int getPanelHeight()
	{
            return panelHeight;
	}
	
	public InfoPanel(RibbonContext context, ActionHandler actionHandler)
	{
            super(context, actionHandler);
            
            setPreferredSize(new Dimension(side, side));
	}
	
	public void paintInfo(Graphics g)
	{
        // The title may use 135 pixels, which is the 220-wide card minus 85.
        int maxWidth = 220 - 85;
		FontMetrics metrics = getFontMetrics(titleFont);
		String text = statusInfo.getTitle();
		if (text != null)
		{
            text = fitText(metrics, g, text, maxWidth);
		}

        // With paintFrame's offsets applied, leftX is 45 and topY is 18, so the rows land at y 18,
        // 36, 54 and 72, and the right column at x 135.
        painter.drawString(true, text, leftX, topY);
        painter.setFont(true, labelFont);
		
        painter.drawString(true, labels[4] + statusInfo.getUpperLeftValue(), leftX, topY + 18);
		// This overwrites the shared rightX, and bottomY below; paintFrame afterwards uses only
		// the point arrays, which these changes leave untouched.
		rightX = leftX + 90;
        painter.drawString(true, labels[0] + statusInfo.getUpperRightValue(), rightX, topY + 18);

        bottomY = topY + 18;
        painter.drawString(true, labels[1] + statusInfo.getLowerLeftValue(), leftX, bottomY + 18);
        painter.drawString(true, labels[3] + statusInfo.getLowerRightValue(), rightX, bottomY + 18);
        painter.drawString(true, labels[2] + statusInfo.getPercentComplete() + labels[5], leftX, bottomY + 36);

        painter.setColor(true, Color.BLACK);
        painter.setFont(true, titleFont);
	}
	
	
        @Override
	public void paintNormal(Graphics g)
	{
		initLayout();
		// The highlight shape is the outline moved down one pixel: x {40, 260, 220, 0}, y {1, 1,
		// 75, 75}.
		highlightXPoints = new int[] { leftX + 20, rightX + 20, rightX - 20, leftX - 20 };
		highlightYPoints = new int[] { topY + 1, topY + 1, bottomY + 1, bottomY + 1 };
		paintFrame(g, normalTopColor, normalBottomColor);
	}

        @Override
	public void paintSelected(Graphics g)
	{
		initLayout();
		paintFrame(g, selectedTopColor, selectedBottomColor);
	}
	
        @Override
	public void paintFrame(Graphics g, Color top, Color bottom)
	{
    	// At 100 percent two crossing diagonals are drawn, (40,0)-(220,74) and (40,74)-(220,0).
    	// Strictly between 0 and 100 only the first is drawn, and otherwise none.
    	if (statusInfo.getPercentComplete() == 100)
	    {
            painter.drawLine(true, leftX + 20, topY, leftX + 220 - 20, bottomY);
            painter.drawLine(true, leftX + 20, topY + 74, rightX - 20, topY);
	    }

	    if (statusInfo.getPercentComplete() > 0 && statusInfo.getPercentComplete() < 100)
	    {
            painter.drawLine(true, leftX + 20, topY, leftX + 220 - 20, bottomY);
	    }

		paintBackground(leftX, topY, rightX, bottom);
        
		// Moves the origin inside the card for the text. initLayout must run again before the next
		// frame, or these offsets accumulate.
		leftX += 25;
		topY += 18;
		
		paintInfo(g);
        
        painter.fillPolygon(true, xPoints, yPoints, 4);
		hitArea = new Polygon(xPoints, yPoints, 4);

		if (statusInfo.isHighlighted())
		{
            painter.fillPolygon(true, highlightXPoints, highlightYPoints, 4);
		    hitArea = new Polygon(highlightXPoints, highlightYPoints, 4);
		}
		
        painter.setColor(true, bottom);
        painter.drawPolygon(true, xPoints, yPoints, 4);
		hitArea = new Polygon(xPoints, yPoints, 4);

		endPaint();
	}
	
	
	private void initLayout()
	{
		leftX = 20;
		topY = 0;
		rightX = leftX + 220;
		bottomY = topY + 74;
		
		// Trapezoid wider at the top: x {40, 260, 220, 0}, y {0, 0, 74, 74}.
		xPoints = new int[] { leftX + 20, rightX + 20, rightX - 20, leftX - 20 };
		yPoints = new int[] { topY, topY, bottomY, bottomY };
	}
	
        // Tests the point against the painted outline, scaled like the drawing.
        @Override
	public boolean hitTest(int x, int y)
	{
		// Nothing can be hit before the first paint.
		if (hitArea == null)
		{
			return false;
		}
		
        // The Polygon constructor copies the arrays, so scaling here leaves hitArea in unscaled
        // drawing units for the next test.
        Polygon scaled = new Polygon(hitArea.xpoints, hitArea.ypoints, 4);
		
        for (int i = 0; i < scaled.xpoints.length; i++)
        {
            scaled.xpoints[i] = scale(scaled.xpoints[i]);
            scaled.ypoints[i] = scale(scaled.ypoints[i]);
        }
		
		return scaled.inside(x, y);
	}
	
}
