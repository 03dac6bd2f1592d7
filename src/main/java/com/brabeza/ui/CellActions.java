/*
 * Handles clicks on result-table cells. handleCellToggle maps the clicked view position to model
 * indexes. For model column 1, on a row whose value at index 7 differs from the translated status
 * key, it opens the row's file when it can, marks the row checked and posts the row on the default
 * EventBus. handleCellAction dispatches on the column descriptor's kind to run row actions, switch
 * views or pass a caption to the license checker. When AppState.verbose is set, each handled case
 * falls through into the next.
 */
package com.brabeza.ui;

import java.util.Date;

import com.brabeza.ActionRow;
import com.brabeza.ColumnDescriptor;

public class CellActions {
    
    private static final String statusKey;
    
    public static boolean handleCellToggle(FilterDataSource model, ResultTable table, int row, int column) {
        // The row index comes from the view, so it is mapped through the data source, and the
        // column through the table's column model, before either is used for a lookup.
        int modelRow = model.viewToModel(row);
        int modelColumn = table.convertColumnIndexToModel(column);
        if( 1 == modelColumn ) {
            ActionRow actionRow = model.getRow(modelRow);
            Object status = actionRow.getValue(7);
            // A row whose status equals the translated key is left alone and the method returns
            // false, as it does for every column other than 1.
            if( !status.equals(Localizer.translate(statusKey)) ) {
                // Only an openable row that is not open yet gets opened and marked checked by its
                // id; otherwise nothing opens, but the row is still posted below.
                if (actionRow.isOpenable() && !AppContext.isAlreadyOpen(actionRow)) {
                    AppContext.instance.openFile(actionRow);
                    model.setRowChecked(actionRow.getId(), true);
                    if (AppState.verbose) {
                        model.viewToModel(actionRow.getId());
                    }
                } else {
                    model.viewToModel(actionRow.getId());
                }
                // The row is posted on both paths, and true tells the caller the toggle was
                // handled.
                EventBus.getDefault().post(actionRow);
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike handleCellToggle, row and column are used as given, so callers pass model indexes.
     */
    public static void handleCellAction(FilterDataSource model, int row, int column,
                                        RowActions rowActions, String infoTemplate) {
        boolean verbose = AppState.verbose;
        ActionRow actionRow = model.getRow(row);
        switch( ColumnDescriptor.get(column).getKind() ) {
            case SELECTOR_KIND:
                rowActions.handle(actionRow);
                if (!verbose) {
                    return;
                }
            case FILENAME_KIND:
                // An empty filename at index 6 ends the action before any view switch.
                if( ((String)actionRow.getValue(6)).length() <= 0 ) {
                    return;
                }
                AppContext.switchView(2, actionRow);
                if (!verbose) {
                    return;
                }
            case DATE_KIND:
                Date date = (Date) model.getValue(row, column);
                if( null == date ) {
                    return;
                }
                AppContext.switchView(6, new DateFilter(date, DateRange.DAY));
                if( !verbose ) {
                    return;
                }
            case FLAG_KIND:
                String caption = (String) actionRow.getValue(186);
                String defaultCaption = (String) actionRow.getValue(187);
                // The default caption is appended only when non-empty, so caption "A" with default
                // "B" gives "AB".
                if( null != defaultCaption && defaultCaption.length() > 0 ) {
                    caption += ""+defaultCaption;
                }
                LicenseChecker.validateWithFallback(caption, infoTemplate);
                break;
            default:
                return;
        }
    }
    
    static {
        statusKey = decode("");
    }

    // Strings are stored XOR-encoded.
    private static String decode(String text) {
        char[] data = text.toCharArray();
        for( int i = 0; i < data.length; i++ ) {
            int key = 0;
            switch( i % 5 ) {
                case 0: key = 22; break;
                case 1: key = 30; break;
                case 2: key = 123; break;
                case 3: key = 58; break;
                case 4: key = 45; break;
            }
            // The key repeats every five characters, so index 7 uses the same key as index 2;
            // applying the same XOR twice restores the input.
            data[i] ^= key;
        }
        return new String(data).intern();
    }
}
