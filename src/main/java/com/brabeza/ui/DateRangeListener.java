package com.brabeza.ui;

import java.util.Date;

/**
 * Is told when the report's date range changes (AppState2).
 */
public interface DateRangeListener {
	void setDateRange(Date start, Date end);
}
