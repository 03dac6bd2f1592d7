package com.brabeza.ui;

/**
 * The items of the ribbon's filter combos. The ribbon hands the index chosen in its combo on to
 * the FilterToolBar combo it mirrors, so each text is the tool bar's item at the same position.
 */
public class FilterTexts
{
	// the field combo (the ribbon's relation display combo)
	public static final String FILTER_RELATION_ALL = FilterToolBar.fieldOption1;
	public static final String FILTER_RELATION_NOT_RELATED = FilterToolBar.fieldOption2;
	public static final String FILTER_RELATION_PREDECESSOR = FilterToolBar.fieldOption3;
	public static final String FILTER_RELATION_SUCCESSOR = FilterToolBar.fieldOption4;
	public static final String FILTER_RELATION_PREDECESSOR_AND_SUCCESSOR = FilterToolBar.fieldOption5;
	public static final String FILTER_RELATION_PREDECESSOR_OR_SUCCESSOR = FilterToolBar.fieldOption6;
	public static final String FILTER_RELATION_OTHER = FilterToolBar.fieldOption7;

	// the type combo (the ribbon's object type combo)
	public static final String FILTER_SHOW_OBJECTS_BEFORE = FilterToolBar.typeOption1;
	public static final String FILTER_SHOW_OBJECTS_AFTER = FilterToolBar.typeOption2;
	public static final String FILTER_SHOW_OBJECTS_ON = FilterToolBar.typeOption3;
	public static final String FILTER_SHOW_OBJECTS_LEFT_UNUSED = FilterToolBar.typeOption4;

	// the date combo (the ribbon's date combo)
	public static final String PLUSMINUS_ONE_DAY = FilterToolBar.dayRange;
	public static final String PLUSMINUS_TWO_DAYS = FilterToolBar.customRange;
	public static final String PLUSMINUS_FIVE_DAYS = FilterToolBar.startingWeek;
	public static final String PLUSMINUS_TEN_DAYS = FilterToolBar.finishingWeek;
	public static final String PLUSMINUS_TWO_WEEKS = FilterToolBar.startingMonth;
	public static final String PLUSMINUS_FOUR_WEEKS = FilterToolBar.finishingMonth;
	public static final String PLUSMINUS_EIGHT_WEEKS = FilterToolBar.relativeRange;
	public static final String PLUSMINUS_ONE_MONTH = FilterToolBar.pastWeek;
	public static final String PLUSMINUS_SIX_MONTHS = FilterToolBar.pastMonth;
	public static final String PLUSMINUS_ONE_YEAR = FilterToolBar.pastYear;
	public static final String PLUSMINUS_TWO_YEARS = FilterToolBar.nextWeek;
	public static final String USE_TARGET_PROJECT_DATE = FilterToolBar.nextMonth;

	// the outline level combo (the ribbon's outline level combo)
	public static final String FILTER_TYPE_EVERYTHING = FilterToolBar.noneLevel;
}
