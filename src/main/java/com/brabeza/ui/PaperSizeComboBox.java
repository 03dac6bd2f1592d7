package com.brabeza.ui;

import java.awt.Dimension;

/**
 * A combo box of the page setup (printers, paper sizes, fit to pages wide or tall, orientation).
 * It keeps its own width in the setup's rows, so that the glue after it takes the rest, and it
 * keeps the position chosen last (IndexedComboBox). The third argument stands where the compiled
 * code passed its access tag: it is not used.
 */
class PaperSizeComboBox extends IndexedComboBox {

	PaperSizeComboBox(PrintSetupPanel owner, String[] items, Object unused) {
		super(items);
	}

	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
}
