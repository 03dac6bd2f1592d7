package com.brabeza;

/** A schedule file could not be read or written; the message is the library's */
public class DocumentException extends Exception
{
	public DocumentException(String message)
	{
		super(message);
	}
}
