/*
 * Supplies a fixed list of five legend labels to a Swing list component. The labels are taken from
 * a class-level string table in a reordered sequence and never change after construction.
 */
package com.brabeza.ui;

import javax.swing.AbstractListModel;

class LegendListModel extends AbstractListModel 
{
    final ChartSeries owner;

    /**
     * Picks the table entries in the order 2, 0, 4, 3, 1. This works because the static table is
     * filled at class load, before any instance field initializer runs.
     */
    String labels[] = 
	{ 
		strings[2], 
		strings[0], 
		strings[4], 
		strings[3], 
		strings[1] 
	};
    
    LegendListModel(ChartSeries owner) 
	{
        this.owner = owner;
    }
    public int getSize() 
	{
        return labels.length;
    }
    /**
     * Valid indexes are 0 to 4; any other index throws ArrayIndexOutOfBoundsException.
     */
    public Object getElementAt(int index) 
	{
        return(labels[index]);
    }
      
       /**
        * Five label strings built at class load by transforming each character with a key that
        * cycles every five positions, then interned.
        */
       private static final String strings[]; static { char strings$[][]={"".toCharArray(),"".toCharArray(),"".toCharArray(),"".toCharArray(),"".toCharArray()};for(int strings$j=0;strings$j<strings$.length;strings$j++){for(int strings$i=0;strings$i<strings$[strings$j].length;strings$i++){switch(strings$i%5){case 0:strings$[strings$j][strings$i]=(char)(strings$[strings$j][strings$i]^113);break;case 1:strings$[strings$j][strings$i]=(char)(strings$[strings$j][strings$i]^75);break;case 2:strings$[strings$j][strings$i]=(char)(strings$[strings$j][strings$i]^13);break;case 3:strings$[strings$j][strings$i]=(char)(strings$[strings$j][strings$i]^86);break;default:strings$[strings$j][strings$i]=(char)(strings$[strings$j][strings$i]^119);}}} strings = new String[]{new String(strings$[0]).intern(),new String(strings$[1]).intern(),new String(strings$[2]).intern(),new String(strings$[3]).intern(),new String(strings$[4]).intern()}; }
}
