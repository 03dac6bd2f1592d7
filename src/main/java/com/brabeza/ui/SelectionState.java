package com.brabeza.ui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

import com.brabeza.ActionRow;

/**
 * The state of each row of a FilterDataSource, in the order of its rows and
 * keyed by row id: whether the filter shows the row, its colour and its check
 * mark (an expanded row).
 */
public class SelectionState {
    private ArrayList<Integer> keys = new ArrayList<>();
    private HashMap<Integer, Boolean> shown = new HashMap<>();
    private HashMap<Integer, Boolean> checked = new HashMap<>();
    private HashMap<Integer, Color> colors = new HashMap<>();
    // where a row registered by insertRow goes: after the row registered last
    private int insertAt = 0;

    /**
     * Registers a loaded row after the others.
     */
    public void addRow(ActionRow row, boolean expanded) {
        insertAt = keys.size();
        add(row.getId(), expanded);
    }

    /**
     * Registers a row inserted with its parent: a known row marks the place
     * where the new rows that follow it go.
     */
    public void insertRow(ActionRow row) {
        int inx = keys.indexOf(row.getId());

        if (inx > -1) {
            insertAt = inx + 1;
        } else {
            add(row.getId(), row.isOpenable());
        }
    }

    private void add(Integer key, boolean expanded) {
        keys.add(insertAt++, key);
        shown.put(key, true);
        checked.put(key, expanded);
    }

    /**
     * The shown flags of the rows, in row order.
     */
    public boolean[] getShownFlags() {
        boolean[] flags = new boolean[keys.size()];

        for (int i = 0; i < flags.length; i++) {
            flags[i] = shown.get(keys.get(i));
        }
        return flags;
    }

    /**
     * The colours of the rows, in row order.
     */
    public Color[] getColors() {
        Color[] rowColors = new Color[keys.size()];

        for (int i = 0; i < rowColors.length; i++) {
            rowColors[i] = colors.get(keys.get(i));
        }
        return rowColors;
    }

    public void setState(Integer key, boolean isShown, boolean isChecked) {
        shown.put(key, isShown);
        checked.put(key, isChecked);
    }

    public void setColor(Integer key, Color color) {
        colors.put(key, color);
    }

    /**
     * Shows every row.
     */
    public void showAll() {
        for (Integer key : keys) {
            shown.put(key, true);
        }
    }

    /**
     * Hides every row.
     */
    public void hideAll() {
        for (Integer key : keys) {
            shown.put(key, false);
        }
    }

    /**
     * Toggles the check mark of a row.
     */
    public void toggleChecked(Integer key) {
        checked.put(key, !checked.get(key));
    }

    public void setChecked(Integer key, boolean isChecked) {
        checked.put(key, isChecked);
    }

    /**
     * Whether the row is one of the rows kept here (the rows a filter is tried on).
     */
    public boolean contains(Integer key) {
        return shown.containsKey(key);
    }

    /**
     * The check mark of a row.
     */
    public boolean isChecked(Integer key) {
        return checked.get(key);
    }

    @Override
    public String toString() {
        return shown.toString();
    }
}
