package com.brabeza;

/** The task type (column 180): fixed units, fixed duration, fixed work */
public enum Mode
{
	A, Q, W
}
