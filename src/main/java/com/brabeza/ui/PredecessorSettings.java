package com.brabeza.ui;

/**
 * Holds the relation display chosen in the home tab.
 */
public class PredecessorSettings {
    private static PredecessorType type = PredecessorType.RESOURCE_PREDECESSOR;

    public static void setType(PredecessorType newType) {
        type = newType;
    }
}
