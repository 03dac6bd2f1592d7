package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;

import com.brabeza.ActionRow;
import com.brabeza.Bootstrap;
import com.brabeza.Item;

/**
 * The report view (view 11): the timeline of the chosen tasks (TimelinePanel), as large as the
 * view. Its date range runs from the first start to the last finish of the document's tasks.
 */
public class ViewHost extends JPanel implements ItemDescriptor, Updater, TextItem {

	private TimelinePanel timeline = null;

	public void init() {
		setLayout(new BorderLayout());
		timeline = new TimelinePanel(getWidth(), getHeight(), 0, this);
		ReportState.getInstance().addEventsListener(timeline);
		// the markers of labels too close to draw tell their tasks in a tooltip
		ToolTipManager.sharedInstance().registerComponent(timeline);
		timeline.refresh();
		add(timeline, BorderLayout.CENTER);
	}

	public static Font getDefaultFont() {
		return LicenseChecker.getFont();
	}

	/**
	 * The timeline is laid out again for the size of the view.
	 */
	@Override
	public void doLayout() {
		timeline.setWidth(getWidth());
		timeline.setHeight(getHeight());
		timeline.refresh();
		super.doLayout();
	}

	@Override
	public int getViewType() {
		return 11;
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public Bootstrap getBootstrap() {
		return null;
	}

	@Override
	public void handleEvent(ActionRow row) {
		timeline.refresh();
	}

	/**
	 * A new document: no task is chosen, and the dates are the document's.
	 */
	@Override
	public void update(Item item) throws Exception {
		Date start = null;
		Date end = null;
		for (ActionRow row : item.getRows()) {
			Date first = (Date) row.getValue(2);
			Date last = (Date) row.getValue(3);
			if (null != first && (null == start || first.before(start))) {
				start = first;
			}
			if (null != last && (null == end || last.after(end))) {
				end = last;
			}
		}
		timeline.clearData();
		ReportState.getInstance().saveSelection(new Vector<ActionRow>(), false);
		ReportState.getInstance().setDateRange(start, end);
	}
}
