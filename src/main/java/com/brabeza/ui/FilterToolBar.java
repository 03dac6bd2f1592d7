/*
 * Builds a Swing toolbar of five combo boxes (field, type, date, level and resource), turns each
 * selection into a list of FilterRule objects and keeps their text, one per FilterField, in items,
 * with the chosen positions in selectedIndexes. The listener classes reach the private members
 * through the static accessors at the end of the class and call setFilter. setFilter rebuilds the
 * FilterState, records a history entry and notifies the owner. apply pushes a saved FilterState
 * back into the combos, with settingFromState set so that the values it restores are not
 * rewritten. Row insertions and record changes refill the level and resource combos; in ribbon
 * mode most getters return the ribbon panel's combos.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.ActionRow;
import com.brabeza.DateRangeFactory;
import com.brabeza.DateRangeFactoryLocal;
import com.brabeza.DateRangeFactoryUtc;
import com.brabeza.DefaultFilterParser;
import com.brabeza.EventRecord;
import com.brabeza.FilterOperator;
import com.brabeza.FilterParser;
import com.brabeza.FilterRule;
import com.brabeza.Item;
import com.brabeza.NextMonthRange;
import com.brabeza.NextWeekRange;
import com.brabeza.PastMonthRange;
import com.brabeza.PastWeekRange;
import com.brabeza.PastYearRange;
import com.brabeza.RelativeDateRange;
import com.brabeza.SpecificDateRange;
import com.brabeza.UnknownDateRange;

/**
 * Listens for filter events (registered with EventHub in initialize) and row-model events. Its
 * state is built by the constructors through initialize, then changed by setFilter and apply.
 */
