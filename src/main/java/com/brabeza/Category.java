package com.brabeza;

/** The task mode (column 226): scheduled automatically or manually */
public enum Category
{
	N, M
}
