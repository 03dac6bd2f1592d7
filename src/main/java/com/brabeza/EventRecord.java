package com.brabeza;

import org.mpxj.Resource;

/** One resource of a document */
public class EventRecord implements SearchableRecord
{
	private final Resource resource;
	private final Integer id;
	int count;

	EventRecord(Resource resource, Integer id)
	{
		this.resource = resource;
		this.id = id;
	}

	public Integer getId()
	{
		return id;
	}

	/** The title of the resource in search results */
	public String getHeader()
	{
		return getResourceName() == null ? "" : getResourceName();
	}

	/** The number of assignments of the resource */
	public int getCount()
	{
		return count;
	}

	public String getResourceName()
	{
		return resource.getName();
	}

	String getGroup()
	{
		return resource.getGroup();
	}
}
