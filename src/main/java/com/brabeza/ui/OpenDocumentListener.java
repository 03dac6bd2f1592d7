/*
 * Handles the file chooser's action events for the export dialog's owner. On an approved selection
 * it stores the chosen file's absolute path in AppContext.currentPath and lets the owner resolve
 * it. It then either starts loading or, when resolution yields null, schedules a
 * DelayedReopenTask.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * Action triggered on file chooser event
 */
class OpenDocumentListener extends AbstractAction {
    final ExportDialog prompt;
    private static final String expectedCommand;

    OpenDocumentListener(ExportDialog prompt) {
        this.prompt = prompt;
    }   // OpenDocumentListener(ExportDialog prompt)


    public void actionPerformed(ActionEvent actionEvent) {
        // Only approval acts; any other command, such as a cancel, leaves AppContext.currentPath
        // untouched.
        if (actionEvent.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
            AppContext.currentPath = ((JFileChooser) actionEvent.getSource()).getSelectedFile().getAbsolutePath();
            // The raw path is stored first and then replaced with the owner's resolved form, so
            // currentPath ends up null when resolution fails.
            AppContext.currentPath = prompt.owner.resolveOpenPath(AppContext.currentPath);
            if (AppContext.currentPath == null) {
                // With no resolved path, a DelayedReopenTask runs on the shared scheduler after
                // 100 milliseconds, and startLoading is not called for this event.
                AppContext.scheduler.schedule(new DelayedReopenTask(prompt.owner), 100L);
                return;
            }
            prompt.owner.startLoading();
        }
    } //actionPerformed(ActionEvent e)


    static {
        char[] charArray = "".toCharArray();
        for (int b = 0; b < charArray.length; b++) {
            int i;
            switch (b % 5) {
                case 0:
                    i = 100;
                    break;
                case 1:
                    i = 18;
                    break;
                case 2:
                    i = 72;
                    break;
                case 3:
                    i = 8;
                    break;
                default:
                    i = 109;
                    break;
            }
            charArray[b] = (char) (charArray[b] ^ i);
        }
        expectedCommand = new String(charArray).intern();
    }
} // OpenDocumentListener
