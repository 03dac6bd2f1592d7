/*
 * Binds Escape to this action anywhere in the dialog's window, through the root pane's input and
 * action maps. The constructor does the binding, so creating one is enough. On Escape it records a
 * cancel in ValuePickerDialog's static result and hides the dialog.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Lets the Escape key close the value picker dialog as a cancel.
 */
public class DialogHelper extends AbstractAction {
    final ValuePickerDialog dialog;

    DialogHelper(ValuePickerDialog dialog) {
        this.dialog = dialog;
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        // This action-map key must equal the input-map key set just above, or Escape would find no
        // action.
        dialog.getRootPane().getActionMap().put("cancel", this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ValuePickerDialog.result = JOptionPane.CANCEL_OPTION;
        dialog.setVisible(false);
    }
}
