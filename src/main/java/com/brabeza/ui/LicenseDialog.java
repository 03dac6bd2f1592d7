package com.brabeza.ui;

import javax.swing.JOptionPane;

/**
 * Tells the user why the licence check refused (the reason LicenseChecker.checkLicense passes) and
 * returns false: the program may not go on.
 */
public class LicenseDialog {

    public static boolean show(int reason) {
        String text;
        switch (reason) {
            case 1:
                text = "No licence file was found.";
                break;
            case 2:
                text = "The licence key is not valid.";
                break;
            case 3:
                text = "The licence has expired.";
                break;
            case 4:
                text = "The evaluation time is over.";
                break;
            case 7:
                text = "The licence key is limited.";
                break;
            default:
                text = "The licence check failed.";
        }
        ErrorReporter.log(20, text);
        JOptionPane.showMessageDialog(null, text, "Licence", JOptionPane.ERROR_MESSAGE);
        return false;
    }
}
