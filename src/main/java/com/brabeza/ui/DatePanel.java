/*
 * Shows three result tables in tabs under a header holding a date label and a period chooser, each
 * table paired with a filter bar whose marker is set from the chosen period. All state is static
 * and shared with one lazily created instance. getInstance must run before init; init stores the
 * date (and the period on its first call) and builds the UI once. Every init, refresh or period
 * change then runs updateView, which reloads each table's columns and rows and sets its marker.
 * The filter bars and the table mouse listeners reach the table being loaded, or else the selected
 * tab's table, through activeTable.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

import com.brabeza.ActionRow;
import com.brabeza.Bootstrap;
import com.brabeza.ColumnDescriptor;
import com.brabeza.ColumnTypes;

/**
 * Implements the callback interfaces so the filter bars, the row handler and the table mouse
 * listeners all call back into this one panel.
 */
public class DatePanel extends JPanel implements FilterOwner, ItemDescriptor, RowActions, ViewHandler
{
	/**
	 * Created only by getInstance; init throws until it exists, and every static builder method
	 * adds to or measures this panel.
	 */
	private static DatePanel instance = null;
	private static Date date = null;
	/**
	 * Starts at DAY; init takes the filter's period only on its first call, and later changes come
	 * through setPeriod from the combo.
	 */
	private static DateRange period = DateRange.DAY;
	private static TimelineController controller= null;

	private static JTabbedPane tabs = null;

	private static JLabel dateLabel;
	private static JComboBox periodCombo;

	private static FormPanel toolBar;

	private static ResultTable startTable;
	private static FilterToolBar startMarker;
	private static ResultTable endTable;
	private static FilterToolBar endMarker;
	private static ResultTable progressTable;
	private static FilterToolBar progressMarker;

	static int width= 2000;
	static int minHeight= 500;
	/**
	 * Only the width is read here; the table panes take their height from tableHeight instead.
	 */
	static final Dimension tableSize = new Dimension(width, 450);
	/**
	 * Recomputed by each buildUi call, but only the panes built on the first call use it.
	 */
	static int tableHeight = 0;

	/**
	 * Names the table updateView is loading; NONE makes activeTable follow the selected tab
	 * instead.
	 */
	static LoadState state = LoadState.NONE;

	/**
	 * Filled by the static initializer with 14 entries, used as an error message, Localizer keys
	 * and date patterns.
	 */
	private static final String[] strings;

	private DatePanel()
	{

	}

	public static DatePanel getInstance()
	{
		if(null == instance)
		{
			instance = new DatePanel();
		}
		return instance;
	}

	/**
	 * Precondition: getInstance must already have run, otherwise an Exception carrying strings[13]
	 * is thrown and nothing is built.
	 */
	public static void init(DateFilter filter) throws Exception
	{
		if(null == instance)
		{
			throw new Exception(strings[13]);
		}
		date = filter.date;
		//updated only  if this first time is called, not a refresh request
		if(null == periodCombo)
		{
			period = filter.period;
		}

		buildUi();
	}

	private static void buildUi()
	{
		// Panel height is a third of the application window minus 75; for a 900-pixel window that
		// gives 300 - 75 = 225.
		tableHeight = instance.getPanelHeight() - 25 - 50;

		// toolBar doubles as the built-once flag, so the widgets, tabs and controller are created
		// once and later calls only rerun updateView.
		if(null == toolBar)
		{
			//header panel
			toolBar = new FormPanel(new Dimension(width,32), FlowLayout.LEFT, 5);
			toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
			dateLabel = new JLabel();
			dateLabel.setFont(new Font(LicenseChecker.getFont().getName(), Font.PLAIN, 18));
			Dimension dateSize = new Dimension(110,22);
			dateLabel.setMinimumSize(dateSize);
			dateLabel.setMaximumSize(dateSize);

			// Item turns the selected index straight into DateRange.values()[index], so these
			// names must stay in the enum's order.
			String[] periodNames = new String[] {Localizer.getString(strings[11]), Localizer.getString(strings[10]), Localizer.getString(strings[8]), Localizer.getString(strings[9]), Localizer.getString(strings[12])};
			periodCombo = new IndexedComboBox(periodNames);
			periodCombo.setMinimumSize(periodCombo.getPreferredSize());
			periodCombo.setMaximumSize(periodCombo.getPreferredSize());
			periodCombo.addActionListener(new Item());

			tabs = new JTabbedPane();
			Dimension tabSize = new Dimension(width, instance.getPanelHeight() - 25);
			tabs.setMaximumSize(tabSize);
			tabs.setPreferredSize(tabSize);

			createTables();

			// The vertical box stacks the header, a 15-pixel gap and the tabs, all left-aligned so
			// BoxLayout lines up their edges.
			instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));
			instance.add(toolBar);
			instance.add(Box.createVerticalStrut(15));

