package com.brabeza.ui;

import com.brabeza.DateOrder;

/**
 * Case numbers of the date orders for the settings dialog's switch
 * (1 and 2 for the first two orders, 0 for the rest).
 */
class FormatOrderSwitchMap {
    static final int[] caseIndex = new int[DateOrder.values().length];

    static {
        caseIndex[DateOrder.DMY.ordinal()] = 1;
        caseIndex[DateOrder.MDY.ordinal()] = 2;
    }
}
