package com.brabeza.ui;

import java.awt.event.FocusListener;

import javax.swing.JPanel;

/**
 * A ribbon band or menu panel. Linked to a RibbonDropdown, it is shown in the window
 * that the dropdown opens: the band when the ribbon has no room for it, the menu panels
 * always.
 */
public class RibbonBasePanel extends JPanel {
    static boolean designMode;
    static boolean toggled;
    static boolean altLayout;
    static boolean altMode;

    /** The dropdown that shows this panel. */
    public RibbonBasePanel dropdown;
    /** In a dropdown: the panel it shows. */
    RibbonBasePanel shownPanel;
    boolean popupMode;
    private FocusListener popupHandler;

    public void setDropdown(RibbonDropdown dropdown) {
        this.dropdown = dropdown;
        dropdown.shownPanel = this;
    }

    /** In a dropdown: the panel to show in its window. */
    public RibbonBasePanel getShownPanel() {
        return shownPanel;
    }

    public void setPopupMode(boolean popupMode) {
        this.popupMode = popupMode;
    }

    /** The handler that closes the window this panel is shown in. */
    public void setPopupHandler(FocusListener handler) {
        popupHandler = handler;
    }

    public FocusListener getPopupHandler() {
        return popupHandler;
    }
}
