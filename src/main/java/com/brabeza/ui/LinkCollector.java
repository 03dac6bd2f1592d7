package com.brabeza.ui;

import java.util.Vector;

import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/** Finds the links of a result page, in the order of the page */
public class LinkCollector {

	public static Vector collect(HTMLDocument document) {
		Vector links = new Vector();
		for (HTMLDocument.Iterator it = document.getIterator(HTML.Tag.A); it.isValid(); it.next()) {
			Object href = it.getAttributes().getAttribute(HTML.Attribute.HREF);
			if (null != href) {
				links.add(new LinkEntry(href.toString(), it.getStartOffset(), it.getEndOffset()));
			}
		}
		return links;
	}
}
