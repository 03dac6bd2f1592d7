package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JEditorPane;

/** Moves through the links of a result page with the keys, and marks the current one */
public class LinkNavigator {

	private final Vector links;
	private int index = 0;

	public LinkNavigator(Vector links) {
		this.links = links;
	}

	public Vector getLinks() {
		return links;
	}

	public int getIndex() {
		return index;
	}

	/** Makes the link at the offset, or the first one after it, the current link */
	public void select(JEditorPane editor, int offset) {
		index = links.size() - 1;
		for (int i = 0; i < links.size(); i++) {
			if (((LinkEntry) links.elementAt(i)).getEndOffset() > offset) {
				index = i;
				break;
			}
		}
		restore(editor);
	}

	public void next(JEditorPane editor) {
		if (index < links.size() - 1) {
			index++;
		}
		restore(editor);
	}

	public void previous(JEditorPane editor) {
		if (index > 0) {
			index--;
		}
		restore(editor);
	}

	/** Marks the current link again, and scrolls to it */
	public void restore(JEditorPane editor) {
		if (links.isEmpty()) {
			return;
		}
		LinkEntry link = (LinkEntry) links.elementAt(index);
		((LinkHighlighter) editor.getHighlighter()).markLink(link.getStartOffset(), link.getEndOffset());
		editor.setCaretPosition(link.getStartOffset());
	}
}
