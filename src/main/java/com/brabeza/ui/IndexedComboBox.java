package com.brabeza.ui;

import java.util.Objects;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A combo box that keeps the position chosen last. JComboBox finds the selected index by
 * comparing texts, so of several entries with the same (blank, hidden) text it always reports the
 * first; the callers choose by position.
 */
public class IndexedComboBox<E> extends JComboBox<E> {

	private int chosen = -1;

	public IndexedComboBox() {
		super();
	}

	public IndexedComboBox(E[] items) {
		super(items);
	}

	public IndexedComboBox(Vector<E> items) {
		super(items);
	}

	@Override
	public void setSelectedIndex(int index) {
		chosen = index;
		super.setSelectedIndex(index);
	}

	@Override
	public int getSelectedIndex() {
		if (chosen >= 0 && chosen < getItemCount() && Objects.equals(getItemAt(chosen), getSelectedItem())) {
			return chosen;
		}
		return super.getSelectedIndex();
	}
}
