package com.brabeza.ui;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.metal.MetalComboBoxIcon;

/**
 * A combo box of the home tab whose arrow is a button of the tab: the button's own
 * action (the tab's toggle handler) opens and closes the list.
 */
public class RibbonCombo extends IndexedComboBox {
    final RibbonFilterPanel owner;
    final JButton arrow;

    public RibbonCombo(RibbonFilterPanel owner, JButton arrow) {
        this.owner = owner;
        this.arrow = arrow;
        if (arrow.getIcon() == null) {
            arrow.setIcon(new MetalComboBoxIcon());
        }
        updateUI();
    }

    @Override
    public void updateUI() {
        if (arrow == null) {    // called by the super constructor
            super.updateUI();
            return;
        }
        setUI(new BasicComboBoxUI() {
            @Override
            protected JButton createArrowButton() {
                return arrow;
            }

            @Override
            public void configureArrowButton() {
                super.configureArrowButton();
                // the button's action toggles the list; a second toggle on press would undo it
                arrowButton.removeMouseListener(popupMouseListener);
                arrowButton.removeMouseMotionListener(popupMouseMotionListener);
            }
        });
    }

    @Override
    public void addNotify() {
        // the tab takes the arrow out of its panel after this combo was built: take it back
        if (arrow != null && arrow.getParent() != this) {
            add(arrow);
        }
        super.addNotify();
    }
}
