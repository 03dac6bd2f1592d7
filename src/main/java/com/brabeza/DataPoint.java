package com.brabeza;

import java.util.Date;

import org.mpxj.ResourceAssignment;

/** One assignment of a resource to a task row */
public class DataPoint
{
	private final Item item;
	private final ResourceAssignment assignment;
	private final EventRecord record;

	DataPoint(Item item, ResourceAssignment assignment, EventRecord record)
	{
		this.item = item;
		this.assignment = assignment;
		this.record = record;
		record.count++;
	}

	/** The assigned resource */
	public EventRecord getRecord()
	{
		return record;
	}

	/** The details of the assignment: start, resource name and notes */
	public DataPoint getEntry()
	{
		return this;
	}

	public Date getTime()
	{
		return Item.toDate(assignment.getStart());
	}

	public String getName()
	{
		return record.getResourceName();
	}

	public String getComment()
	{
		return assignment.getNotes();
	}

	/** The work of the assignment */
	public Object getValue()
	{
		return item.toTimeValue(assignment.getWork(), true);
	}
}
