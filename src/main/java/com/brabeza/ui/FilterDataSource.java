/*
 * Adapts a list of action rows to a Swing table that shows only the rows a SelectionState marks as
 * shown. loadRows fills the row vector, the id-to-index map and an identity view mapping, with
 * every row visible. After that, changes to shown, checked or color state mark the model dirty,
 * and getRowCount, getValueAt and viewToModel rebuild the mapping lazily. getValueAt turns a view
 * row into a model row and a table column into a descriptor index, then formatValue makes the cell
 * text. The navigation methods and onRowsInserted work on the same model indexes, and the row
 * vector is static, so all instances see the most recent load.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.ActionRow;
import com.brabeza.Alignment;
import com.brabeza.Category;
import com.brabeza.ColumnDef;
import com.brabeza.ColumnDescriptor;
import com.brabeza.EventRecord;
import com.brabeza.Item;
import com.brabeza.Mode;
import com.brabeza.RowGroup;
import com.brabeza.RowRef;
import com.brabeza.StatusKind;
import com.brabeza.TimeValue;
import com.brabeza.ValueType;

/**
 * Table data source responsible for storing actions, selection states, and
 * visibility information used by the action table.
 */
public class FilterDataSource extends AbstractTableModel implements TableColumnModelListener, Navigable, RowModelListener {
    /**
     * Labels for true and false in boolean columns, set once in the static initializer through
     * Localizer.
     */
    static final String trueText;
    static final String falseText;
    /**
     * Per-id shown, checked and color state; null until initialLoad creates it, so methods that
     * dereference it directly need a completed load.
     */
    private SelectionState selection = null;
    /**
     * Model rows in load order, addressed by model index; static, so it is shared by every
     * instance and replaced by each load.
     */
    private static Vector<ActionRow> rows = null;
    /**
     * Number of visible rows; equals viewToModel.length after a refresh.
     */
    private int rowCount = 0;
    /**
     * Set by markDirty; readers that find it set call refreshIndexes before using the view
     * mapping.
     */
    private boolean dirty = false;
    /**
     * Shown flag per model index, taken from the selection on refresh.
     */
    private boolean[] visibleFlags;
    private Color[] rowColors;
    /**
     * viewToModel[v] holds the model index of the v-th visible row.
     */
    private int[] viewToModel;
    /**
     * Row id to model index; rebuilt after each load and each insertion.
     */
    private HashMap<Integer, Integer> rowIndexByKey = new HashMap<>();
    private Vector<ColumnDef> columns = null;
    /**
     * Model index of the selected row, or -1 when none is selected.
     */
    private int selectedRow = -1;

    /**
     * Starts with an empty row vector and the full column set, then registers this instance with
     * the EventHub singleton.
     */
    public FilterDataSource() {
        rows = new Vector<>();
        initColumns();
        EventHub.getInstance().register(this);
    }

    /**
     * Builds 230 column definitions whose position i is also the descriptor index that formatValue
     * switches on. The default is width 60, right aligned; the switch widens columns 1 and 6 and
     * 150 to 179 plus 184, and left-aligns them.
     */
    public void initColumns() {
        columns = new Vector<>(230);

        for (int i = 0; i < 230; ++i) {
            int width = 60;
            Alignment alignment = Alignment.RIGHT;

            switch (i) {
                case 0:
                    width = 25;
                    break;
                case 1:
                    width = 280;
                    alignment = Alignment.LEFT;
                    break;
                case 6:
                    width = 210;
                    alignment = Alignment.LEFT;
                    break;
                case 150:
                case 151:
                case 152:
                case 153:
                case 154:
                case 155:
                case 156:
                case 157:
                case 158:
                case 159:
                case 160:
                case 161:
                case 162:
                case 163:
                case 164:
                case 165:
                case 166:
                case 167:
                case 168:
                case 169:
                case 170:
                case 171:
                case 172:
                case 173:
                case 174:
                case 175:
                case 176:
                case 177:
                case 178:
                case 179:
                case 184:
                    width = 150;
                    alignment = Alignment.LEFT;
                    break;
                default:
                    break;
            }

            // Widths are scaled only in display state 1; the int cast truncates the scaled float
            // toward zero.
            if (LicenseChecker.getDisplayState() == 1) {
                width = (int) LicenseChecker.scale((float) width);
            }

            columns.add(new ColumnDef(i, alignment, width));
        }
    }

