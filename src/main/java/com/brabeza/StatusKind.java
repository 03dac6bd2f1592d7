package com.brabeza;

/** The constraint type of a task (column 25), in the order of the library's eight constraint types */
public enum StatusKind
{
	C, A, F, S, U, V, W, Z
}
