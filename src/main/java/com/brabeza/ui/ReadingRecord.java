/*
 * Holds one reading: a date, a trimmed name, a float value and an integer key. Sorting orders
 * records by date, while equals and hashCode use only the key. As a result, a sorted list and a
 * hash set can disagree about which records count as duplicates.
 */
package com.brabeza.ui;

import java.util.Date;

/**
 * Contains Record: date & value
 *
 */

public class ReadingRecord implements Comparable
{
   private Date date;
   private String name;
   private float value;

   private int key;

   public ReadingRecord(Date date, String name, float value, int key)
   {
      this.date = date;
      // A null name is kept as null; any other name has its surrounding whitespace removed.
      if (name != null)
         this.name = name.trim();
      this.value = value;
      this.key = key;
   }

   public Date getDate()
   {
      return date;
   }

   public String getName()
   {
      return name;
   }

   public float getValue()
   {
      return value;
   }

   /**
    * Joins name, date and value with separators from the string table, using the second entry
    * first and the first entry between fields.
    */
   public String toString()
   {
      return strings[1] + name + strings[0] + date + strings[0] + value + "";
   }

   /**
    * Compares only by date. It throws ClassCastException for a non-ReadingRecord and
    * NullPointerException if either date is null.
    */
   public int compareTo(Object o)
   {
      ReadingRecord other = (ReadingRecord)o;
      return this.date.compareTo(other.date);
   }

   /**
    * Two records are equal exactly when their keys match, whatever their dates, names or values,
    * and records of a subclass never equal this class.
    */
   public boolean equals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }
      if (obj == null || getClass() != obj.getClass())
      {
         return false;
      }
      ReadingRecord other = (ReadingRecord)obj;
      if (key != other.key)
      {
         return false;
      }
      return true;
   }

   /**
    * Returns the key itself, consistent with equals.
    */
   public int hashCode()
   {
      return key;
   }

   /**
    * Separator strings for toString, built at class load by transforming each character with a key
    * that cycles every five positions.
    */
   private static final String strings[]; static { char strings$[][]={"".toCharArray(),"".toCharArray()};for(int strings$j=0;strings$j<strings$.length;strings$j++){for(int strings$i=0;strings$i<strings$[strings$j].length;strings$i++){switch(strings$i%5){case 0:strings$[strings$j][strings$i]=(char)(strings$[strings$j][strings$i]^123);break;case 1:strings$[strings$j][strings$i]=(char)(strings$[strings$j][strings$i]^113);break;case 2:strings$[strings$j][strings$i]=(char)(strings$[strings$j][strings$i]^81);break;case 3:strings$[strings$j][strings$i]=(char)(strings$[strings$j][strings$i]^56);break;default:strings$[strings$j][strings$i]=(char)(strings$[strings$j][strings$i]^28);}}} strings = new String[]{new String(strings$[0]).intern(),new String(strings$[1]).intern()}; }

}
