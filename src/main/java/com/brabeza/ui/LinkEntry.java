package com.brabeza.ui;

/** One link of a result page: its target (the href) and where its text lies in the document */
public class LinkEntry {

	private final String description;
	private final int startOffset;
	private final int endOffset;

	public LinkEntry(String description, int startOffset, int endOffset) {
		this.description = description;
		this.startOffset = startOffset;
		this.endOffset = endOffset;
	}

	public String getDescription() {
		return description;
	}

	public int getStartOffset() {
		return startOffset;
	}

	public int getEndOffset() {
		return endOffset;
	}
}
