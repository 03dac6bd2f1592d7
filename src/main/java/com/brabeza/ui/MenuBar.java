package com.brabeza.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * The menu of the home tab's tab button: one entry per action (the document's tabs),
 * shown in the window of its dropdown.
 */
public class MenuBar extends RibbonBasePanel {
    private final Map<String, AbstractAction> actions = new LinkedHashMap<String, AbstractAction>();

    public MenuBar() {
        setOpaque(false);
        setLayout(new GridLayout(0, 1));
    }

    public void addAction(String id, AbstractAction action) {
        actions.put(id, action);
    }

    public void clearActions() {
        actions.clear();
    }

    /** Builds one entry per action. */
    public void refresh() {
        removeAll();
        for (Map.Entry<String, AbstractAction> entry : actions.entrySet()) {
            JButton button = new RibbonButton();
            button.setAction(entry.getValue());
            button.setText(entry.getKey());
            button.setBorderPainted(false);
            button.setContentAreaFilled(false);
            button.setFocusable(false);
            button.setHorizontalAlignment(SwingConstants.LEFT);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (getPopupHandler() != null) {
                        getPopupHandler().focusLost(null);
                    }
                }
            });
            add(button);
        }
        JFrameRibbonTest.applyDefaultFont(this);
        revalidate();
    }

    /** Brings the entries up to date before the menu is shown. */
    public void update() {
        refresh();
    }
}
