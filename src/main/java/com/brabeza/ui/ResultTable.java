/*
 * Shows the rows of a FilterDataSource in a JTable. Its columns are added one at a time by
 * addDataColumn, and all its cells share one ValueCellRenderer. refreshRowStyles disables the
 * toolbar and shows the busy cursor, then sets each row's shown state and highlight colour from
 * the toolbar in one of three modes: an explicit list of row ids, a free-text filter, or the
 * selected per-field filters. Exceptions are logged with one of two decoded prefixes. The key
 * column index given at construction picks the header renderer for added columns.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.ActionRow;
import com.brabeza.Alignment;
import com.brabeza.ColumnDef;
import com.brabeza.Item;

public class ResultTable extends JTable {
    private FilterDataSource model = null;
    private ValueCellRenderer renderer = null;
    private int keyColumnIndex = 0;
    private String keyColumnName = "";
    private static final String[] strings;

    public ResultTable() {
        initialize(0);
    }
    public ResultTable(int keyIndex) {
        initialize(keyIndex);
    }

    private void initialize(int keyIndex) {
        model = new FilterDataSource();
        // Column auto-creation is turned off before setModel, otherwise setting the model would
        // build columns from it; columns come only from addDataColumn.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(19);
        setGridColor(LicenseChecker.lightGray);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The renderer is built from the model it renders and is the one instance getCellRenderer
        // returns for every cell.
        renderer = new ValueCellRenderer(model);
        getTableHeader().setReorderingAllowed(false);
        keyColumnIndex = keyIndex;
    }

    public FilterDataSource getDataModel() {
        return model;
    }

    public void addDataColumn(ColumnDef column) {
        boolean verbose = AppState.verbose;
        // Columns the license checker excludes are skipped entirely, so they never reach the
        // column model.
        if( !LicenseChecker.isNotExcluded(column.getIndex()) ) {
            return;
        }
        TableColumn tableColumn = new TableColumn(column.getIndex(),column.getWidth());
        tableColumn.setCellRenderer(renderer);
        Alignment alignment = column.getAlignment();
        int swingAlignment;
        // LEFT and CENTER map to the Swing constants of the same name, and any other alignment
        // maps to RIGHT; with verbose set, each case falls through to RIGHT.
        switch( alignment ) {
            case LEFT:
                swingAlignment = SwingConstants.LEFT;
                if( !verbose ) {
                    break;
                }
            case CENTER:
                swingAlignment = SwingConstants.CENTER;
                if( !verbose ) {
                    break;
                }
            default:
                swingAlignment = SwingConstants.RIGHT;
                break;
        }
        // The alignment is set on the single shared renderer, not on this column.
        renderer.setHorizontalAlignment(swingAlignment);
        // Column 190 replaces the header's default renderer and, unless verbose is set, gets no
        // header renderer of its own.
        if( 190 == column.getIndex() ) {
            getTableHeader().setDefaultRenderer(new HeaderRenderer(this));
        }
        if( 190 != column.getIndex() || verbose ) {
            // A positive key column index selects a renderer built for that index; with verbose
            // set, it is at once replaced by the default renderer.
            if( keyColumnIndex > 0 ) {
                tableColumn.setHeaderRenderer(AppContext.instance.createRenderer(keyColumnIndex));
                if( verbose ) {
                    tableColumn.setHeaderRenderer(AppContext.instance.createDefaultRenderer());
                }
            } else {
                tableColumn.setHeaderRenderer(AppContext.instance.createDefaultRenderer());
            }
        }
        String name = column.getName();
        tableColumn.setIdentifier(name);
        // The name of column 1 is remembered for getKeyColumnName.
        if( 1 == column.getIndex() ) {
            keyColumnName = name;
        }
        tableColumn.setHeaderValue(name);
        addColumn(tableColumn);
    }

    @Override
    public JToolTip createToolTip() {
        RichToolTip tip = new RichToolTip();
        tip.setDelay(60);
        // The one-minute dismiss delay (60 * 1000 ms) is set on the shared ToolTipManager, so it
        // applies to every tooltip in the application, and the table is registered each time a tip
        // is created.
        ToolTipManager.sharedInstance().setDismissDelay(60*1000);
        ToolTipManager.sharedInstance().registerComponent(this);
        return tip;
    }

    public void refreshRows(boolean forceReload, FilterToolBar toolBar) {
        refreshRowStyles(forceReload, toolBar, false);
    }

    public void refreshRowStyles(boolean forceReload, FilterToolBar toolBar, boolean textPriority) {
        boolean verbose = AppState.verbose;
        AppContext.showBusyCursor();
        toolBar.setEnabled(false);
        Item document = AppContext.getDocument();
        boolean isAnd = toolBar.isAndMode();
        boolean isNot = toolBar.isNotMode();
        // Each break to this label leaves the try block and continues at the steps that re-enable
        // the toolbar and hide the busy cursor; the catch paths go through reportError instead.
        applyFilters:
        try {
            if (forceReload) {
                model.selectAll();
            }
            FilterState filter = toolBar.getState();
            boolean isPreferenceOn = Preferences.tabFilter().isEnabled();
            // Row-id mode: when the filter lists row ids and the tab filter preference is on, each
            // row is shown exactly when its id is in the list, and its colour is cleared; no later
            // mode runs.
            if( filter.hasRowIds() && isPreferenceOn ) {
                for( int i = 0; i < model.countRows(); i++ ) {
                    ActionRow actionRow = model.getRow(i);
                    boolean listed = filter.getRowIds().contains(actionRow.getId());
                    model.setRowState(actionRow.getId(), listed,true);
                    model.setRowColor(actionRow.getId(),null);
                    if( verbose) {
                        break applyFilters;
                    }
                }
                if( !verbose ) {
                    break applyFilters;
                }
            }
            // Text mode runs when the filter has no items and either textPriority or the
            // preference is set. A non-empty text that the document accepts as a filter shows just
            // the rows matching it ignoring case, and the method then stops whether or not the
            // text was used.
            if( (textPriority || isPreferenceOn) && filter.hasNoItems() ) {
                String textFilter = filter.getValue();
                if( textFilter != null && textFilter.length() > 0 ) {
                    if( document.isFilter(textFilter) ) {
                        for( int i = 0; i < model.countRows(); i++ ) {
                            ActionRow actionRow = model.getRow(i);
                            model.setRowState(actionRow.getId(), AppContext.getDocument().matchesIgnoringCase(actionRow,textFilter), true);
                            model.setRowColor(actionRow.getId(), null);
                            if( verbose ) {
                                break applyFilters;
                            }
                        }
                    }
                }
                if( !verbose ) {
                    break applyFilters;
                }
            }
            ArrayList fieldList = toolBar.getSelectedFilters();
            boolean useBlanks = toolBar.isIncludeBlanks();
            for( int i = 0; i < model.countRows(); i++ ) {
                if( verbose ) {
                    return;
                }
                // Rows already shown are left as they are; only the others are tested against the
                // selected fields.
                if( model.isRowShown(i) ) {
                    continue;
                }
                ActionRow viewRow = model.getRow(i);
                Iterator itr = fieldList.iterator();
                boolean toShow = true;
                // stops at the first known field that does not match
                while( toShow && itr.hasNext() ) {
                    String fieldName = (String)itr.next();
                    // Names the document does not know as filters are skipped and leave toShow
                    // unchanged, so a row with no known field keeps toShow true.
                    if( document.isFilter(fieldName) ) {
                        if( isAnd ) {
                            toShow = document.matchesExact(viewRow,fieldName);
                        } else {
                            toShow = isNot ? ( document.matchesIgnoringCase(viewRow,fieldName) ) : (document.matchesExact(viewRow,fieldName));
                        }
                    }
                }
                // With blanks included, or outside AND mode, the match result decides visibility.
                // In AND mode without blanks every row is shown and only rows matching every field
                // are coloured yellow; for example, fields a and b with a row matching only a give
                // a shown, uncoloured row.
                if( useBlanks || !isAnd ) {
                    model.setRowState(viewRow.getId(),toShow,isNot);
                    model.setRowColor(viewRow.getId(),null);
                } else {
                    model.setRowState(viewRow.getId(),true,true);
                    if( toShow ) {
                        model.setRowColor(viewRow.getId(), Color.YELLOW);
                    } else {
                        model.setRowColor(viewRow.getId(),null);
                    }
                }
            }
        } catch(IllegalArgumentException x ) {
            reportError(strings[0], x, toolBar);
            return;
        } catch(Exception x ) {
            reportError(strings[1], x, toolBar);
            return;
        }
        toolBar.setEnabled(true);
        AppContext.hideBusyCursor();
    }

    /**
     * Re-enables the toolbar, sets the wait cursor, prints the stack trace and logs the prefix
     * followed by the exception message.
     */
    private void reportError(String prefix, Exception x, FilterToolBar toolBar) {
        toolBar.setEnabled(true);
        AppContext.setWaitCursor(true);
        x.printStackTrace();
        ErrorReporter.log(prefix + x.getMessage());
    }

    public void removeAllColumns() {
        boolean verbose = AppState.verbose;
        TableColumnModel columnModel = getColumnModel();
        int columnCount = columnModel.getColumnCount();
        // Always removes the first column and re-reads the count, since indexes shift after each
        // removal.
        while( columnCount > 0 ) {
            removeColumn(columnModel.getColumn(0));
            columnCount = columnModel.getColumnCount();
            if( verbose) {
                break;
            }
        }
    }

    @Override
    public TableCellRenderer getCellRenderer(int row,int col) {
        return renderer;
    }

    @Override
    public int getRowHeight() {
        // The base height is multiplied by the page count; for example, the 19 set in initialize
        // with 3 pages gives 57.
        return super.getRowHeight()* AppContext.getPageCount();
    }

    public String getKeyColumnName() {
        return keyColumnName;
    }

    static {
        // Index 0 prefixes IllegalArgumentException messages and index 1 prefixes all other
        // exceptions.
        strings = new String[] { decode(""), decode("") };
    }

    // Strings are stored XOR-encoded.
    private static String decode(String text) {
        char[] data = text.toCharArray();
        for (int i = 0; i < data.length; i++) {
            int key = 0;
            switch( i % 5 ) {
                case 0: key = 32; break;
                case 1: key = 20; break;
                case 2: key = 68; break;
                case 3: key = 55; break;
                case 4: key = 69; break;
            }
            // Uses the same five-key cycle as the other decoders but with its own keys; index i
            // uses the key for i % 5.
            data[i] ^= key;
        }
        return new String(data).intern();
    }
}
