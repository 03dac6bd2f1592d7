/*
 * Modal dialog that lets the user tick which document rows belong to a selection, with link-style
 * labels to check all, uncheck all or invert. showDialog must be called after construction: it
 * clones the incoming selection, seeds the checked array from the document rows the selection
 * contains, builds five columns and then blocks in setVisible until the dialog hides. The table
 * model, table and renderer are all constructed with this dialog, and package-level static
 * accessors expose its entries and selection. Confirming saves the edited vector, while cancelling
 * or closing the window saves the clone taken on entry.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.brabeza.ActionRow;

public class SelectionDialog extends JDialog implements TableModelListener, MouseListener, WindowListener {

    /**
     * Instance initializers may read lookupStrings because every static field is set when the
     * class loads, before any instance exists.
     */
    private String okText = Localizer.localize(lookupStrings[3]);
    private String cancelText = Localizer.localize(lookupStrings[2]);

    private Vector<ActionRow> selected = null;
    private LinkedList<ActionRow> entries = null;

    RecordTableModel model = null;
    JTable table = null;
    JScrollPane scrollPane = null;

    Boolean[] checked = null;
    
    /**
     * These call the decoders directly; indexing lookupStrings here would fail because that field
     * is declared later and is still null at this point of static initialization.
     */
    private static final String checkAllText = Localizer.localize(decodeString(decodeChars("")));
    private static final String uncheckAllText = Localizer.localize(decodeString(decodeChars("")));
    private static final String invertText = Localizer.localize(decodeString(decodeChars("")));

    /**
     * Clone of the selection as passed to showDialog, needed by cancel because collectSelected
     * clears and refills the passed vector in place.
     */
    private Vector<ActionRow> originalSelection;
    private JLabel checkAllLabel;
    private JLabel invertLabel;

    public SelectionDialog() {
    	super(AppContext.instance);
    	
        setModal(true);
        setResizable(false);
        setSize((int) LicenseChecker.scale(600.0F), (int) LicenseChecker.scale(500.0F));

        JLabel checkLabel = new JLabel(Localizer.localize(lookupStrings[4]));
        checkAllLabel = new JLabel(checkAllText);
        JLabel uncheckAllLabel = new JLabel(uncheckAllText);
        invertLabel = new JLabel(invertText);

        // Bold variant of the font LicenseChecker.getFont returns, used for the three clickable
        // labels.
        Font linkFont = new Font(LicenseChecker.getFont().getName(), Font.BOLD, LicenseChecker.getFont().getSize());

        checkAllLabel.setFont(linkFont);
        checkAllLabel.setForeground(Color.blue);
        checkAllLabel.addMouseListener(this);

        uncheckAllLabel.setFont(linkFont);
        uncheckAllLabel.setForeground(Color.blue);
        uncheckAllLabel.addMouseListener(this);

        invertLabel.setFont(linkFont);
        invertLabel.setForeground(Color.blue);
        invertLabel.addMouseListener(this);

        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPane.add(Box.createHorizontalGlue());

        addWindowListener(this);
        OkAction okAction = new OkAction(this, okText);
        CancelAction cancelAction = new CancelAction(this, cancelText);

        JButton okButton = new JButton(okAction);
        JButton cancelButton = new JButton(cancelAction);

        buttonPane.add(checkLabel);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(checkAllLabel);
        buttonPane.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPane.add(uncheckAllLabel);
        buttonPane.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPane.add(invertLabel);
        buttonPane.add(Box.createRigidArea(new Dimension(100, 0)));
        buttonPane.add(okButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton);

        Container contentPane = getContentPane();

        table = new SelectionTable(this);
        scrollPane = new JScrollPane(table);
        // Height is 420 times the font scale; the width of 100 is only a preference, since
        // BorderLayout stretches the centre component to the dialog width.
        Dimension size = new Dimension(100, (int) (420.0F * LicenseChecker.getFontScale()));
        scrollPane.setPreferredSize(size);

        contentPane.add(scrollPane, BorderLayout.CENTER);
        contentPane.add(buttonPane, BorderLayout.SOUTH);

        getRootPane().setDefaultButton(okButton);

        scrollPane.revalidate();
        scrollPane.repaint();
    }

    /**
     * Prepares and shows the dialog for the given selection vector, which the dialog edits in
     * place while it is open.
     */
    public void showDialog(Vector<ActionRow> selection) {
        model = new RecordTableModel(this);

        // The loop below overrides these starting widths and sets the headers; for example, the id
        // column goes from 20 to 50.
        TableColumn col0 = new TableColumn(0, 40); //checkboxes
        TableColumn col1 = new TableColumn(0, 20); //id
        TableColumn col2 = new TableColumn(0, 330);
        TableColumn col3 = new TableColumn(0, 60);
        TableColumn col4 = new TableColumn(0, 60);

        table.addColumn(col0);
        table.addColumn(col1);
        table.addColumn(col2);
        table.addColumn(col3);
        table.addColumn(col4);

        // Taken before any edit so that cancel can save the state the dialog opened with.
        originalSelection = (Vector<ActionRow>) selection.clone();

        selected = selection;
        entries = AppContext.getDocument().getRows();
        // One flag per document row, true where the row is already in the selection; with an empty
        // document the array is empty and the link labels change nothing.
        checked = new Boolean[entries.size()];

        for (int i = 0; i < checked.length; i++) {
            checked[i] = selected.contains(entries.get(i));
        }

        table.setModel(model);
        table.getModel().addTableModelListener(this);
        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        table.getTableHeader().setReorderingAllowed(false);

        CheckCellRenderer renderer = new CheckCellRenderer(this);

        // Header text comes from lookupStrings indices 5 to 9; columns 1, 3 and 4 get the check
        // renderer, while columns 0 and 2 keep the table's default.
        for (int j = 0; j < 5; j++) {
            TableColumn column = table.getColumnModel().getColumn(j);
            switch (j) {
                case 0:
                    column.setPreferredWidth(40);
                    column.setHeaderValue(Localizer.localize(lookupStrings[8]));
                    break;
                case 1:
                    column.setPreferredWidth(50);
                    column.setHeaderValue(Localizer.localize(lookupStrings[7]));
                    column.setCellRenderer(renderer);
                    break;
                case 2:
                    column.setPreferredWidth(300);
                    column.setHeaderValue(Localizer.localize(lookupStrings[5]));
                    break;
                case 3:
                    column.setHeaderValue(Localizer.localize(lookupStrings[6]));
                    column.setPreferredWidth(60);
                    column.setCellRenderer(renderer);
                    break;
                case 4:
                    column.setHeaderValue(Localizer.localize(lookupStrings[9]));
                    column.setPreferredWidth(60);
                    column.setCellRenderer(renderer);
                    break;
            }
        }

        setLocation(30, 30);
        setLocationRelativeTo(AppContext.instance);

        if (AppContext.isRibbonMode()) JFrameRibbonTest.applyDefaultFont(this);
        // The dialog is modal, so this call returns only after confirm or cancel hides it.
        setVisible(true);
    }

    /**
     * Saves the edited selection flagged true; both references are then cleared, and only
     * showDialog sets them again.
     */
    private void confirm() {
        ReportState.getInstance().saveSelection(selected, true);

        originalSelection = null;
        selected = null;
        setVisible(false);
    }

    /**
     * Clears the given vector and refills it with the document entry for every row whose column 0
     * reads true. The id in column 1 is trimmed and parsed, so " 12" gives 12 and a non-numeric id
     * throws NumberFormatException.
     */
    private void collectSelected(Vector<ActionRow> selected) {
        // Null after confirm or cancel, so a late call does nothing.
        if (selected == null) return;

        selected.clear();

        for (int i = 0; i < entries.size(); i++) {
            boolean isChecked = (Boolean) model.getValueAt(i, 0);
            String value = (String) model.getValueAt(i, 1); //id
            int id = Integer.valueOf(value.trim());
            ActionRow entry = AppContext.getDocument().findEntry(id);
            if (isChecked) {
                selected.add(entry);
            }
        }
    }

    /**
     * Saves the clone taken in showDialog, flagged false, so the stored selection is the one the
     * dialog opened with.
     */
    private void cancel() {
        ReportState.getInstance().saveSelection(originalSelection, false);

        originalSelection = null;
        selected = null;
        setVisible(false);
    }

    /* ------------------------------- Listener Methods ------------------------------- */

    public void tableChanged(TableModelEvent e) {
        // Only edits to the checkbox column are mirrored; other columns and whole-table events,
        // whose column is TableModelEvent.ALL_COLUMNS (-1), are ignored.
        int col = e.getColumn();
        if (col != 0) {
            return;
        }

        // Only the event's first row is copied, so each toggled row needs its own event to stay in
        // step.
        int row = e.getFirstRow();
        TableModel source = (TableModel) e.getSource();
        checked[row] = (Boolean) source.getValueAt(row, col);
    }

    /**
     * Handles the three link labels: invert flips each flag, check all sets every flag true, and
     * the remaining registered label, uncheck all, sets every flag false.
     */
    public void mouseClicked(MouseEvent e) {
        Object src = e.getSource();
        if (src instanceof JLabel) {
            JLabel label = (JLabel) src;

            if (label == invertLabel) {
                for (int i = 0; i < checked.length; i++) {
                    checked[i] = !checked[i];
                }
            } else {
                boolean select = label == checkAllLabel;

                for (int i = 0; i < checked.length; i++) {
                    checked[i] = select;
                }
            }

            e.consume();

            // No table model event is fired for this bulk change, so the scroll pane is
            // revalidated and repainted to redraw the rows.
            scrollPane.revalidate();
            scrollPane.repaint();

            // Rebuilds the shared selection vector from the model and saves it flagged false,
            // without closing the dialog.
            collectSelected(selected);

            ReportState.getInstance().saveSelection(selected, false);
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /* ------------------------------ Window Listener ------------------------------ */

    public void windowOpened(WindowEvent e) {
    }

    /**
     * Closing from the window frame behaves like the cancel button.
     */
    public void windowClosing(WindowEvent e) {
        cancel();
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * These static package-level bridges give other classes in this package access to the private
     * confirm, cancel, entries, selection and collectSelected members.
     */
    static void confirmAction(SelectionDialog dialog) {
        dialog.confirm();
    }

    static void cancelAction(SelectionDialog dialog) {
        dialog.cancel();
    }

    static LinkedList<ActionRow> getEntries(SelectionDialog dialog) {
        return dialog.entries;
    }

    static Vector getSelection(SelectionDialog dialog) {
        return dialog.selected;
    }

    static void collectInto(SelectionDialog dialog, Vector selected) {
        dialog.collectSelected(selected);
    }

    // Encoded string table, decoded once at class load.
    private static final String[] lookupStrings = decodeStrings(
            new String[] {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        });

    /**
     * Applies a one-character XOR only to input of length exactly one; longer or empty input
     * passes through unchanged to decodeString.
     */
    static char[] decodeChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 'I');
        }
        return chars;
    }

    /**
     * XORs each character in place with one of five keys picked by position modulo 5, so index 7
     * uses the third key; the modified array is then interned as a string.
     */
    static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            char key;
            switch (i % 5) {
                case 0:
                    key = 'O';
                    break;
                case 1:
                    key = 'a';
                    break;
                case 2:
                    key = ':';
                    break;
                case 3:
                    key = 'X';
                    break;
                default:
                    key = 'I';
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Runs each entry through decodeChars and then decodeString into a new array of the same
     * length, leaving the input array untouched.
     */
    static String[] decodeStrings(String[] args) {
        String[] tempstrings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            tempstrings[i] = decodeString(decodeChars(args[i]));
        }
        return tempstrings;
    }
}
