/*
 * Opens a read-only text window that shows the model of the application's first tab as debug text.
 * The constructor sets the title, places and sizes the window, builds a scrolling text area with
 * initial text and appends the record before showing the frame.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InfoFrame extends JFrame {
    JTextArea textArea;
    private static final String[] strings;

    static {
        String[] decoded = new String[4];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        strings = decoded;
    }

    public InfoFrame() throws HeadlessException {
        // The title comes from strings[0], which the static initializer fills before any
        // constructor runs.
        super(strings[0]);
        this.placeWindow();
        this.textArea = new JTextArea(strings[2]);
        JScrollPane scrollPane = new JScrollPane(this.textArea);
        this.textArea.setEditable(false);
        this.getContentPane().add(scrollPane, BorderLayout.CENTER);
        // Loading before setVisible puts the record in place before the window appears.
        this.loadRecord();
        this.setVisible(true);
    }

    private void placeWindow() {
        // The window opens 25 pixels right of and below the main window's location.
        final double offset = 25.0;
        Point point = AppContext.instance.getLocation();
        this.setLocation((int) (point.getX() + offset), (int) (point.getY() + offset));
        this.setSize(980, 700);
    }

    public void appendText(String text) {
        this.textArea.append(text + "\n");
    }

    public void loadRecord() {
        AppState appState = AppContext.getFirstTab();
        FilterDataSource model;
        // A null first tab throws NullPointerException inside this try, so it also leads to the
        // strings[3] notice.
        try {
            model = appState.getModel();
        } catch (Exception e) {
            this.appendText(strings[3]);
            return;
        }
        this.appendText(model.toDebugString());
    }

    // Decodes an obfuscated string constant with a rotating five-value key.
    private static String decode(String encoded) {
        // Keys repeat every five positions, so index 7 uses the key for index 2 (5).
        char[] chars = encoded.toCharArray();
        if (chars.length == 0) return "";
        int index = 0;
        do {
            int keyChar;
            switch (index % 5) {
                case 0:
                    keyChar = 126;
                    break;
                case 1:
                    keyChar = 12;
                    break;
                case 2:
                    keyChar = 46;
                    break;
                case 3:
                    keyChar = 125;
                    break;
                default:
                    keyChar = 26;
            }

            chars[index] = (char) (chars[index] ^ keyChar);
            ++index;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
