package com.brabeza.ui;

import java.util.Date;

/**
 * Is told when the report's date range changes (ReportState).
 */
public interface DateRangeListener {
	void setDateRange(Date start, Date end);
}
