package com.brabeza;

/** A record of the document that a search can hit: a task row (ActionRow) or a resource (EventRecord) */
public interface SearchableRecord
{
}