			tabs.setAlignmentX(Component.LEFT_ALIGNMENT);
			instance.add(tabs);

			controller = new TimelineController(null);
		}

		updateView();
	}

	private static void createTables()
	{
		Dimension tableDim = new Dimension(tableSize.width, tableHeight);
		FormPanel startPane = new FormPanel(tableDim, FlowLayout.CENTER, 5);
		FormPanel endPane = new FormPanel(tableDim, FlowLayout.CENTER, 5);
		FormPanel progressPane = new FormPanel(tableDim, FlowLayout.CENTER, 5);

		startTable = new ResultTable(20);
		endTable = new ResultTable(20);
		progressTable = new ResultTable(20);
		// Each table gets its own listener for both clicks and motion, and every listener calls
		// back into the shared instance.
		SecurityCheck startListener = new SecurityCheck(instance);
		startTable.addMouseMotionListener(startListener);
		startTable.addMouseListener(startListener);
		SecurityCheck endListener = new SecurityCheck(instance);
		endTable.addMouseMotionListener(endListener);
		endTable.addMouseListener(endListener);
		SecurityCheck progressListener = new SecurityCheck(instance);
		progressTable.addMouseMotionListener(progressListener);
		progressTable.addMouseListener(progressListener);

		startMarker = new FilterToolBar(Localizer.getString(strings[1]), instance, false);
		endMarker = new FilterToolBar(Localizer.getString(strings[0]), instance, false);
		progressMarker = new FilterToolBar(Localizer.getString(strings[2]), instance, false);

		JScrollPane startScrollPane = new JScrollPane(startTable);
		JScrollPane endScrollPane = new JScrollPane(endTable);
		JScrollPane progressScrollPane = new JScrollPane(progressTable);

		// Tab order fixes activeTable's mapping: index 0 start, 1 end, 2 progress.
		configureTable(startTable, startPane, startScrollPane);
		configureTable(endTable, endPane, endScrollPane);
		configureTable(progressTable, progressPane, progressScrollPane);

		tabs.addTab(Localizer.getString(strings[1]),startPane);
		tabs.addTab(Localizer.getString(strings[0]),endPane);
		tabs.addTab(Localizer.getString(strings[2]),progressPane);
	}

	private static void refreshColumns(ResultTable table)
	{
		TableColumnModel tableCols = table.getColumnModel();
		while (tableCols.getColumnCount() > 0) {
			tableCols.removeColumn(tableCols.getColumn(0));
		}
		// Columns are cleared and re-added in preference order, so hidden or reordered columns
		// make view indexes differ from model indexes; an empty preference list leaves the table
		// with no columns.
		for (int value : Preferences.getColumnPreferences().getVisibleColumns())
		{
			table.addDataColumn(table.getDataModel().getColumn(value));
		}
	}

	private static void configureTable(ResultTable table, JPanel tablePane, JScrollPane scrollPane)
	{
		table.setCellSelectionEnabled(false);

		Dimension tableDim = new Dimension(tableSize.width, tableHeight);

		// The header goes into its own viewport set as the column header, so it stays visible
		// while rows scroll.
		JViewport scrollViewport = new JViewport();
		scrollViewport.setView(table.getTableHeader());
		scrollPane.setColumnHeader(scrollViewport);
		scrollPane.setMaximumSize(tableDim);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		tablePane.add(scrollPane);
	}

	private static void updateView()
	{
		// Reads date and the widgets built by buildUi, so it can only run after init.
		setLabelText(dateLabel, formatDate(date));

		rebuildToolBar();

		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		String startMarkerDate;
		String endMarkerDate;
		String inProgressMarkerDate;
		// PeriodMap turns the period into a case from 1 to 5; any other value falls through
		// default into the year markers.
		switch (PeriodMap.map[period.ordinal()])
		{
			case 1:
				startMarkerDate = FilterToolBar.DATE_STARTING_TODAY;
				endMarkerDate = FilterToolBar.DATE_FINISHING_TODAY;
				inProgressMarkerDate = FilterToolBar.DATE_IN_PROGRESS_TODAY;
				break;
			case 2:
				startMarkerDate = FilterToolBar.DATE_STARTING_THIS_WEEK;
				endMarkerDate = FilterToolBar.DATE_FINISHING_THIS_WEEK;
				inProgressMarkerDate = FilterToolBar.DATE_IN_PROGRESS_THIS_WEEK;
				break;
			case 3:
				startMarkerDate = FilterToolBar.DATE_STARTING_THIS_MONTH;
				endMarkerDate = FilterToolBar.DATE_FINISHING_THIS_MONTH;
				inProgressMarkerDate = FilterToolBar.DATE_IN_PROGRESS_THIS_MONTH;
				break;
			case 4:
				startMarkerDate = FilterToolBar.DATE_STARTING_THIS_QUARTER;
				endMarkerDate = FilterToolBar.DATE_FINISHING_THIS_QUARTER;
				inProgressMarkerDate = FilterToolBar.DATE_IN_PROGRESS_THIS_QUARTER;
				break;
			default:
			case 5:
				startMarkerDate = FilterToolBar.DATE_STARTING_THIS_YEAR;
				endMarkerDate = FilterToolBar.DATE_FINISHING_THIS_YEAR;
				inProgressMarkerDate = FilterToolBar.DATE_IN_PROGRESS_THIS_YEAR;
				break;
		}

		// state is set before each load so that callbacks reaching activeTable during loadRows or
		// setMarkerDate get the table being loaded rather than the visible tab.
		try
		{
			//load the start table and marker
			state = LoadState.STARTING;
			refreshColumns(startTable);
			startTable.getDataModel().loadRows(AppContext.getDocument(), true, null);
			startMarker.setMarkerDate(startMarkerDate, calendar);
			//load the end table and marker
			state = LoadState.ENDING;
			refreshColumns(endTable);
			endTable.getDataModel().loadRows(AppContext.getDocument(), true, null);
			endMarker.setMarkerDate(endMarkerDate, calendar);
			//load the in progress table and marker
			state = LoadState.IN_PROGRESS;
			refreshColumns(progressTable);
			progressTable.getDataModel().loadRows(AppContext.getDocument(), true, null);
			progressMarker.setMarkerDate(inProgressMarkerDate, calendar);
			state = LoadState.NONE;
		}
		catch (OutOfMemoryError e)
		{
			// Both handlers reset state so activeTable returns to the selected tab; tables after
			// the failing one keep their earlier rows. OutOfMemoryError needs its own catch
			// because it is not an Exception.
			state = LoadState.NONE;
			e.printStackTrace();
		}
		catch (Exception e)
		{
			state = LoadState.NONE;
			e.printStackTrace();
		}
	}

	private static void setLabelText(JLabel label, String text)
	{
		label.setText(text);
		label.setToolTipText(text);
	}

	private static String formatDate(Date date)
	{
		String datePattern = Preferences.getDatePreferences().getDateFormat();
		// Two preferred date formats map to their own output patterns; any other preference uses
		// strings[4].
		if (datePattern.equals(strings[5]))
			return new SimpleDateFormat(strings[7]).format(date);
		else if (datePattern.equals(strings[3]))
			return new SimpleDateFormat(strings[6]).format(date);
		return new SimpleDateFormat(strings[4]).format(date);
	}

	private static ResultTable activeTable()
	{
		// while tables are loading, the loading table is the active one
		int index = tabs.getSelectedIndex();
		// During a load the state's ordinal replaces the tab index, and the switch maps 1 to end,
		// 2 to progress and everything else to start.
		if(state != LoadState.NONE)
		{
			index = state.ordinal();
		}

		switch(index)
		{
			case 1:
				return endTable;
			case 2:
				return progressTable;
			default:
				return startTable;
		}
	}

	public FilterDataSource getTableModel()
	{
		// The cast assumes each table's model is a FilterDataSource.
		return (FilterDataSource)activeTable().getModel();
	}
	public ResultTable getTable()
	{
		return activeTable();
	}

	@Override
	public void handle(ActionRow row)
	{
		// The controller keeps the row, and view 5 is opened with an action built from the
		// controller's copy of it.
		controller.setRow(row);
		AppContext.switchView(5, new RowAction(controller, controller.getRow()));
	}

	@Override
	public boolean handleMousePressed(MouseEvent e)
	{
		// Always true, so SecurityCheck's click handling is gated only by isSplitClick and a valid
		// cell.
		return true;
	}

	public FilterToolBar getActiveMarker()
	{
		ResultTable table = activeTable();
		// Tables are matched by identity; anything not start or end falls back to the progress
		// marker.
		if(table == startTable)
		{
			return startMarker;
		}
		else if(table == endTable)
		{
			return endMarker;
		}
		return progressMarker;
	}

	@Override
	public void filterChanged(boolean titleChanged, FilterToolBar marker)
	{
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// Rows are refreshed first, then a whole-table change event makes the table reread its
		// model.
		activeTable().refreshRows(titleChanged, marker);
        activeTable().tableChanged(new TableModelEvent(activeTable().getModel()));
	}

	public boolean handleMouseExited(MouseEvent event)
	{
		instance.setCursor(AppContext.defaultCursor);
		return true;
	}

	@Override
	public boolean handleMouseMoved(MouseEvent event)
	{
		// The cursor changes only when isSplitClick accepts the event; otherwise it is left as it
		// was.
		if (AppContext.isSplitClick(event))
		{
			Point point = event.getPoint();
			int index = activeTable().columnAtPoint(point);
			// Converted to the model index because refreshColumns may hide or reorder columns;
			// ColumnDescriptor is looked up by model index.
			index = activeTable().convertColumnIndexToModel(index);

			if(ColumnTypes.isClickable(ColumnDescriptor.get(index).getKind()))
			{
				setCursor(AppContext.handCursor);
				return true;
			}
			setCursor(AppContext.defaultCursor);
		}

		return true;
	}

	public int getViewType()
	{
		return 6;
	}

	public JComponent getComponent()
	{
		return instance;
	}

	public Dimension getPreferredSize()
	{
		// Width is the fixed 2000; height tracks a third of the current application window.
		return new Dimension(width, getPanelHeight());
	}

	private int getPanelHeight()
	{
		return AppContext.instance.getHeight() / 3;
	}

	private static void rebuildToolBar()
	{
		// Rebuilt on every updateView, so the spacer width follows the current widget sizes.
		toolBar.removeAll();
		toolBar.add(dateLabel);
		toolBar.add(Box.createRigidArea(getSpacerSize()));
		toolBar.add(periodCombo);
	}

	private static Dimension getSpacerSize()
	{
		double total = Double.valueOf(Preferences.getScreenPreferences().getScreenWidth()) - 82;

		// With the 110-pixel label and a combo 60 pixels wide, controlTotal is 175 and the spacer
		// is 200 - 175 = 25 pixels wide.
		double controlTotal = 5 + dateLabel.getMaximumSize().width + periodCombo.getMaximumSize().width;
		int size = 200 - (int)controlTotal;
		return new Dimension(size,0);
	}

	static
	{
		// decodes the XOR-obfuscated string table
		String temp = "";

		// Fills strtemp index by index: the first pass goes to index 0 through the default branch,
		// each case n stores index n + 1 and moves on, and case 12 stores index 13 and leaves the
		// loop.
		String[] strtemp;
		strtemp = new String[14];
		int intArrayIndex = 0;
		int strdecryptvar;
		int xorbyvalue;
		char[] chararray;
		strdecryptvar=-1;
		decode:
		while(true)
		{
			chararray=temp.toCharArray();
			for(int i = 0;i<chararray.length;i++)
			{
				// Each character is XORed with one of five values chosen by its position modulo 5.
				switch(i % 5){
					case 0:
						xorbyvalue = 91;
						break;
					case 1:
						xorbyvalue = 80;
						break;
					case 2:
						xorbyvalue = 76;
						break;
					case 3:
						xorbyvalue = 63;
						break;
					default:
						xorbyvalue = 59;
				}
				chararray[i]^=xorbyvalue;
			}
			switch(strdecryptvar)
			{
				case 0:
					strtemp[intArrayIndex]=new String(chararray).intern();
					intArrayIndex=2;
					strdecryptvar=1;
					temp="";
					break;
				case 1:
					strtemp[intArrayIndex]=new String(chararray).intern();
					intArrayIndex=3;
					strdecryptvar=2;
					temp="";
					break;
				case 2:
					strtemp[intArrayIndex]=new String(chararray).intern();
					intArrayIndex=4;
					strdecryptvar=3;
					temp="";
					break;
				case 3:
					strtemp[intArrayIndex]=new String(chararray).intern();
					intArrayIndex=5;
					strdecryptvar=4;
					temp="";
					break;
				case 4:
					strtemp[intArrayIndex]=new String(chararray).intern();
					intArrayIndex=6;
					strdecryptvar=5;
					temp="";
					break;
				case 5:
					strtemp[intArrayIndex]=new String(chararray).intern();
					intArrayIndex=7;
					strdecryptvar=6;
					temp="";
					break;
				case 6:
					strtemp[intArrayIndex]=new String(chararray).intern();
					intArrayIndex=8;
					strdecryptvar=7;
					temp="";
					break;
				case 7:
					strtemp[intArrayIndex]=new String(chararray).intern();
					intArrayIndex=9;
					strdecryptvar=8;
					temp="";
					break;
				case 8:
					strtemp[intArrayIndex]=new String(chararray).intern();
					intArrayIndex=10;
					strdecryptvar=9;
					temp="";
					break;
				case 9:
					strtemp[intArrayIndex]=new String(chararray).intern();
					intArrayIndex=11;
					strdecryptvar=10;
					temp="";
					break;
				case 10:
					strtemp[intArrayIndex]=new String(chararray).intern();
					intArrayIndex=12;
					strdecryptvar=11;
					temp="";
					break;
				case 11:
					strtemp[intArrayIndex]=new String(chararray).intern();
					intArrayIndex=13;
					strdecryptvar=12;
					temp="";
					break;
				case 12:
					strtemp[intArrayIndex]=new String(chararray).intern();
					break decode;
				default:
					strtemp[intArrayIndex]=new String(chararray).intern();
					intArrayIndex=1;
					strdecryptvar=0;
					temp="";
			}
		}
		strings = strtemp;
	}

	public void handleEvent(ActionRow row) {
		// Reruns the filter refresh on the active table with its own marker, then repaints it.
		filterChanged(false, getActiveMarker());
		activeTable().repaint();
	}

	public void onSelectionChanged(Integer id, boolean selected) {
	}

	public Bootstrap getBootstrap() {
		return null;
	}

	static DateRange setPeriod(DateRange newPeriod) {
		period = newPeriod;
		return newPeriod;
	}

	static void refresh() {
		updateView();
	}

	/** The period combo's listener: shows the tables for the chosen period */
	static class Item implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Relies on the combo entries being in DateRange order; refresh then rebuilds all
			// three tables for the new period.
			setPeriod(DateRange.values()[periodCombo.getSelectedIndex()]);
			refresh();
		}
	}

	/**
	 * The mouse listener of the three tables: the cursor
	 * follows handleMouseMoved, and a click on a clickable cell goes to CellActions with the panel
	 * as its RowActions
	 */
	static class SecurityCheck extends MouseAdapter
	{
		private final DatePanel panel;

		SecurityCheck(DatePanel panel)
		{
			this.panel = panel;
		}

		/**
		 * mousePressed uses the panel's active table, which is the selected tab unless a load is
		 * running.
		 */
		public void mousePressed(MouseEvent e)
		{
			ResultTable table = panel.getTable();
			int row = table.rowAtPoint(e.getPoint());
			int column = table.columnAtPoint(e.getPoint());
			// rowAtPoint and columnAtPoint return -1 outside the cells, so clicks on empty space
			// are ignored.
			if (panel.handleMousePressed(e) && AppContext.isSplitClick(e) && row >= 0 && column >= 0)
			{
				FilterDataSource model = panel.getTableModel();
				// The row goes through the model's viewToModel and the column through
				// convertColumnIndexToModel, so sorting and column changes don't pick the wrong
				// cell.
				CellActions.handleCellAction(model, model.viewToModel(row), table.convertColumnIndexToModel(column), panel, "");
			}
		}

		public void mouseMoved(MouseEvent e)
		{
			panel.handleMouseMoved(e);
		}

		public void mouseExited(MouseEvent e)
		{
			panel.handleMouseExited(e);
		}
	}
}
