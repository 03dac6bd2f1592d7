package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * A combo box of the page setup (printers, paper sizes, fit to pages wide or tall, orientation).
 * It keeps its own width in the setup's rows, so that the glue after it takes the rest, and it
 * keeps the position chosen last, so that choices of the same text (blank ones) stay apart. The
 * third argument stands where the compiled code passed its access tag: it is not used.
 */
class PaperSizeComboBox extends JComboBox {

	private int chosen = -1;

	PaperSizeComboBox(PrintSetupPanel owner, String[] items, Object unused) {
		super(items);
	}

	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	@Override
	public void setSelectedIndex(int index) {
		chosen = index;
		super.setSelectedIndex(index);
	}

	@Override
	public int getSelectedIndex() {
		if (chosen >= 0 && chosen < getItemCount() && getItemAt(chosen) == getSelectedItem()) {
			return chosen;
		}
		return super.getSelectedIndex();
	}
}
