package com.brabeza.ui;

import java.util.Vector;

/**
 * A named definition with three numbers and option bits: the base of ColumnType and StatusCode.
 * The code of a definition is its place among all definitions made.
 */
public class BaseColumn {

	public static boolean compact;

	private static Vector<BaseColumn> definitions = new Vector<BaseColumn>();

	protected String name;
	protected int first;
	protected int second;
	protected int third;
	protected int options = 0;

	public BaseColumn(String name, int first, int second, int third) {
		this.name = name;
		this.first = first;
		this.second = second;
		this.third = third;
		definitions.add(this);
	}

	/** Adds the option bits that the number key chose */
	public void apply(int key, int bits) {
		options |= bits;
	}

	public void setSortOrder(int key, int order) {
		apply(key, order);
	}

	/** The code of the definition with this name, or -1 */
	public static int codeOf(String name) {
		for (int i = 0; i < definitions.size(); i++) {
			if (definitions.get(i).name.equals(name))
				return i;
		}
		return -1;
	}

	public static int parseCode(String name) {
		return codeOf(name);
	}
}