    /**
     * Recalculate visibility flags and view-to-model index mapping.
     */
    public void refreshIndexes() {
        visibleFlags = selection.getShownFlags();
        rowColors = selection.getColors();
        // Shown model indexes are collected in order into a scratch array sized for all rows, and
        // only the filled prefix is kept. Example: flags {true, false, true} give viewToModel {0,
        // 2} and rowCount 2.
        int[] temp = new int[visibleFlags.length];
        int count = 0;

        for (int i = 0; i < visibleFlags.length; i++) {
            if (visibleFlags[i]) {
                temp[count++] = i;
            }
        }

        rowCount = count;
        viewToModel = new int[rowCount];
        System.arraycopy(temp, 0, viewToModel, 0, rowCount);
        // Clearing the flag lets later reads reuse this mapping until the next markDirty.
        dirty = false;
    }

    /**
     * The TableModel interface methods required
     * by the AbstractTableModel subclass
     */
    public int getRowCount() {
        // The count is recomputed here because the table asks for it after selection changes that
        // only set the dirty flag.
        if (dirty) {
            refreshIndexes();
        }

        return rowCount;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public String getColumnName(int columnIndex) {
        return getColumn(columnIndex).getName();
    }

    public ColumnDef getColumn(int inx) {
        return columns.elementAt(inx);
    }

    public boolean isCellEditable(int rowInx, int columnInx) {
        return false;
    }

    /**
     * An out-of-range view row or column gives an empty string, and an exception during the
     * refresh or lookup leaves the cell null. The table column is translated through
     * ColumnDef.getIndex before formatting, so the result does not depend on column order.
     */
    public Object getValueAt(int rowIndex, int colIndex) {
        Object val = null;

        try {
            if (dirty) {
                refreshIndexes();
            }

            if ((rowIndex < 0) || (rowIndex >= viewToModel.length)) {
                return "";
            }

            if ((colIndex < 0) || (colIndex >= columns.size())) {
                return "";
            }

            val = getValue(viewToModel[rowIndex], getColumn(colIndex).getIndex());
        } catch (Exception exc) {
            exc.getMessage();
        }

        return val;
    }

    /**
     * Takes a model index and a descriptor column index, not view indexes, so callers outside the
     * table must map rows themselves.
     */
    public Object getValue(int rowIndex, int colIndex) {
        if ((rowIndex < 0) || (rowIndex >= this.rows.size())) {
            return "";
        }

        ActionRow row = this.rows.elementAt(rowIndex);
        return formatValue(colIndex, row);
    }

    /**
     * Indexes of 230 or more are reported and give an empty string. Duration-typed columns are
     * handled before the switch: they use the row's duration text, or else wrap the TimeValue in a
     * Period. Columns with no case return the stored object unchanged.
     */
    private Object formatValue(int colIndex, ActionRow row) {
        if (colIndex >= 230) {
            ErrorReporter.info(Localizer.get(strings[10]));
            return "";
        }

        if (ColumnDescriptor.get(colIndex).getValueType() == ValueType.DURATION) {
            String durationText = row.getDurationText();

            if ((null == durationText) || durationText.isEmpty()) {
                return new Period((TimeValue) row.getValue(colIndex));
            }
            return durationText;
        }
        switch (colIndex) {
            case 1:
            case 6: {
                String details = (String) row.getValue(colIndex);

                // A null detail becomes an empty string, so columns 1 and 6 never show null.
                if ((null == details) || (details == "")) {
                    details = "";
                }
                return details;
            }
            case 2: {
                // Start and finish prefer the row's preformatted text and fall back to the raw
                // stored value when it is missing.
                String startText = row.getStartText();

                if ((null == startText) || (startText == "")) {
                    return row.getValue(colIndex);
                }
                return startText;
            }
            case 3: {
                String finishText = row.getFinishText();

                if ((null == finishText) || (finishText == "")) {
                    return row.getValue(colIndex);
                }
                return finishText;
            }
            case 7:
            case 11:
            case 60:
            case 61:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 139:
            case 189:
            case 191: {
                // A null value here throws on unboxing; through getValueAt such a cell ends up
                // null.
                Boolean value = (Boolean) row.getValue(colIndex);
                if (value) {
                    return trueText;
                }
                return falseText;
            }
            case 9: {
                // Lists the column-0 key of each linked predecessor in the row group, in link
                // order; a missing group gives an empty result.
                RowGroup group = (RowGroup) row.getValue(9);
                String ids = "";

                if (null != group) {
                    Iterator<RowRef> it = group.getLinks().iterator();

                    while (it.hasNext()) {
                        ActionRow linked = it.next().getPredecessor();
                        ids += linked.getValue(0);
                        ids += "";
                    }
                }

                // drop the separator after the last id (a hidden text, so it can be blank)
                if (ids.length() > 1) {
                    ids = ids.substring(0, ids.length() - "".length());
                }
                return ids;
            }
            case 25: {
                // Known status kinds map to localized labels; a null status or any kind not listed
                // gives an empty string.
                StatusKind status = (StatusKind) row.getValue(colIndex);

                if (null == status) {
                    return "";
                }

                switch (status) {
                case C -> {
                    return Localizer.get(strings[16]);
                }
                case A -> {
                    return Localizer.get(strings[6]);
                }
                case F -> {
                    return Localizer.get(strings[8]);
                }
                case S -> {
                    return Localizer.get(strings[9]);
                }
                case U -> {
                    return Localizer.get(strings[12]);
                }
                case V -> {
                    return Localizer.get(strings[15]);
                }

                case W -> {
                    return Localizer.get(strings[18]);
                }
                case Z -> {
                    return Localizer.get(strings[19]);
                }
                default -> {
                    return "";
                }
                }
            }
            case 180: {
                // Modes A and Q have their own labels and every other mode shares one; a null mode
                // throws, because a switch on a null enum does.
                Mode mode = (Mode) row.getValue(colIndex);

                switch (mode) {
                case A -> {
                    return Localizer.get(strings[5]);
                }
                case Q -> {
                    return Localizer.get(strings[14]);
                }
                default -> {
                    return Localizer.get(strings[11]);
                }
                }
            }
            case 182: {
                String text = (String) row.getValue(colIndex);

                // fall back to column 10 when unset
                if (null == text) {
                    text = (String) row.getValue(10);
                }
                return text;
            }
            case 185: {
                // A value equal to strings[17] shows as null. Otherwise that marker is removed
                // only when it starts the value, and only its first occurrence.
                String chg = (String) row.getValue(colIndex);

                if ((null != chg) && (chg.length() > 0)) {
                    if (chg.equals(strings[17])) {
                        return null;
                    }
                    StringBuffer sb = new StringBuffer(chg);
                    int inx = sb.indexOf(strings[17]);

                    if (inx == 0) {
                        sb.delete(inx, strings[17].length());
                    }

                    if (chg.endsWith("")) {
                        sb.setLength(sb.length() - "".length()); // the suffix, a hidden text that can be blank
                    }

                    chg = sb.toString();
                }

                return chg;
            }
            case 186: {
                // The row's own value is used unless it is empty or equal to strings[17]. Then
                // column 185's raw, unformatted value is tried under the same test, and null is
                // returned when neither passes.
                String orig = (String) row.getValue(colIndex);

                if ((null != orig) && (orig.length() >= 1) && !orig.equals(strings[17])) {
                    return orig;
                }

                String ref = (String) getEntryValue(row, 185);

                if ((null != ref) && (ref.length() >= 1) && !ref.equals(strings[17])) {
                    return ref;
                }

                return null;
            }
            case 188: {
                // Successor keys are resolved against the current document; keys with no matching
                // row are skipped, and a null or empty key list gives an empty string.
                LinkedList<Integer> children = row.getSuccessorKeys();

                if ((null == children) || (children.size() == 0)) {
                    return "";
                }
                String ids = "";

                for (Integer key : children) {
                    ActionRow child = AppContext.getDocument().findEntry(key);

                    if (child != null) {
                        ids += child.getValue(0);
                        ids += "";
                    }
                }

                // drop the separator after the last id (a hidden text, so it can be blank)
                if (ids.length() > 1) {
                    ids = ids.substring(0, ids.length() - "".length());
                }
                return ids;
            }
            case 190:
                return null;
            case 226: {
                // Category N has its own label and all others share one; a null category throws on
                // the switch.
                Category category = (Category) row.getValue(colIndex);

                switch (category) {
                case N -> {
                    return Localizer.get(strings[7]);
                }
                default -> {
                    return Localizer.get(strings[13]);
                }
                }
            }
        }
        return row.getValue(colIndex);
    }

    /**
     * True only when the formatted value is a String that Localizer accepts as affirmative. A
     * non-string value is reported and counts as false, and so does null.
     */
    public boolean hasText(int row, int col) {
        String text = null;
        Object obj = null;

        try {
            obj = getValue(row, col);

            if (obj != null) {
                text = (String) obj;
            }
        } catch (ClassCastException exc) {
            ErrorReporter.info(strings[1] + obj);
        }

        return ((null != text) && Localizer.isAffirmative(text));
    }

    /**
     * A full load with no listener, so the max level is computed but not passed on.
     */
    public void load(Item item) throws OutOfMemoryError, Exception {
        loadRows(item, false, null);
    }

    /**
     * An empty row list returns early and leaves the previous rows and selection in place. Any
     * exception is reported and swallowed, and the listener is then not told the max level. The
     * listener is also skipped when refreshSelectionOnly is set.
     */
    public void loadRows(Item item, boolean refreshSelectionOnly, FilterListener listener)
            throws OutOfMemoryError, Exception {
        this.maxLevel = 0;

        try {
            LinkedList<ActionRow> rows = item.getRows();
            if (0 == rows.size()) {
                return;
            }

            // drop the first row keyed 0
            for (ActionRow e : rows) {
                int inx = (Integer) e.getValue(0);

                if (inx == 0) {
                    // Breaking right after the removal stops the for-each iterator from advancing
                    // over a modified list, which would throw ConcurrentModificationException;
                    // only the first row keyed 0 is dropped.
                    rows.remove(e);
                    break;
                }
            }

            initialLoad(rows);
        } catch (Exception exc) {
            ErrorReporter.info(strings[0] + exc.getMessage());
            exc.printStackTrace();
            return;
        }

        if (!refreshSelectionOnly && listener != null) {
            listener.setMaxLevel(this.maxLevel);
        }
    }

    /**
     * Replaces the shared rows and creates a fresh selection, with every row visible, mapped to
     * itself and uncolored, so the table can show all rows without a refresh. maxLevel becomes the
     * largest column-8 value; for example, levels 1, 3 and 2 give 3.
     */
    private void initialLoad(LinkedList<ActionRow> list) {
        FilterDataSource.rows = new Vector<>(list.size());
        selection = new SelectionState();
        visibleFlags = new boolean[list.size()];
        viewToModel = new int[list.size()];
        rowColors = new Color[list.size()];
        int maxInx = 0;
        rowCount = 0;

        for (ActionRow row : list) {
            selection.addRow(row, row.isOpenable());
            rows.add(row);
            maxInx = Math.max(maxInx, (Integer) row.getValue(0));
            visibleFlags[rowCount] = true;
            viewToModel[rowCount] = rowCount;
            rowColors[rowCount] = null;
            this.maxLevel = Math.max(maxLevel, (Integer) row.getValue(8));
            ++rowCount;
        }

        dirty = false;
        // indexOfKey, contains and isRowVisible read this map, so it must follow every replacement
        // of the rows.
        rebuildRowIndex();
    }

    /**
     * A repeated id overwrites its earlier entry, so the map keeps the last model index for that
     * id.
     */
    private void rebuildRowIndex() {
        // build the row key -> index mapping
        rowIndexByKey.clear();

        int inx = 0;
        for (ActionRow row : rows) {
            rowIndexByKey.put(row.getId(), inx++);
        }
    }

    /**
     * The flags go to the selection only; the view mapping catches up on the next read.
     */
    public void setRowState(Integer key, boolean shown, boolean checked) {
        selection.setState(key, shown, checked);

        // indicate flags changed
        markDirty();
    }

    public void setRowColor(Integer key, Color color) {
        selection.setColor(key, color);

        // indicate colors changed
        markDirty();
    }

    /**
     * Reads the last computed flags by model index without refreshing, so a change made since the
     * last refresh is not seen; an unknown id gives false.
     */
    public boolean isRowVisible(Integer key) {
        int inx = indexOfKey(key);
        return ((inx > -1) && (inx < (visibleFlags.length)) && visibleFlags[inx]);
    }

    /**
     * Linear search by outline number in which the first match wins and no match gives null; the
     * argument must not be null.
     */
    public ActionRow findRow(String object) {
        for (ActionRow row : rows) {
            if (object.equals(row.getOutlineNumber())) {
                return row;
            }
        }

        return null;
    }

    public int indexOfKey(Integer key) {
        return rowIndexByKey.getOrDefault(key, -1);
    }

    /**
     * A negative index is clamped to 0, and an index past the mapping forces a refresh. If it is
     * still out of range afterwards, the result is 0, the first model row. Example: with 3 visible
     * rows, viewToModel(5) refreshes and then returns 0.
     */
    public int viewToModel(int index) {
        if (index < 0) {
            index = 0;
        }

        if (index >= viewToModel.length) {
            dirty = true;
        }

        // refresh indexes
        if (dirty) {
            refreshIndexes();
        }

        try {
            return viewToModel[index];
        } catch (Exception exc) {
            return 0;
        }
    }

    public Color getRowColor(int index) {
        // Called for its refresh side effect; the color is then read by the mapped model index,
        // and any out-of-range access gives null.
        viewToModel(index);

        try {
            return rowColors[viewToModel[index]];
        } catch (Exception exc) {
            return null;
        }
    }

    /**
     * Takes a model index; an out-of-range index is reported and gives null.
     */
    public ActionRow getRow(int index) {
        try {
            ActionRow row = rows.elementAt(index);
            return row;
        } catch (IndexOutOfBoundsException exc) {
            ErrorReporter.info(strings[20] + index + strings[21] + rows.size());
            exc.printStackTrace();
            return null;
        }
    }

    /**
     * Maps a view index to a model index and then to the row id; when the mapped index has no row,
     * the result is 1.
     */
    public Integer getRowKey(int inx) {
        int mapped = viewToModel(inx);

        if (rows.size() > mapped) {
            ActionRow r = rows.elementAt(mapped);
            if (r != null) {
                return r.getId();
            }
        }

        return 1;
    }

    private void markDirty() {
        dirty = true;
    }

    /**
     * Does nothing before the first load, when there is no selection yet; clearSelection behaves
     * the same.
     */
    public void selectAll() {
        if (selection != null) {
            selection.showAll();
            markDirty();
        }
    }

    public void clearSelection() {
        if (selection != null) {
            selection.hideAll();
            markDirty();
        }
    }

    /**
     * The model is marked dirty even when the key is null.
     */
    public void toggleRow(Integer key) {
        if (null != key) {
            selection.toggleChecked(key);
        }

        // indicate flags changed
        markDirty();
    }

    public void setRowChecked(Integer key, boolean checked) {
        if (null != key) {
            selection.setChecked(key, checked);
        }

        // indicate flags changed
        markDirty();
        // Unlike the other setters, this one refreshes at once, so the view mapping is current
        // when it returns.
        refreshIndexes();
    }

    /**
     * Takes a model index, and a row counts as shown when its id is not in the selection's set. A
     * missing row is reported and counts as shown.
     */
    public boolean isRowShown(int row) {
        ActionRow r = getRow(row);

        if (r == null) {
            ErrorReporter.info(strings[3] + row);
            return true;
        }

        return !selection.contains(r.getId());
    }

    // AppContext's names: a new tab shows every row, and after a reload the
    // rows whose member files were open lose their check mark
    public void reset() {
        selectAll();
    }

    public boolean contains(ActionRow row) {
        return rowIndexByKey.containsKey(row.getId());
    }

    public void select(Integer key, boolean checked) {
        setRowChecked(key, checked);
    }

    /**
     * An unknown id becomes index -1; getRow then reports it and returns null, so the result is
     * true.
     */
    public boolean isEntryShown(ActionRow row) {
        int inx = indexOfKey(row.getId());
        return isRowShown(inx);
    }

    /**
     * Expanded here means checked in the selection; a missing row makes getId throw on the null
     * result.
     */
    public boolean isExpanded(int row) {
        ActionRow r = getRow(row);
        return selection.isChecked(r.getId());
    }

    public int countRows() {
        return rows.size();
    }

    /**
     * Column model events are ignored; the column list comes only from initColumns.
     */
    public void columnMoved(TableColumnModelEvent e) {
    }

    public void columnAdded(TableColumnModelEvent e) {
    }

    public void columnRemoved(TableColumnModelEvent e) {
    }

    public void columnMarginChanged(ChangeEvent e) {
    }

    public void columnSelectionChanged(ListSelectionEvent e) {
    }

    /**
     * Takes a model index; an out-of-range index makes elementAt throw rather than return null.
     */
    public RowGroup getRowDetails(int row) {
        ActionRow r = rows.elementAt(row);

        if (null != r) {
            return (RowGroup) r.getValue(9);
        }
        return null;
    }

    @Override
    public void setSelectedEntry(Object entry) {
        boolean set = false;
        int inx = -1;

        if (entry instanceof ActionRow) {
            ActionRow row = (ActionRow) entry;
            inx = rows.indexOf(row);

            if (-1 < inx) {
                selectedRow = inx;
                set = true;
            }

            if (!set) {
                ErrorReporter.warning(strings[2]);
            }
        }
    }

    @Override
    public void setSelectedRow(int row) {
        if (row > -1) {
            this.selectedRow = row;
        }
    }

    @Override
    public int getSelectedRow() {
        return selectedRow;
    }

    @Override
    public ActionRow getSelectedEntry() {
        if (-1 < selectedRow) {
            return this.rows.elementAt(selectedRow);
        }
        return null;
    }

    @Override
    public ActionRow nextRow() {
        int next = -1;
        // next visible row in model
        next = viewIndexOf(selectedRow);

        if (next != -1) {
            ++next;
            if (next < viewToModel.length) {
                setSelectedRow(viewToModel(next));
            } else {
                --next; // stay at end
            }

            // The returned row is read from the mapping, so at the end it is the current row
            // again.
            next = viewToModel[next];
        } else {
            // or just next node
            setSelectedRow(Math.min(rows.size() - 1, selectedRow + 1));
            next = selectedRow;
        }

        return rows.elementAt(next);
    }

    @Override
    public ActionRow previousRow() {
        int next = -1;
        // previous visible row in model
        next = viewIndexOf(selectedRow);

        if (next != -1) {
            --next;
            if (next > -1) {
                setSelectedRow(viewToModel(next));
            } else {
                ++next; // stay at start
            }

            next = viewToModel[next];
        } else {
            // or just previous node
            setSelectedRow(Math.max(0, selectedRow - 1));
            next = selectedRow;
        }

        return rows.elementAt(next);
    }

    @Override
    public boolean canNavigate() {
        return true;
    }

    /**
     * Linear scan over the last computed mapping, with no refresh first; -1 means the model row is
     * hidden. selectedViewIndex does the same for the current selection.
     */
    public int viewIndexOf(int actualRowIndex) {
        for (int inx = 0; inx < viewToModel.length; ++inx) {
            if (actualRowIndex == viewToModel[inx]) {
                return inx;
            }
        }

        return -1; // not in view!
    }

    public int selectedViewIndex() {
        for (int inx = 0; inx < viewToModel.length; ++inx) {
            if (selectedRow == viewToModel[inx]) {
                return inx;
            }
        }

        return -1; // not in view!
    }

    /**
     * Returns the stored value without any of formatValue's column rules.
     */
    public Object getEntryValue(ActionRow row, int col) {
        return row.getValue(col);
    }

    /**
     * True when the row is openable or has a child list, even an empty one; a missing row gives
     * false.
     */
    public boolean isExpandable(int rowIndex) {
        ActionRow row = getRow(rowIndex);

        if (row != null) {
            return (row.isOpenable() || (null != row.getChildren()));
        }

        return false;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so a copy would share the arrays, maps and
        // selection with this instance.
        Object copied = super.clone();
        FilterDataSource c = null;

        if (copied instanceof FilterDataSource) {
            c = (FilterDataSource) copied;
        }

        return c;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Deepest column-8 value seen by the last load or the last insertion.
     */
    private int maxLevel = 0;

    /**
     * Depth-first over the row and all its descendants: each is added to the selection and can
     * raise maxLevel, and the recursion goes as deep as the tree.
     */
    private void accumulateLevel(ActionRow row) {
        selection.insertRow(row);

        this.maxLevel = Math.max(this.maxLevel, (Integer) row.getValue(8));

        if (null != row.getChildren()) {
            Iterator<ActionRow> i = row.getChildren().iterator();

            while (i.hasNext()) {
                ActionRow child = i.next();
                accumulateLevel(child);
            }
        }
    }

    @Override
    public void onRowsInserted(ActionRow parent, List<ActionRow> children) {
        maxLevel = 0;

        if (selection != null) {
            accumulateLevel(parent);

            if (null != children) {
                if (children.size() > 0) {
                    ActionRow first = children.get(0);
                    if ((first != null) && !rows.contains(first)) {
                        int parentIndex = rows.indexOf(parent);
                        rows.addAll((parentIndex + 1), children);
                    }
                }
            }

            rebuildRowIndex();

            refreshIndexes();
        }
    }

    @Override
    public void onRecordsChanged(List<EventRecord> recs) {
    }

    public String describeSelection() {
        return selection.toString();
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public SelectionState getSelection() {
        return selection;
    }

    /**
     * Text from strings[4] followed by the selection's own description; this needs a completed
     * load.
     */
    public String toDebugString() {
        StringBuilder sb = new StringBuilder();
        sb.append(strings[4]);
        sb.append(describeSelection());

        return sb.toString();
    }

    static {
        // obfuscated strings
        String[] decoded = new String[22];

        // Runs once at class load and fills the 22-entry text table used by index throughout the
        // class, along with the two boolean labels passed through Localizer.
        for (int i = 0; i < decoded.length; i++) {
            decoded[i] = decode(unmask(""));
        }

        strings = decoded;
        trueText = Localizer.get(decode(unmask("")));
        falseText = Localizer.get(decode(unmask("")));
        rows = null;
    }

    // single-character strings carry an extra mask on their only character
    private static char[] unmask(String s) {
        // Strings of length 0 or 2 and more pass through unchanged; the returned array is the one
        // that decode changes in place.
        char[] cs = s.toCharArray();

        if (cs.length < 2 && cs.length != 0) {
            cs[0] ^= 0x23;
        }

        return cs;
    }

    // XOR each character with a five-byte repeating key
    private static String decode(char[] cs) {
        // The key position restarts every five characters, so the sixth character uses the same
        // key as the first; interning makes equal results share one instance.
        for (int i = 0; i < cs.length; i++) {
            int key;

            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 35;
                    break;
            }

            cs[i] = (char) (cs[i] ^ key);
        }

        return new String(cs).intern();
    }

    /**
     * Fixed-position text table filled by the static initializer; the indexes used across the
     * class depend on its order.
     */
    private static final String[] strings;
}