public class FilterToolBar
		extends JToolBar
		implements FilterListener, RowModelListener
{
	/**
	 * Filter text of each field, indexed by FilterField ordinal. resetIndexes fills it with the
	 * five "any" labels. It stays null until initialize runs, so isDirty and setFilter need a
	 * constructed toolbar.
	 */
	private ArrayList<String> items = null;
	/**
	 * Combo position chosen for each field, in the same order as items. Entry 1 is the type combo:
	 * isDirty and resetIndexes compare it with or set it to defaultTypeIndex.
	 */
	private int[] selectedIndexes = new int[]
			{ 0, 0, 0, 0, 0 };

	private JComboBox fieldCombo;
	private JComboBox typeCombo;
	private JComboBox dateCombo;
	private JComboBox levelCombo;
	private JComboBox resourceCombo;

	private FilterOwner owner = null;
	SelectionState selection = null;

	/**
	 * Date combo position to return to when the custom-range dialog is cancelled in setDateFilter.
	 */
	private int lastDateIndex = 0;

	/**
	 * Type position used as the default when AppContext.hasPendingArgs() is true. The type list
	 * holds anyType plus four options at positions 0 to 4, so 5 is the texts[2] entry that
	 * initialize appends.
	 */
	private int defaultTypeIndex = 5;
	/**
	 * Returned by isVisible. When it is false, initialize appends ten more date options at
	 * positions 13 to 22.
	 */
	private boolean visibleFlag = false;

	FilterActionHandler actionHandler;
	/**
	 * A single IS_ANY_VALUE rule. setFilter substitutes it for a null or empty filter, and
	 * refreshItems writes its text into every field.
	 */
	LinkedList<FilterRule> defaultRules = null;
	/**
	 * Last FilterState built by setFilter or received by apply; returned by getState.
	 */
	FilterState state = null;
	/**
	 * True only during apply. While it is set, setFilter stores the field text but leaves the
	 * indexes, allKnown, state and owner untouched.
	 */
	private boolean settingFromState = false;
	/**
	 * Kept so that bindLevelCombo can remove the previous listener before adding a new one,
	 * leaving one such listener on the combo.
	 */
	private Action levelListener = null;
	private Action resourceListener = null;
	/**
	 * Set only by the second constructor. onRowsInserted refills the level combo only when it is
	 * present.
	 */
	private FilterDataSource dataSource = null;
	/**
	 * True while the combos are filled or selected by code (setMarkerDate, onRowsInserted,
	 * onRecordsChanged). Listeners read it through isUpdatingList.
	 */
	private boolean updatingList = false;

//=============================================================================

	public static final String anyField;
	/**
	 * Like anyField, each label below is looked up with Localizer.getString in the static block.
	 * setDateFilter chooses a date range by the option's position in the combo, not by these
	 * texts.
	 */
	public static final String anyType;
	public static final String anyDate;
	public static final String anyLevel;
	public static final String anyResource;
	public static final String startingWeek;
	public static final String finishingWeek;
	public static final String startingMonth;
	public static final String finishingMonth;
	public static final String startingDay;
	public static final String finishingDay;
	public static final String startingQuarter;
	public static final String finishingQuarter;
	public static final String startingYear;
	public static final String finishingYear;
	public static final String dayRange;
	public static final String weekRange;
	public static final String monthRange;
	public static final String quarterRange;
	public static final String yearRange;
	public static final String unknownRange;
	public static final String customRange;
	public static final String relativeRange;
	public static final String specificRange;
	public static final String pastWeek;
	public static final String pastMonth;
	public static final String pastYear;
	public static final String nextWeek;
	public static final String nextMonth;
	public static final String fieldOption4;
	public static final String fieldOption3;
	public static final String fieldOption1;
	public static final String fieldOption2;
	public static final String fieldOption7;
	public static final String fieldOption6;
	public static final String fieldOption5;
	public static final String typeOption3;
	public static final String typeOption1;
	public static final String typeOption2;
	public static final String typeOption4;
	public static final String spareOption1;
	public static final String spareOption2;
	public static final String spareOption3;

	/**
	 * Second level entry, at position 1 after anyLevel; the numbered levels follow it from
	 * position 2.
	 */
	public static final String noneLevel;

	/**
	 * Include flag. isDirty treats it as a change on its own, and apply copies it from the state.
	 */
	private boolean flagged = false;
	/**
	 * True when document.isDefaultFilter accepts every entry of items. setFilter and apply
	 * recompute it.
	 */
	private boolean allKnown;

	/**
	 * Many loops and branches in this class check this flag. When it is set they stop after their
	 * first pass or take an alternate branch.
	 */
	public static boolean opaqueFlag;

	/**
	 * Six texts filled in the static block. Entry 0 is the group prefix used by parseFilter and
	 * fillResourceCombo, 1 the fillResourceCombo error, 2 the extra type option, 3 the toolbar
	 * label, 4 the log text and 5 the marker searched for in apply.
	 */
	private static final String[] texts;

	/**
	 * Fills texts first with strings passed through toChars and then fromChars. Each public label
	 * goes through the same pair and then Localizer.getString.
	 */
	static
	{
		String[] strings = new String[6];
		strings[0] = fromChars(toChars(""));
		strings[1] = fromChars(toChars(""));
		strings[2] = fromChars(toChars(""));
		strings[3] = fromChars(toChars(""));
		strings[4] = fromChars(toChars(""));
		strings[5] = fromChars(toChars(""));
		texts = strings;

		anyField = Localizer.getString(fromChars(toChars("")));
		anyType = Localizer.getString(fromChars(toChars("")));
		anyDate = Localizer.getString(fromChars(toChars("")));
		anyLevel = Localizer.getString(fromChars(toChars("")));
		anyResource = Localizer.getString(fromChars(toChars("")));
		startingWeek = Localizer.getString(fromChars(toChars("")));
		finishingWeek = Localizer.getString(fromChars(toChars("")));
		startingMonth = Localizer.getString(fromChars(toChars("")));
		finishingMonth = Localizer.getString(fromChars(toChars("")));
		startingDay = Localizer.getString(fromChars(toChars("")));
		finishingDay = Localizer.getString(fromChars(toChars("")));
		startingQuarter = Localizer.getString(fromChars(toChars("")));
		finishingQuarter = Localizer.getString(fromChars(toChars("")));
		startingYear = Localizer.getString(fromChars(toChars("")));
		finishingYear = Localizer.getString(fromChars(toChars("")));
		dayRange = Localizer.getString(fromChars(toChars("")));
		weekRange = Localizer.getString(fromChars(toChars("")));
		monthRange = Localizer.getString(fromChars(toChars("")));
		quarterRange = Localizer.getString(fromChars(toChars("")));
		yearRange = Localizer.getString(fromChars(toChars("")));
		unknownRange = Localizer.getString(fromChars(toChars("")));
		customRange = Localizer.getString(fromChars(toChars("")));
		relativeRange = Localizer.getString(fromChars(toChars("")));
		specificRange = Localizer.getString(fromChars(toChars("")));
		pastWeek = Localizer.getString(fromChars(toChars("")));
		pastMonth = Localizer.getString(fromChars(toChars("")));
		pastYear = Localizer.getString(fromChars(toChars("")));
		nextWeek = Localizer.getString(fromChars(toChars("")));
		nextMonth = Localizer.getString(fromChars(toChars("")));
		fieldOption4 = Localizer.getString(fromChars(toChars("")));
		fieldOption3 = Localizer.getString(fromChars(toChars("")));
		fieldOption1 = Localizer.getString(fromChars(toChars("")));
		fieldOption2 = Localizer.getString(fromChars(toChars("")));
		fieldOption7 = Localizer.getString(fromChars(toChars("")));
		fieldOption6 = Localizer.getString(fromChars(toChars("")));
		fieldOption5 = Localizer.getString(fromChars(toChars("")));
		typeOption3 = Localizer.getString(fromChars(toChars("")));
		typeOption1 = Localizer.getString(fromChars(toChars("")));
		typeOption2 = Localizer.getString(fromChars(toChars("")));
		typeOption4 = Localizer.getString(fromChars(toChars("")));
		spareOption1 = Localizer.getString(fromChars(toChars("")));
		spareOption2 = Localizer.getString(fromChars(toChars("")));
		spareOption3 = Localizer.getString(fromChars(toChars("")));
		noneLevel = Localizer.getString(fromChars(toChars("")));
	}

	// The date filters of the date panel's tables: the rows that start, that finish and that are in progress in the period.
	// Each is the position of its option in the date combo, as the option texts can be hidden (blank, so all equal).
	public static final String DATE_STARTING_TODAY = "13";
	public static final String DATE_FINISHING_TODAY = "14";
	public static final String DATE_IN_PROGRESS_TODAY = "1";
	public static final String DATE_STARTING_THIS_WEEK = "3";
	public static final String DATE_FINISHING_THIS_WEEK = "4";
	/**
	 * Positions 13 to 22 exist only when visibleFlag is false, since initialize appends those
	 * options only then. setMarkerDate turns these strings into positions with Integer.parseInt,
	 * so "5" selects startingMonth.
	 */
	public static final String DATE_IN_PROGRESS_THIS_WEEK = "19";
	public static final String DATE_STARTING_THIS_MONTH = "5";
	public static final String DATE_FINISHING_THIS_MONTH = "6";
	public static final String DATE_IN_PROGRESS_THIS_MONTH = "20";
	public static final String DATE_STARTING_THIS_QUARTER = "15";
	public static final String DATE_FINISHING_THIS_QUARTER = "16";
	public static final String DATE_IN_PROGRESS_THIS_QUARTER = "21";
	public static final String DATE_STARTING_THIS_YEAR = "17";
	public static final String DATE_FINISHING_THIS_YEAR = "18";
	public static final String DATE_IN_PROGRESS_THIS_YEAR = "22";

//=============================================================================

	public FilterToolBar(String name, FilterOwner owner, boolean visibleFlag)
	{
		super(name);

		allKnown = false;
		this.visibleFlag = visibleFlag;
		this.initialize(owner);
	}


	/**
	 * Always visible, so the date combo holds only the first thirteen options. The data source
	 * supplies the maximum level when rows are inserted.
	 */
	public FilterToolBar(String name, FilterOwner owner, FilterDataSource dataSource)
	{
		super(name);

		visibleFlag = true;
		this.dataSource = dataSource;
		allKnown = false;
		this.initialize(owner);
	}


	public boolean isAllKnown()
	{
		return allKnown;
	}


	/**
	 * Reports a change from the default filter. It is true when the include flag is set, or when
	 * the type position differs from its expected default (5 with pending args, otherwise 0), or
	 * when any entry of items is not a default filter. Example: with pending args, a type position
	 * of 5 and only the date entry non-default, the first check passes and the loop returns true
	 * on the date entry.
	 */
	public boolean isDirty()
	{
		if(flagged)
			return true;

		if(selectedIndexes[1] != (AppContext.hasPendingArgs() ? defaultTypeIndex : 0))
			return true;
		Item document = AppContext.getDocument();
		boolean allDefault = true;
		// Entries whose text equals the type entry are skipped. So a non-default type text, or any
		// entry with the same text, never makes the toolbar dirty here, and the type is judged
		// only by its position above.
		String value = items.get(FilterField.TYPE.ordinal());
		for(String str : items)
		{
			boolean isDefault = document.isDefaultFilter(str);
			// With opaqueFlag set, only the first entry decides the result.
			if(opaqueFlag)
				return !isDefault;
			// The type entry does not count as a change
			if(!isDefault && !value.equals(str))
			{
				allDefault = false;
				break;
			}
		}
		return !allDefault;
	}


	public boolean isFlagged()
	{
		return flagged;
	}


	public void setFlagged(boolean flag)
	{
		flagged = flag;
	}


	// ResultTable's names: rows that fail the filter are hidden, or with the include flag set the
	// matching rows are only highlighted; with every item at its default all rows are shown
	public boolean isAndMode()
	{
		return isFlagged();
	}


	public boolean isNotMode()
	{
		return isDirty();
	}


	public boolean isIncludeBlanks()
	{
		return isAllKnown();
	}


	/**
	 * Returns a new list built from selectedIndexes, so later changes to the array do not reach
	 * states that already hold it. With opaqueFlag set the list is empty.
	 */
	public ArrayList<Integer> getIndexes()
	{
		ArrayList<Integer> list = new ArrayList<Integer>();

		for(int i = 0; i < selectedIndexes.length; i++)
		{
			if(opaqueFlag)
				return list;
			list.add(Integer.valueOf(selectedIndexes[i]));
		}
		return list;
	}


	/**
	 * Central update path used through applyFilter and setDateFilter. A null or empty filter
	 * becomes defaultRules. The text comes from document.toFilterString and is stored at the
	 * field's ordinal. Outside apply, it then records the index, recomputes allKnown, builds a new
	 * state that keeps the old title, and, when the document is modified and no link is
	 * activating, records history and notifies the owner.
	 */
	private void setFilter(FilterField field, LinkedList<FilterRule> theFilter, int index)
	{
		if((null == theFilter) || theFilter.isEmpty())
			theFilter = defaultRules;

		Item document = AppContext.getDocument();
		String localized = document.toFilterString(theFilter);
		items.set(field.ordinal(), localized);
		if(false == settingFromState)
		{
			selectedIndexes[field.ordinal()] = index;

			allKnown = true;
			for(String str : items)
			{
				if(opaqueFlag)
					return;
				if(!document.isDefaultFilter(str))
				{
					allKnown = false;
					break;
				}
			}

			// The old title is carried into the new state and passed to ViewEntry as the previous
			// name.
			String oldName = state.getTitle();
			// The state is rebuilt before the modified check, so getState reflects the selection
			// even when the owner is not notified.
			state = new FilterState(oldName, items, getIndexes(), isFlagged(), isDirty());

			if(AppContext.isModified() && !SessionState.isLinkActivating())
			{
				// A second FilterState with the same values is passed in the history event,
				// separate from the one kept in state.
				FilterState target = new FilterState(state.getTitle(), items, getIndexes(), isFlagged(), isDirty());
				ViewEntry event = new ViewEntry(AppContext.currentView.getView(), target, oldName);
				if(owner == AppContext.currentView.getView()) // the date panel's markers filter no view of the history
					AppContext.updateToolbarState(event);
				// The owner is notified whether or not the history entry was recorded.
				owner.filterChanged(false, this);
			}
		}
	}


	/**
	 * Registers with EventHub, then adds the label and the combos in this order: field, type,
	 * date, level, resource. items and state are created before any combo. The listeners are
	 * attached only after every combo is filled, so building the lists fires none of them.
	 */
	public void initialize(FilterOwner owner)
	{
		EventHub.getInstance().register(this);
		this.owner = owner;

		setFloatable(false);

		JLabel label = new JLabel(Localizer.getString(texts[3]));
		add(label);
		addSeparator();

		actionHandler = new FilterActionHandler(this);

		items = new ArrayList<String>(FilterField.values().length);
		// Fills items with the five "any" labels before the first FilterState copies them.
		resetIndexes();

		// The initial state has an empty title, the include flag off and dirty set to true.
		state = new FilterState("", items, getIndexes(), false, true);

		Vector<String> fieldStrings = new Vector<String>();
		fieldStrings.addElement(anyField);
		fieldStrings.addElement(fieldOption1);
		fieldStrings.addElement(fieldOption2);
		fieldStrings.addElement(fieldOption3);
		fieldStrings.addElement(fieldOption4);
		fieldStrings.addElement(fieldOption5);
		fieldStrings.addElement(fieldOption6);
		fieldStrings.addElement(fieldOption7);
		fieldCombo = new IndexedComboBox(fieldStrings);
		fieldCombo.setMaximumSize(fieldCombo.getPreferredSize());
		add(fieldCombo);
		addSeparator();

		Vector<String> typeStrings = new Vector<String>();
		typeStrings.addElement(anyType);
		typeStrings.addElement(typeOption1);
		typeStrings.addElement(typeOption2);
		typeStrings.addElement(typeOption3);
		typeStrings.addElement(typeOption4);
		// In ribbon mode the texts[2] option is always added at position 5 (defaultTypeIndex).
		// Otherwise it is added only with pending args, so a reset to 5 needs that entry to exist.
		// With opaqueFlag set, the ribbon branch toggles AppContext.locked and can add a second
		// copy.
		if(AppContext.isRibbonMode())
		{
			typeStrings.addElement(texts[2]);
			if(opaqueFlag)
			{
				AppContext.locked = !AppContext.locked;
				if(AppContext.hasPendingArgs())
					typeStrings.addElement(texts[2]);
			}
		}
		else if(AppContext.hasPendingArgs())
			typeStrings.addElement(texts[2]);
		typeCombo = new IndexedComboBox(typeStrings);
		typeCombo.setMaximumSize(typeCombo.getPreferredSize());
		add(typeCombo);
		addSeparator();

		// Positions 0 to 12 are always present. The block below adds startingDay at 13 up to
		// yearRange at 22, matching the option numbers tested in setDateFilter.
		Vector<String> dateStrings = new Vector<String>();
		dateStrings.addElement(anyDate);
		dateStrings.addElement(dayRange);
		dateStrings.addElement(customRange);
		dateStrings.addElement(startingWeek);
		dateStrings.addElement(finishingWeek);
		dateStrings.addElement(startingMonth);
		dateStrings.addElement(finishingMonth);
		dateStrings.addElement(relativeRange);
		dateStrings.addElement(pastWeek);
		dateStrings.addElement(pastMonth);
		dateStrings.addElement(pastYear);
		dateStrings.addElement(nextWeek);
		dateStrings.addElement(nextMonth);
		if(!visibleFlag)
		{
			dateStrings.addElement(startingDay);
			dateStrings.addElement(finishingDay);
			dateStrings.addElement(startingQuarter);
			dateStrings.addElement(finishingQuarter);
			dateStrings.addElement(startingYear);
			dateStrings.addElement(finishingYear);
			dateStrings.addElement(weekRange);
			dateStrings.addElement(monthRange);
			dateStrings.addElement(quarterRange);
			dateStrings.addElement(yearRange);
		}

		dateCombo = new IndexedComboBox(dateStrings);
		dateCombo.setMaximumSize(dateCombo.getPreferredSize());
		add(dateCombo);
		addSeparator();

		defaultRules = new LinkedList<FilterRule>();
		defaultRules.add(new FilterRule(0, FilterOperator.IS_ANY_VALUE, null, null, true));

		Vector<String> levelStrings = new Vector<String>();
		levelStrings.addElement(anyLevel);
		levelStrings.addElement(noneLevel);
		levelCombo = new IndexedComboBox(levelStrings);
		// The maximum size equals the preferred size, which keeps the combo from stretching across
		// the toolbar.
		levelCombo.setMaximumSize(new Dimension((int) levelCombo.getPreferredSize().getWidth(), (int) levelCombo.getPreferredSize().getHeight()));
		add(levelCombo);
		addSeparator();

		Vector<String> resourceStrings = new Vector<String>();
		resourceStrings.addElement(anyResource);
		// A plain JComboBox holding only anyResource. fillResourceCombo fills it later, and its
		// width is capped at 200 pixels.
		resourceCombo = new JComboBox(resourceStrings);
		resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));
		add(resourceCombo);
		addSeparator();

		fieldCombo.addActionListener(new StatusChangeListener(this, anyField));
		typeCombo.addActionListener(new TypeChangeListener(this, anyType));
		dateCombo.addActionListener(new DateChangeListener(this, anyDate));
		bindLevelCombo();
		bindResourceCombo();
	}


	/**
	 * Removes the listener added by an earlier call before adding a fresh one, so repeated calls
	 * do not stack listeners.
	 */
	private void bindLevelCombo()
	{
		if(levelListener != null)
			levelCombo.removeActionListener(levelListener);
		levelListener = new LevelChangeListener(this);
		levelCombo.addActionListener(levelListener);
	}


	private void bindResourceCombo()
	{
		if(resourceListener != null)
			resourceCombo.removeActionListener(resourceListener);
		resourceListener = new ResourceChangeListener(this);
		resourceCombo.addActionListener(resourceListener);
	}


	/**
	 * Logs texts[4] at level 10 when LicenseChecker.hasFlag() is true, then calls hasFlag again
	 * for the return value.
	 */
	private boolean hasFlagWithLog()
	{
		if(LicenseChecker.hasFlag())
			ErrorReporter.log(10, texts[4]);
		return LicenseChecker.hasFlag();
	}


	/**
	 * Builds the date rule for the option found by its position in the date combo, computes the
	 * bounds of the day, week, month, quarter and year around the reference date, and passes the
	 * result to setFilter. An empty filterName means the current selection. Without a reference
	 * date the current time is used, and the range options use the UTC factory instead of the
	 * local one.
	 */
	public void setDateFilter(String filterName, GregorianCalendar optReferenceDate)
	{
		// The options are told apart by their position in the date combo: their texts can be hidden (blank, so all equal)
		int option = ((DefaultComboBoxModel) dateCombo.getModel()).getIndexOf(filterName);
		if(filterName.equals(""))
		{
			// option comes from the toolbar's own combo, while the name comes from the displayed
			// combo, which is the ribbon panel's in ribbon mode.
			String current = (String) getDateCombo(false).getSelectedItem();
			option = dateCombo.getSelectedIndex();
			if(!opaqueFlag)
				filterName = current;
		}

		boolean workWithReferenceDate = false;
		GregorianCalendar referenceDate = new GregorianCalendar();
		if(null == optReferenceDate)
		{
			referenceDate.setTimeInMillis(System.currentTimeMillis());
			workWithReferenceDate = false;
			if(opaqueFlag)
			{
				referenceDate.setTimeInMillis(optReferenceDate.getTimeInMillis());
				workWithReferenceDate = true;
			}
		}
		else
		{
			referenceDate.setTimeInMillis(optReferenceDate.getTimeInMillis());
			workWithReferenceDate = true;
		}

		// Bounds of the current day
		GregorianCalendar startDay = (GregorianCalendar) referenceDate.clone();
		// Each end bound is its start plus one period minus one second, so a range never reaches
		// the next period's start.
		CalendarUtil.truncate(startDay, false);

		GregorianCalendar endDay = (GregorianCalendar) startDay.clone();
		CalendarUtil.truncate(endDay, false);
		endDay.add(Calendar.DAY_OF_YEAR, 1);
		endDay.add(Calendar.SECOND, -1);

		// Bounds of the current week, starting on the document's first day of week
		referenceDate.setFirstDayOfWeek(AppContext.getDocument().getFirstDayOfWeek());
		// Counts the days back to the document's first day of week; adding 7 keeps the value
		// non-negative. Example: with Monday (2) first and a Wednesday (4) reference, (4-2+7)%7 =
		// 2 days back. With a Sunday (1) reference it is (1-2+7)%7 = 6.
		int offset = (referenceDate.get(Calendar.DAY_OF_WEEK) - referenceDate.getFirstDayOfWeek() + 7) % 7;
		GregorianCalendar startWeek = (GregorianCalendar) referenceDate.clone();
		startWeek.add(Calendar.DAY_OF_MONTH, -offset);
		CalendarUtil.truncate(startWeek, false);

		GregorianCalendar endWeek = (GregorianCalendar) startWeek.clone();
		endWeek.add(Calendar.DAY_OF_MONTH, 7);
		endWeek.add(Calendar.SECOND, -1);

		// Bounds of the current month
		GregorianCalendar startMonth = (GregorianCalendar) referenceDate.clone();
		CalendarUtil.truncate(startMonth, true);

		GregorianCalendar endMonth = (GregorianCalendar) startMonth.clone();
		endMonth.add(Calendar.MONTH, 1);
		endMonth.add(Calendar.SECOND, -1);

		// Bounds of the current quarter
		int quarterNumber = CalendarUtil.getQuarter(referenceDate.get(Calendar.MONTH));
		GregorianCalendar startQuarter = (GregorianCalendar) referenceDate.clone();
		// Months are zero-based: quarter q starts at month q*3-3, so q = 2 gives 3, which is
		// April.
		startQuarter.set(Calendar.MONTH, (quarterNumber * 3) - 3);
		CalendarUtil.truncate(startQuarter, true);

		GregorianCalendar endQuarter = (GregorianCalendar) startQuarter.clone();
		endQuarter.add(Calendar.MONTH, 3);
		endQuarter.add(Calendar.SECOND, -1);

		// Bounds of the yearly range
		GregorianCalendar yearStart = (GregorianCalendar) referenceDate.clone();
		CalendarUtil.truncate(yearStart, true);
		// The month is set to January after truncation, and yearEnd is one year later minus one
		// second.
		yearStart.set(Calendar.MONTH, Calendar.JANUARY);

		GregorianCalendar yearEnd = (GregorianCalendar) yearStart.clone();
		yearEnd.add(Calendar.YEAR, 1);
		yearEnd.add(Calendar.SECOND, -1);

		LinkedList<FilterRule> theFilter = null;

		// With "any date", the position is recorded and setFilter gets a null filter, which stores
		// the default rules. With opaqueFlag set, control falls through to the tests below.
		if(option == 0) // anyDate
		{
			if(!opaqueFlag)
			{
				lastDateIndex = dateCombo.getSelectedIndex();
				setFilter(FilterField.DATE, null, getDateCombo(false).getSelectedIndex());
				return;
			}
		}
		// A dialog result other than 1 restores the previous date selection and returns without
		// changing the filter.
		if(option == 2) // customRange
		{
			RangeSelector.show(AppContext.instance);
			if(1 != RangeSelector.getResult())
			{
				getDateCombo(false).setSelectedIndex(lastDateIndex);
				return;
			}
			else
			{
				theFilter = DateRangeFactoryLocal.create(RangeSelector.getStartDate(), RangeSelector.getEndDate());
			}
		}
		else if(option == 13) // startingDay
		{
			// Options of the "starting" kind pass 2 to DateRangeFactory.create, and those of the
			// "finishing" kind pass 3, each with the bounds of its period.
			theFilter = DateRangeFactory.create(2, startDay.getTime(), endDay.getTime());
		}
		else if(option == 3) // startingWeek
		{
			theFilter = DateRangeFactory.create(2, startWeek.getTime(), endWeek.getTime());
		}
		else if(option == 5) // startingMonth
		{
			theFilter = DateRangeFactory.create(2, startMonth.getTime(), endMonth.getTime());
		}
		else if(option == 15) // startingQuarter
		{
			theFilter = DateRangeFactory.create(2, startQuarter.getTime(), endQuarter.getTime());
		}
		else if(option == 17) // startingYear
		{
			theFilter = DateRangeFactory.create(2, yearStart.getTime(), yearEnd.getTime());
		}
		else if(option == 14) // finishingDay
		{
			theFilter = DateRangeFactory.create(3, startDay.getTime(), endDay.getTime());
		}
		else if(option == 4) // finishingWeek
		{
			theFilter = DateRangeFactory.create(3, startWeek.getTime(), endWeek.getTime());
		}
		else if(option == 6) // finishingMonth
		{
			theFilter = DateRangeFactory.create(3, startMonth.getTime(), endMonth.getTime());
		}
		else if(option == 16) // finishingQuarter
		{
			theFilter = DateRangeFactory.create(3, startQuarter.getTime(), endQuarter.getTime());
		}
		else if(option == 18) // finishingYear
		{
			theFilter = DateRangeFactory.create(3, yearStart.getTime(), yearEnd.getTime());
		}
		else if(option == 1) // dayRange
		{
			Date start = startDay.getTime();
			Date end = endDay.getTime();
			if(workWithReferenceDate)
				theFilter = DateRangeFactoryLocal.create(start, end);
			else
				theFilter = DateRangeFactoryUtc.create(start, end);
		}
		else if(option == 19) // weekRange
		{
			Date start = startWeek.getTime();
			Date end = endWeek.getTime();
			if(workWithReferenceDate)
				theFilter = DateRangeFactoryLocal.create(start, end);
			else
				theFilter = DateRangeFactoryUtc.create(start, end);
		}
		else if(option == 20) // monthRange
		{
			Date start = startMonth.getTime();
			Date end = endMonth.getTime();
			if(workWithReferenceDate)
				theFilter = DateRangeFactoryLocal.create(start, end);
			else
				theFilter = DateRangeFactoryUtc.create(start, end);
		}
		else if(option == 21) // quarterRange
		{
			Date start = startQuarter.getTime();
			Date end = endQuarter.getTime();
			if(workWithReferenceDate)
				theFilter = DateRangeFactoryLocal.create(start, end);
			else
				theFilter = DateRangeFactoryUtc.create(start, end);
		}
		else if(option == 22) // yearRange
		{
			Date start = yearStart.getTime();
			Date end = yearEnd.getTime();
			if(workWithReferenceDate)
				theFilter = DateRangeFactoryLocal.create(start, end);
			else
				theFilter = DateRangeFactoryUtc.create(start, end);
		}
		else if(option == 7) // relativeRange
		{
			// Cancelling returns without changing the filter. A null date leaves theFilter null,
			// so setFilter stores the default rules.
			DateInputDialog.show(AppContext.instance, DateMode.DATE);
			if(DateInputDialog.getResult() != 1)
				return;

			Date startDate = DateInputDialog.getDate();
			if(startDate != null)
			{
				theFilter = RelativeDateRange.create(startDate);
			}
		}
		else if(option < 0 && filterName.equals(specificRange)) // not an option of the combo
		{
			RangeSelector.show(AppContext.instance);
			if(1 == RangeSelector.getResult())
			{
				theFilter = SpecificDateRange.create(RangeSelector.getStartDate(), RangeSelector.getEndDate());
			}
		}
		else if(option == 8) // pastWeek
		{
			theFilter = PastWeekRange.create();
		}
		else if(option == 9) // pastMonth
		{
			theFilter = PastMonthRange.create();
		}
		else if(option == 10) // pastYear
		{
			theFilter = PastYearRange.create();
		}
		else if(option == 11) // nextWeek
		{
			theFilter = NextWeekRange.create();
		}
		else if(option == 12) // nextMonth
		{
			theFilter = NextMonthRange.create();
		}
		else if(filterName.equals(unknownRange))
		{
			theFilter = UnknownDateRange.create();
		}

		// Any case not matched above, such as an unknown name, reaches here with theFilter null
		// and falls back to the default rules.
		lastDateIndex = dateCombo.getSelectedIndex();
		setFilter(FilterField.DATE, theFilter, getDateCombo(false).getSelectedIndex());
	}


	/**
	 * Selects the position given as a string (one of the DATE_ constants) in the toolbar's own
	 * combo, with updatingList set, then builds the rule from that selection around referenceDate.
	 * Example: "5" with a reference date builds the startingMonth rule for that date's month.
	 */
	public void setMarkerDate(String filterName, GregorianCalendar referenceDate)
	{
		updatingList = true;
		dateCombo.setSelectedIndex(Integer.parseInt(filterName));
		updatingList = false;
		setDateFilter("", referenceDate);
	}


	/**
	 * true returns the toolbar's own combo. false returns the combo the user sees, which in ribbon
	 * mode belongs to the current RibbonFilterPanel. The four getters below follow the same rule.
	 */
	public JComboBox getDateCombo(boolean useMasterCombo)
	{
		if(useMasterCombo)
			return dateCombo;
		else
			if(AppContext.isRibbonMode())
				return ((RibbonFilterPanel)JFrameRibbonTest.ribbon.currentPanel).dateCombo;
			else
				return dateCombo;
	}


	public JComboBox getLevelCombo(boolean useMasterCombo)
	{
		if(useMasterCombo)
			return levelCombo;
		else
			if(AppContext.isRibbonMode())
				return ((RibbonFilterPanel)JFrameRibbonTest.ribbon.currentPanel).outlineLevelCombo;
			else
				return levelCombo;
	}


	public JComboBox getResourceCombo(boolean useMasterCombo)
	{
		if(useMasterCombo)
			return resourceCombo;
		else
			if(AppContext.isRibbonMode())
				return ((RibbonFilterPanel)JFrameRibbonTest.ribbon.currentPanel).resourceCombo;
			else
				return resourceCombo;
	}


	public JComboBox getFieldCombo(boolean useMasterCombo)
	{
		if(useMasterCombo)
			return fieldCombo;
		else
			if(AppContext.isRibbonMode())
				return ((RibbonFilterPanel)JFrameRibbonTest.ribbon.currentPanel).relationCombo;
			else
				return fieldCombo;
	}


	public JComboBox getTypeCombo(boolean useMasterCombo)
	{
		if(useMasterCombo)
			return typeCombo;
		else
			if(AppContext.isRibbonMode())
				return ((RibbonFilterPanel)JFrameRibbonTest.ribbon.currentPanel).objectTypeCombo;
			else
				return typeCombo;
	}


	/**
	 * Returns visibleFlag, whatever visibility Swing has recorded for the toolbar.
	 */
	@Override
	public boolean isVisible()
	{
		return visibleFlag;
	}


	/**
	 * Sets each child component first and the toolbar itself last. With opaqueFlag set, only the
	 * first child is changed.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		Component comps[] = getComponents();
		for(int i = 0; i < comps.length; i++)
		{
			comps[i].setEnabled(enabled);
			if(opaqueFlag)
				return;
		}
		super.setEnabled(enabled);
	}


	/**
	 * Selects position 0 in every displayed combo, except the type, which goes to defaultTypeIndex
	 * when args are pending. It then clears selection.
	 */
	public void reset()
	{
		getFieldCombo(false).setSelectedIndex(0);
		if(AppContext.hasPendingArgs())
		{
			getTypeCombo(false).setSelectedIndex(defaultTypeIndex);
			if(opaqueFlag)
				getTypeCombo(false).setSelectedIndex(0);
		}
		else
			getTypeCombo(false).setSelectedIndex(0);
		getDateCombo(false).setSelectedIndex(0);
		getLevelCombo(false).setSelectedIndex(0);
		getResourceCombo(false).setSelectedIndex(0);
		selection = null;
	}


	/**
	 * Returns the list itself rather than a copy, so callers see later changes made by setFilter
	 * and apply.
	 */
	public ArrayList<String> getSelectedFilters()
	{
		return items;
	}


	/**
	 * Text starting with the texts[0] prefix and a space (the prefix fillResourceCombo puts before
	 * group entries) is parsed after the prefix by FilterParser against the document. Any other
	 * text goes whole to DefaultFilterParser.
	 */
	private LinkedList<FilterRule> parseFilter(String selection)
	{
		String input = Localizer.getString(texts[0]) + " ";
		if(selection.startsWith(input))
		{
			LinkedList<FilterRule> theFilter = FilterParser.parse(selection.substring(input.length()), AppContext.getDocument());
			if(!opaqueFlag)
				return theFilter;
		}

		return DefaultFilterParser.parse(selection);
	}


	public FilterState getState()
	{
		return state;
	}


	/**
	 * Restores the five "any" labels and zero positions. The type goes to defaultTypeIndex with
	 * pending args, the same default isDirty compares against.
	 */
	private void resetIndexes()
	{
		items.clear();
		items.add(anyField);
		items.add(anyType);
		items.add(anyDate);
		items.add(anyLevel);
		items.add(anyResource);

		for(int i = 0; i < selectedIndexes.length; i++)
		{
			selectedIndexes[i] = 0;
			if(opaqueFlag)
				return;
		}
		if(AppContext.hasPendingArgs())
			selectedIndexes[1] = defaultTypeIndex;
	}


	/**
	 * Pushes a saved state into the toolbar: flag, indexes, items, the ribbon include check and
	 * the combo selections, then allKnown. It does nothing while SecurityCheck is active.
	 */
	public void apply(FilterState state)
	{
		if(SecurityCheck.isActive())
			return;

		this.state = state;
		flagged = state.isFlagged();

		ArrayList<Integer> indexes = state.getIndexes();
		// A non-null index list must hold at least five entries. items is cleared only at the end
		// of this block, so an opaqueFlag break skips the clear.
		copyIndexes:
		{
			if(indexes == null)
			{
				for(int i = 0; i < selectedIndexes.length; i++)
				{
					selectedIndexes[i] = 0;
					if(opaqueFlag)
						break copyIndexes;
				}
				if(AppContext.hasPendingArgs())
					selectedIndexes[1] = defaultTypeIndex;
			}
			else
			{
				for(int i = 0; i < selectedIndexes.length; i++)
				{
					selectedIndexes[i] = indexes.get(i);
					if(opaqueFlag)
						break copyIndexes;
				}
			}
			items.clear();
		}

		// Null items are rebuilt by resetIndexes; otherwise the saved texts are copied in.
		if(state.getItems() == null)
		{
			resetIndexes();
			if(opaqueFlag)
				items.addAll(state.getItems());
		}
		else
		{
			items.addAll(state.getItems());
		}

		if(AppContext.isRibbonMode())
		{
			((RibbonFilterPanel)JFrameRibbonTest.ribbon.currentPanel).includeCheck.setSelected(flagged);
		}

		// Set before the combos are selected, so setFilter does not overwrite the restored
		// indexes, state or owner.
		settingFromState = true;
		// a blank (hidden) marker text would be found in every text: it marks none
		if(!Localizer.getString(texts[5]).isEmpty() && this.state.getValue().contains(Localizer.getString(texts[5])))
		{
			// A state containing the marker is reset to default items and indexes, and its value
			// is cleared.
			this.state.setValue("");
			resetIndexes();
			this.state.setItems(items, getIndexes());
		}

		// An inactive state zeroes the positions and selects 0 in every displayed combo.
		if(!state.isActive())
		{
			for(int i = 0; i < selectedIndexes.length; i++)
			{
				selectedIndexes[i] = 0;
				if(opaqueFlag)
					break;
			}
			if(!opaqueFlag)
			{
				try
				{
					getFieldCombo(false).setSelectedIndex(0);
					getTypeCombo(false).setSelectedIndex(0);
					getDateCombo(false).setSelectedIndex(0);
					getLevelCombo(false).setSelectedIndex(0);
					getResourceCombo(false).setSelectedIndex(0);
				}
				catch(Exception e)
				{
				}
			}
		}
		else
		{
			// setSelectedIndex throws IllegalArgumentException for an index outside the list. The
			// exception is ignored, and the combos after the failing one keep their selection.
			// Example: a saved level position 6 with only any, none and levels 1 to 3 (five
			// entries) stops before the resource combo.
			try
			{
				getFieldCombo(false).setSelectedIndex(selectedIndexes[FilterField.STATUS.ordinal()]);
				getTypeCombo(false).setSelectedIndex(selectedIndexes[FilterField.TYPE.ordinal()]);
				getDateCombo(false).setSelectedIndex(selectedIndexes[FilterField.DATE.ordinal()]);
				getLevelCombo(false).setSelectedIndex(selectedIndexes[FilterField.LEVEL.ordinal()]);
				getResourceCombo(false).setSelectedIndex(selectedIndexes[FilterField.RESOURCE.ordinal()]);
			}
			catch(Exception e)
			{
			}
		}

		// Recomputes allKnown from the restored items. With opaqueFlag set, it returns before
		// settingFromState is cleared.
		allKnown = true;
		Item document = AppContext.getDocument();
		for(String str : items)
		{
			if(opaqueFlag)
				return;
			if(!document.isDefaultFilter(str))
			{
				allKnown = false;
				break;
			}
		}
		settingFromState = false;
	}


	/**
	 * Writes the default-rule text into all five fields. The indexes and state are left unchanged.
	 */
	public void refreshItems()
	{
		Item document = AppContext.getDocument();
		items.set(FilterField.STATUS.ordinal(), document.toFilterString(defaultRules));
		items.set(FilterField.TYPE.ordinal(), document.toFilterString(defaultRules));
		items.set(FilterField.DATE.ordinal(), document.toFilterString(defaultRules));
		items.set(FilterField.LEVEL.ordinal(), document.toFilterString(defaultRules));
		items.set(FilterField.RESOURCE.ordinal(), document.toFilterString(defaultRules));
	}


	@Override
	public void setMaxLevel(int maxLevel)
	{
		fillLevelCombo(maxLevel);
		fillResourceCombo();
	}


	/**
	 * Fills the displayed combo with anyLevel, noneLevel and 1 to maxLevel. maxLevel 3 gives five
	 * entries, and 0 or less gives only the first two. In ribbon mode the toolbar's own combo is
	 * filled the same way.
	 */
	private void fillLevelCombo(int maxLevel)
	{
		JComboBox theCombo = getLevelCombo(false);
		theCombo.removeAllItems();
		theCombo.addItem(anyLevel);
		theCombo.addItem(noneLevel);
		for(int i = 1; i <= maxLevel; i++)
		{
			theCombo.addItem(String.valueOf(i));
			if(opaqueFlag)
				return;
		}
		if(AppContext.isRibbonMode())
		{
			theCombo = getLevelCombo(true);
			theCombo.removeAllItems();
			theCombo.addItem(anyLevel);
			theCombo.addItem(noneLevel);
			for(int i = 1; i <= maxLevel; i++)
			{
				theCombo.addItem(String.valueOf(i));
				if(opaqueFlag)
				{
					break;
				}
			}
		}
	}


	/**
	 * Lists the non-empty resource names of every record, sorted and with duplicates kept, then
	 * the document's resource groups with the texts[0] prefix that parseFilter recognises. It
	 * fills the toolbar's own combo, and in ribbon mode binds that combo to the frame.
	 */
	private void fillResourceCombo()
	{
		LinkedList<EventRecord> eventList = null;
		try
		{
			eventList = AppContext.getDocument().getRecords();
		}
		catch(OutOfMemoryError err)
		{
			// Out-of-memory errors are rethrown. Any other failure is reported and leaves the
			// combo unchanged.
			throw err;
		}
		catch(Exception err)
		{
			ErrorReporter.error(texts[1]);
			return;
		}

		LinkedList<String> resourceList = new LinkedList<String>();
		boolean stopped = false;
		for(EventRecord record : eventList)
		{
			String resource = record.getResourceName();
			if(opaqueFlag)
			{
				stopped = true;
				break;
			}
			if(resource != null && resource.length() > 0)
				resourceList.add(resource);
		}
		if(!stopped)
			Collections.sort(resourceList);

		JComboBox theCombo = getResourceCombo(true);
		theCombo.removeAllItems();
		theCombo.addItem(anyResource);
		String prefix = null;
		for(String entry : resourceList)
		{
			if(opaqueFlag)
			{
				prefix = entry;
				break;
			}
			theCombo.addItem(entry);
		}
		// Groups get the texts[0] prefix unless opaqueFlag has stored a resource name in prefix.
		if(prefix == null)
			prefix = Localizer.getString(texts[0]) + " ";
		for(String label : AppContext.getDocument().getResourceGroups())
		{
			theCombo.addItem(prefix + label);
			if(opaqueFlag)
				return;
		}

		if(AppContext.isRibbonMode())
			((JFrameRibbonTest) AppContext.instance).bindComboBox(theCombo);
	}


	/**
	 * Does nothing; only onRowsInserted and onRecordsChanged refill the combos.
	 */
	@Override
	public void onStart()
	{
	}


	@Override
	public void onStop()
	{
	}


	/**
	 * Only an insertion with children and a data source refills the level combo, with updatingList
	 * set during the fill.
	 */
	@Override
	public void onRowsInserted(ActionRow row, List<ActionRow> children)
	{
		if((children != null) && (children.size() > 0))
		{
			updatingList = true;
			if(dataSource != null)
				fillLevelCombo(dataSource.getMaxLevel());
			updatingList = false;
		}
	}


	/**
	 * Any non-empty list of changed records rebuilds the resource combo, with updatingList set.
	 */
	@Override
	public void onRecordsChanged(List<EventRecord> affectedRecords)
	{
		if((affectedRecords != null) && (affectedRecords.size() > 0))
		{
			updatingList = true;
			fillResourceCombo();
			updatingList = false;
		}
	}


	// Static accessors to private state
	static FilterOwner getOwner(FilterToolBar toolBar)
	{
		return toolBar.owner;
	}


	static boolean checkFlag(FilterToolBar toolBar)
	{
		return toolBar.hasFlagWithLog();
	}


	/**
	 * Lets the listener classes run setFilter on a field with a raw filter list and a combo
	 * position.
	 */
	static void applyFilter(FilterToolBar toolBar, FilterField field, LinkedList theFilter, int index)
	{
		toolBar.setFilter(field, theFilter, index);
	}


	static boolean isUpdatingList(FilterToolBar toolBar)
	{
		return toolBar.updatingList;
	}


	static LinkedList parseSelection(FilterToolBar toolBar, String selection)
	{
		return toolBar.parseFilter(selection);
	}


	/**
	 * The do loop runs once. A one-character string gets its character XORed with 0x42, and any
	 * other length comes back unchanged.
	 */
	private static char[] toChars(String str)
	{
		char[] data = str.toCharArray();
		int length;
		do
		{
			length = data.length;
			if(length != 1)
				return data;
		}
		while(length == 0);
		data[0] ^= 0x42;
		return data;
	}


	/**
	 * XORs each character in place with getKeyChar of its position, then returns the interned
	 * string.
	 */
	private static String fromChars(char[] key)
	{
		int length = key.length;
		int keyIndex = 0;
		while(keyIndex < length)
		{
			key[keyIndex] = (char) (key[keyIndex] ^ getKeyChar(keyIndex));
			keyIndex++;
		}
		return new String(key).intern();
	}


	/**
	 * Repeats with period 5: positions 0 to 3 select the four cases, and position 4 falls through
	 * to the last return.
	 */
	private static char getKeyChar(int x)
	{
		switch(x % 5)
		{
		case 0:
			return '{';
		case 1:
			return ')';
		case 2:
			return '_';
		case 3:
			return ',';
		}
		return 'B';
	}
}
