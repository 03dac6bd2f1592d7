/*
 * Backs a Swing table with rows built from the DataPoints of an ActionRow. setData clears the row
 * list, adds one Vector of cells per DataPoint, and then fires a data-changed event. The
 * controller passed to the constructor is registered for that event, so it hears about every
 * rebuild. The column names come from a class-level string table.
 */
package com.brabeza.ui;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.ActionRow;
import com.brabeza.DataPoint;

public class ResultsTableModel extends AbstractTableModel
{
	private String[] columnNames = { strings[0], strings[1], strings[2] };
		
	/**
	 * Each element is a Vector of cells for one row, indexed by column.
	 */
	private Vector rows = null;

	public ResultsTableModel(ChartController controller)
	{
		boolean altMode = ChartController.altMode;
		// Registers the controller as a listener before any data is loaded, so it receives every
		// later fireTableDataChanged.
		addTableModelListener(controller);
		
		rows = new Vector();		
		if (altMode)
		{
			StateFlags.toggle = !StateFlags.toggle;
		}
	}
	
	// Interface methods
	public int getColumnCount()
	{
		return columnNames.length;
	}

	public int getRowCount()
	{
		return rows.size();
	}	

	public String getColumnName(int col) 
	{
		return columnNames[col];
	}
	
	public Object getValueAt(int row, int col)
	{
		return ((Vector) rows.elementAt(row)).elementAt(col);
	}
	
	/**
	 * Takes the class of the cell in row 0, so it expects at least one row to be present.
	 */
	public Class getColumnClass(int col)
	{
		return getValueAt(0, col).getClass();
	}
	
	// Methods
	public void setData(ActionRow row)
	{
		boolean altMode = ChartController.altMode;
		// Old rows are always dropped first. A null row or a null point list leaves the table
		// empty, and the change is still fired.
		clearRows();
		if (null != row)
		{
			LinkedList dataPoints = row.getDataPoints();
			if (null != dataPoints)
			{
				for (ListIterator it = dataPoints.listIterator(); it.hasNext();)
				{
					Object node = it.next();
					if (altMode)
					{
						break;
					}
					// Nodes that are not DataPoints are skipped, so the row count can be lower
					// than the list size.
					if (node instanceof DataPoint)
					{
						DataPoint point = (DataPoint) node;
						// Cells are added in the order time, name, value, comment, and getValueAt
						// reads them by that position.
						Vector cells = new Vector();
						cells.add(point.getEntry().getTime());
						cells.add(point.getEntry().getName());
						cells.add(point.getValue());
						cells.add(point.getEntry().getComment());
						rows.add(cells);					
					}
				}
			}
		}
		
		fireTableDataChanged();
	}
	
	void clearRows()
	{
		rows.clear();
	}

       /**
        * Three column headers built at class load by transforming each character with a key that
        * cycles every five positions.
        */
       private static final String strings[]; static { char strings$[][]={"".toCharArray(),"".toCharArray(),"".toCharArray()};for(int strings$j=0;strings$j<strings$.length;strings$j++){for(int strings$i=0;strings$i<strings$[strings$j].length;strings$i++){switch(strings$i%5){case 0:strings$[strings$j][strings$i]=(char)(strings$[strings$j][strings$i]^108);break;case 1:strings$[strings$j][strings$i]=(char)(strings$[strings$j][strings$i]^105);break;case 2:strings$[strings$j][strings$i]=(char)(strings$[strings$j][strings$i]^5);break;case 3:strings$[strings$j][strings$i]=(char)(strings$[strings$j][strings$i]^111);break;default:strings$[strings$j][strings$i]=(char)(strings$[strings$j][strings$i]^77);}}} strings = new String[]{new String(strings$[0]).intern(),new String(strings$[1]).intern(),new String(strings$[2]).intern()}; }
}
