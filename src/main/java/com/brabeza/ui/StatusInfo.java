package com.brabeza.ui;

import java.util.Date;

import com.brabeza.ActionRow;

/**
 * What a summary item shows of its row: the name, the start and finish, the id and duration, and the
 * percent complete. The static getters read the item that is being painted.
 */
public class StatusInfo {

	static StatusInfo current = null;

	private final ActionRow row;

	public StatusInfo(ActionRow row) {
		this.row = row;
	}

	public String getTitle() {
		return (String) row.getValue(1);
	}

	public Object getUpperLeftValue() {
		return format(row.getValue(2));
	}

	public Object getUpperRightValue() {
		return row.getValue(0);
	}

	public Object getLowerLeftValue() {
		return format(row.getValue(3));
	}

	public Object getLowerRightValue() {
		return row.getValue(4);
	}

	public int getPercentComplete() {
		Object percent = row.getValue(5);
		return null == percent ? 0 : ((Integer) percent).intValue();
	}

	/** The row's highlight flag, as the tables show it */
	public boolean isHighlighted() {
		return Boolean.TRUE.equals(row.getValue(11));
	}

	public static String getLabel() {
		return current.getTitle();
	}

	public static Object getUpperDetail() {
		return current.getUpperLeftValue();
	}

	public static Object getLowerDetail() {
		return current.getLowerLeftValue();
	}

	public static int getProgress() {
		return current.getPercentComplete();
	}

	private static Object format(Object value) {
		return value instanceof Date ? DateFormats.formatShortDate((Date) value) : value;
	}
}
