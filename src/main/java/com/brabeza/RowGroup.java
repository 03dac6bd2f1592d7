/*
 * Turns a row's library relations into links to the predecessor rows the document finds.
 */
package com.brabeza;

import java.util.LinkedList;
import java.util.List;

import org.mpxj.Relation;

/** The predecessor links of a row (column 9) */
public class RowGroup
{
	private final LinkedList<RowRef> links = new LinkedList<RowRef>();

	RowGroup(Item item, List<Relation> predecessors)
	{
		for(Relation relation : predecessors)
		{
			// The entry key is the predecessor's unique id plus keyOffset; a relation with no
			// matching entry adds no link.
			ActionRow row = item.findEntry(relation.getPredecessorTask().getUniqueID() + item.keyOffset);
			if(row != null)
				links.add(new RowRef(row));
		}
	}

	public LinkedList<RowRef> getLinks()
	{
		return links;
	}
}
