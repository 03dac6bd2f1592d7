package com.brabeza.ui;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * The marker of the report timeline that stands for a task whose label was drawn, and for the
 * tasks too close to it to get a label of their own (the tooltip lists them). Two areas of the
 * same task are equal.
 */
class HitArea {
	private final ReadingRecord key;
	private Rectangle bounds = null;
	private final Vector<ReadingRecord> records = new Vector<ReadingRecord>();

	HitArea(ReadingRecord key) {
		this.key = key;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	public void addRecord(ReadingRecord record) {
		records.add(record);
	}

	public Vector<ReadingRecord> getRecords() {
		return records;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof HitArea && key.equals(((HitArea) obj).key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}
}
