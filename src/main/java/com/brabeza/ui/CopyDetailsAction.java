/*
 * Swing action that, when fired, assembles a text block from a localized heading, fixed masked
 * fragments and the contents of the file whose path LicenseChecker stores, then hands it to
 * LicenseChecker to copy to the clipboard. The fragments are unmasked once in the static
 * initializer at class load, so they are ready before any event arrives.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CopyDetailsAction extends AbstractAction {
    final MainController controller;
    private static final String[] strings = new String[3];

    CopyDetailsAction(MainController mainController) {
        this.controller = mainController;
    } // CopyDetailsAction(MainController mainController)


    public void actionPerformed(ActionEvent actionEvent) {
        StringBuffer details = new StringBuffer();
        details.append(Localizer.get(strings[2])).append(strings[0]);
        // The path is looked up again on each click rather than kept in this action, and the file
        // content is placed after the second fixed fragment.
        String fileContent = ReportFormatter.readFileContent(LicenseChecker.getStoredFilePath());
        details.append(strings[1]).append(fileContent);
        LicenseChecker.copyToClipboard(details.toString());
    } // actionPerformed


    static {
        strings[0] = unmask("");
        strings[1] = unmask("");
        strings[2] = unmask("");
    } // static


    private static String unmask(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 127;
                    break;
                case 1:
                    mask = 92;
                    break;
                case 2:
                    mask = 126;
                    break;
                case 3:
                    mask = 108;
                    break;
                default:
                    mask = 25;
                    break;
            }
            // XOR with a five-value key cycled by index; for example, index 7 uses 7 % 5 = 2, so
            // key 126, and applying the routine twice returns the input.
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    } // unmask
} // CopyDetailsAction
