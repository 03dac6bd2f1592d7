package com.brabeza.ui;

/**
 * How the relations between items are shown (the relation display combo of the home tab).
 */
public enum PredecessorType {
    RESOURCE_PREDECESSOR,
    CRITICAL_PREDECESSOR,
    SUCCESSOR_PREDECESSOR
}
