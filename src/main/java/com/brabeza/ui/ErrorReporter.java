/*
 * Maps the integer levels onto java.util.logging levels and JOptionPane message types: 30 and
 * above is severe or error, 20 to 29 is warning, and anything lower is information. Every log
 * method ends in log(String, Level), and every user-facing method in showMessage, which logs first
 * and then shows the dialog. The aliases differ only in the level they fix.
 */
package com.brabeza.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Messages to the user (a JOptionPane box, also written to the log) and to the log alone.
 * The callers pass the levels 10 (information), 20 (warning) and 30 (error).
 */
public class ErrorReporter {
    // a flag of the obfuscator (FileHeader); it keeps its normal value
    public static int debug = 0;

    private static final Logger logger = Logger.getLogger(ErrorReporter.class.getName());

    /**
     * The levels are thresholds, not exact matches: 25 gives WARNING, and 5 or a negative level
     * gives INFO.
     */
    private static Level levelOf(int level) {
        return level >= 30 ? Level.SEVERE : (level >= 20 ? Level.WARNING : Level.INFO);
    }

    /**
     * Uses the same thresholds as levelOf, so a dialog's icon agrees with the level written to the
     * log.
     */
    private static int messageTypeOf(int level) {
        return level >= 30 ? JOptionPane.ERROR_MESSAGE
                : (level >= 20 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
    }

    // ---- the log

    public static void log(String msg, Level level) {
        logger.log(level, msg);
    }

    public static void log(int level, String msg) {
        log(msg, levelOf(level));
    }

    public static void log(String msg) {
        log(10, msg);
    }

    public static void logMessage(int level, String msg) {
        log(level, msg);
    }

    public static void info(String msg) {
        log(10, msg);
    }

    public static void warning(String msg) {
        log(20, msg);
    }

    public static void error(String msg) {
        log(30, msg);
    }

    public static void logError(String msg) {
        log(30, msg);
    }

    // the message followed by the milliseconds since start
    public static void logElapsed(long start, String msg) {
        // The elapsed milliseconds are appended straight after msg with no separator.
        log(msg + (System.currentTimeMillis() - start));
    }

    // ---- the user

    public static void showMessage(int level, String msg) {
        log(level, msg);
        // The dialog is modal, so this waits until the user closes it; a null AppContext.instance
        // lets JOptionPane use its default frame.
        JOptionPane.showMessageDialog(AppContext.instance, msg,
                UIManager.getString("OptionPane.messageDialogTitle"), messageTypeOf(level));
    }

    public static void report(int level, String msg) {
        showMessage(level, msg);
    }

    public static void message(int level, String msg) {
        showMessage(level, msg);
    }

    public static void showStatus(int level, String msg) {
        showMessage(level, msg);
    }

    public static void report(String msg) {
        showMessage(10, msg);
    }

    public static void notice(String msg) {
        showMessage(10, msg);
    }

    public static void showWarning(String msg) {
        showMessage(20, msg);
    }

    public static void showError(String msg) {
        showMessage(30, msg);
    }

    public static void reportError(String msg) {
        showMessage(30, msg);
    }

    public static void reportInvalid(String msg) {
        showMessage(30, msg);
    }
}
