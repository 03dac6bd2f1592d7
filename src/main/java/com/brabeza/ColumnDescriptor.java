/*
 * Builds, once when the class loads, a fixed table of 230 model columns, each mapped to an MPXJ
 * task field or to none. The static block first fills the field array with runs of named fields
 * (put) and numbered series such as TEXT1 to TEXT30 (series). It then makes one descriptor per
 * index, which copies its field from that array. Each descriptor derives a value type from its
 * field's data type and a click kind from its index or date type.
 */
package com.brabeza;

import static org.mpxj.TaskField.*;

import org.mpxj.DataType;
import org.mpxj.TaskField;

/** What each of the 230 model columns holds: the task field it shows, its value type and what a click on it does */
public class ColumnDescriptor
{
	private static final TaskField[] fields = new TaskField[230];
	private static final ColumnDescriptor[] columns = new ColumnDescriptor[230];

	static
	{
		put(0, ID, NAME, START, FINISH, DURATION, PERCENT_COMPLETE, RESOURCE_NAMES, SUMMARY, OUTLINE_LEVEL, PREDECESSORS,
				OUTLINE_NUMBER, CRITICAL, ACTUAL_COST, ACTUAL_DURATION, ACTUAL_FINISH, ACTUAL_OVERTIME_COST,
				ACTUAL_OVERTIME_WORK, ACTUAL_START, ACTUAL_WORK, BASELINE_COST, BASELINE_DURATION, BASELINE_FINISH,
				BASELINE_START, BASELINE_WORK, CONSTRAINT_DATE, CONSTRAINT_TYPE, CONTACT, COST);
		// Fills 28 to 37 with COST1 to COST10; each run ends where the next put or series begins.
		series(28, "COST", 10);
		put(38, CREATED);
		series(39, "DATE", 10);
		put(49, DEADLINE);
		series(50, "DURATION", 10);
		put(60, EFFORT_DRIVEN, ESTIMATED);
		series(62, "FINISH", 10);
		put(72, FIXED_COST, FREE_SLACK);
		series(74, "FLAG", 20);
		put(94, HIDE_BAR, IGNORE_RESOURCE_CALENDAR, LEVEL_ASSIGNMENTS, LEVELING_DELAY);
		series(98, "NUMBER", 20);
		series(118, "OUTLINE_CODE", 10);
		put(128, OVERTIME_COST, OVERTIME_WORK, PRELEVELED_FINISH, PRELEVELED_START, PROJECT, REMAINING_COST,
				REMAINING_DURATION, REMAINING_WORK, RESUME, STOP, RESOURCE_INITIALS, ROLLUP);
		series(140, "START", 10);
		series(150, "TEXT", 30);
		put(180, TYPE, UNIQUE_ID, WBS, WORK, NOTES, HYPERLINK, HYPERLINK_ADDRESS, HYPERLINK_SUBADDRESS, SUCCESSORS, MARKED,
				INDICATORS, MILESTONE);
		put(226, TASK_MODE);
		// Must run after every fill, since each descriptor copies its field here; unfilled indices
		// such as 192 to 225 keep a null field.
		for(int i = 0; i < columns.length; i++)
			columns[i] = new ColumnDescriptor(i);
	}

	private static void put(int first, TaskField... list)
	{
		System.arraycopy(list, 0, fields, first, list.length);
	}

	private static void series(int first, String name, int count)
	{
		for(int i = 0; i < count; i++)
			fields[first + i] = TaskField.valueOf(name + (i + 1));
	}

	private final TaskField field;
	private final ValueType valueType;
	private final ColumnTypes kind;

	private ColumnDescriptor(int column)
	{
		field = fields[column];
		DataType type = field == null ? null : field.getDataType();
		if(type == DataType.CURRENCY)
			valueType = ValueType.NUMBER;
		else if(type == DataType.DURATION || type == DataType.WORK || type == DataType.DELAY)
			valueType = ValueType.DURATION;
		else
			valueType = ValueType.TEXT;
		// Index tests come before the date test, so columns 0 and 6 keep their kinds whatever
		// their field's type.
		if(column == 0)
			kind = ColumnTypes.SELECTOR_KIND;
		else if(column == 6)
			kind = ColumnTypes.FILENAME_KIND;
		else if(type == DataType.DATE)
			kind = ColumnTypes.DATE_KIND;
		else if(column >= 185 && column <= 187)
			kind = ColumnTypes.FLAG_KIND;
		else
			kind = ColumnTypes.TEXT_KIND;
	}

	public static ColumnDescriptor get(int column)
	{
		return columns[column];
	}

	/** The task field of the column; null for a column that shows nothing */
	TaskField getField()
	{
		return field;
	}

	/** The name of the column's field */
	String getName()
	{
		return field == null ? "" : field.getName();
	}

	public ValueType getValueType()
	{
		return valueType;
	}

	public ColumnTypes getKind()
	{
		return kind;
	}
}
