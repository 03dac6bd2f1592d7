/*
 * Table model over the owner dialog's entries, with five columns: a check flag kept in the owner's
 * checked array, a value followed by the spacer, a name indented by its level, and two formatted
 * dates. Ticking column 0 updates the array, then gathers the owner's selection and saves it
 * through ReportState.
 */
package com.brabeza.ui;

import com.brabeza.ActionRow;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

public class RecordTableModel extends AbstractTableModel
{
    final SelectionDialog owner;
    private static final String spacer = decode("");

    // Strings are stored XOR-obfuscated with a five-value rolling key.
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 93;
                break;
            case 1:
                key = 56;
                break;
            case 2:
                key = 117;
                break;
            case 3:
                key = 40;
                break;
            default:
                key = 33;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public RecordTableModel(SelectionDialog dialog)
    {
	owner = dialog;
    }
	
    @Override
    public int getRowCount()
    {
        // Rows follow the size of the entry list, so the owner's checked array must have at least
        // that many slots, or column 0 fails with an index error.
        return SelectionDialog.getEntries(owner).size();
    }

    @Override
    public int getColumnCount()
    {
        return 5;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
	switch (columnIndex)						
	{
	case 0:
            return this.owner.checked[rowIndex];
	case 1:
            return SelectionDialog.getEntries(owner).get(rowIndex).getValue(181) + spacer;
	case 2:
	{
            ActionRow row = SelectionDialog.getEntries(owner).get(rowIndex);
            // The level value must be a non-null Integer. Each level adds two spacers, so level 2
            // puts four spacers before the name.
            int level = ((Integer) row.getValue(8)).intValue();						
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < level; i++)
            {
                sb.append(spacer).append(spacer);
            }
            sb.append(row.getValue(1).toString());
	    // A StringBuffer is returned, and the default renderer shows it through toString.
	    return sb;
	}	
	case 3:
            return DateFormats.formatDate((Date) SelectionDialog.getEntries(owner).get(rowIndex).getValue(2));
	case 4: 
            return DateFormats.formatDate((Date) SelectionDialog.getEntries(owner).get(rowIndex).getValue(3));
	}
	// Any column outside 0 to 4 shows an empty string.
	return "";
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        if (columnIndex == 0)
	{
            this.owner.checked[rowIndex] = ((Boolean) value).booleanValue();
            fireTableCellUpdated(rowIndex, columnIndex);
	    // The flag is stored and the cell event fired before the selection is gathered and
	    // persisted, so the view already reflects the new check when saving starts.
	    SelectionDialog.collectInto(this.owner, SelectionDialog.getSelection(this.owner));
            ReportState.getInstance().saveSelection(SelectionDialog.getSelection(this.owner), false);
	}
    }

    @Override
    public Class getColumnClass(int column)
    {
	if (column == 0)
	{
            // Returning the Boolean class makes JTable render column 0 as a check box.
            return Boolean.class;
	}
	return super.getColumnClass(column);
    }
}
