package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/** The highlighter of a result page; it also draws a frame around the link that the keys have reached */
public class LinkHighlighter extends DefaultHighlighter {

	private final Color color;
	private final Highlighter.HighlightPainter linkPainter = new LinkPainter();
	private Object linkTag = null;

	public LinkHighlighter(Color color) {
		this.color = color;
	}

	/** Marks the text from start to end as the current link */
	public void markLink(int start, int end) {
		if (null != linkTag) {
			removeHighlight(linkTag);
		}
		try {
			linkTag = addHighlight(start, end, linkPainter);
		} catch (BadLocationException ex) {
			linkTag = null;
		}
	}

	private class LinkPainter implements Highlighter.HighlightPainter {

		@Override
		public void paint(Graphics g, int start, int end, Shape bounds, JTextComponent text) {
			try {
				Rectangle frame = text.modelToView(start).union(text.modelToView(end));
				g.setColor(color);
				g.drawRect(frame.x, frame.y, frame.width, frame.height - 1);
			} catch (BadLocationException ex) {
			}
		}
	}
}
