package com.brabeza;

import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.mpxj.ConstraintType;
import org.mpxj.Relation;
import org.mpxj.Task;
import org.mpxj.TaskField;
import org.mpxj.TaskMode;

/** One task row of a document: its cells by model column (see ColumnDescriptor), links, assignments and member file */
public class ActionRow implements SearchableRecord
{
	private final Item item;
	private final Task task;
	private final Integer id;
	List<ActionRow> children;
	final LinkedList<DataPoint> dataPoints = new LinkedList<DataPoint>();

	ActionRow(Item item, Task task)
	{
		this.item = item;
		this.task = task;
		id = task.getUniqueID() + item.keyOffset;
	}

	/** The cell of a model column; resource names, links, coded cells and the key are made here, the rest comes from the column's field */
	public Object getValue(int column)
	{
		switch(column)
		{
			case 6:
				return dataPoints.stream().map(DataPoint::getName).collect(Collectors.joining(", "));
			case 8:
				return item.levelOffset + (task.getOutlineLevel() == null ? 0 : task.getOutlineLevel());
			case 9:
				return new RowGroup(item, task.getPredecessors());
			case 25:
				ConstraintType constraint = task.getConstraintType();
				return constraint == null || constraint.ordinal() >= 8 ? null : StatusKind.values()[constraint.ordinal()];
			case 180:
				return Mode.values()[task.getType() == null ? 0 : Math.min(task.getType().ordinal(), 2)];
			case 181:
				return id;
			case 188:
				return getSuccessorKeys();
			case 190:
				return null;
			case 226:
				return task.getTaskMode() == TaskMode.MANUALLY_SCHEDULED ? Category.M : Category.N;
		}
		TaskField field = ColumnDescriptor.get(column).getField();
		return field == null ? null : item.toCell(task.get(field), field.getDataType(), column == 5);
	}

	/** The key of the row (the task's unique ID, offset for the rows of a member file) */
	public Integer getId()
	{
		return id;
	}

	/** The key that links to the row carry: its outline number (column 10) */
	public String getOutlineNumber()
	{
		return (String) getValue(10);
	}

	/** The rows one level below, or null */
	public List<ActionRow> getChildren()
	{
		return children;
	}

	/** The keys of the successors (column 188) */
	public LinkedList<Integer> getSuccessorKeys()
	{
		LinkedList<Integer> keys = new LinkedList<Integer>();
		for(Relation relation : task.getSuccessors())
			keys.add(relation.getSuccessorTask().getUniqueID() + item.keyOffset);
		return keys;
	}

	/** The text that stands for the start, or null */
	public String getStartText()
	{
		return text(task.getStartText());
	}

	/** The text that stands for the finish, or null */
	public String getFinishText()
	{
		return text(task.getFinishText());
	}

	/** The text that stands for the duration, or null */
	public String getDurationText()
	{
		return text(task.getDurationText());
	}

	private static String text(String text)
	{
		return text == null || text.isEmpty() ? null : text;
	}

	/** The assignments of the row */
	public LinkedList<DataPoint> getDataPoints()
	{
		return dataPoints;
	}

	/** The member file the row stands for, or null */
	public String getPath()
	{
		return task.getSubprojectFile();
	}

	public boolean isOpenable()
	{
		return getPath() != null && !getPath().isEmpty();
	}

	public boolean isActive()
	{
		return task.getActive();
	}

	public String getStyleName()
	{
		return null;
	}

	/** Whether the row is a read-only member file */
	public Boolean getLocked()
	{
		return Boolean.valueOf(task.getSubprojectReadOnly());
	}

	/** The member file that keeps the row read-only */
	public Object getLockedBy()
	{
		return getPath();
	}

	/** The task of the row */
	public Task getTask()
	{
		return task;
	}
}
