/*
 * Holds one filter's title together with one of three kinds of content: a single text value, an
 * item list with a parallel index list, or a linked list of row ids. The constructors and the two
 * setters keep these modes apart by clearing the other fields, and value is reset to "" rather
 * than null when lists are set. toString renders the title and items as a line of text.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class FilterState {
   /**
    * Key cycled by decode; it must keep at least five entries to match the modulus used there.
    */
   private static final int[] KEY = new int[]{115, 6, 76, 8, 87};
   private String title;
   private String value;
   private ArrayList<String> items;
   private ArrayList<Integer> indexes;
   private LinkedList<Integer> rowIds;
   private boolean flagged;
   private boolean enabled;
   /**
    * Filled once by the static block in the same order as the encoded array; entries are read by
    * fixed position, so reordering changes which separator is used.
    */
   private static final String[] lookups;

   static {
      String[] encoded = new String[]{"", ""};
      lookups = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         lookups[index] = decode(encoded[index]);
      }
   }

   // XOR with a repeating five-value key
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         chars[index] = (char)(chars[index] ^ KEY[index % 5]);
      }
      return new String(chars).intern();
   }

   public FilterState(String title, String value) {
      this.title = title;
      this.value = value;
      this.items = null;
      this.indexes = null;
      this.rowIds = null;
      this.flagged = false;
      this.enabled = true;
   }

   /**
    * Item and index lists are copied, so later changes to the caller's lists do not reach this
    * state; the flags are taken as given.
    */
   public FilterState(String title, ArrayList<String> items, ArrayList<Integer> indexes, boolean flagged, boolean enabled) {
      this.title = title;
      this.items = new ArrayList(items);
      this.indexes = new ArrayList(indexes);
      this.value = "";
      this.rowIds = null;
      this.flagged = flagged;
      this.enabled = enabled;
   }

   /**
    * Unlike the list constructor, this one stores the row-id list as passed, so the caller and
    * this object share it.
    */
   public FilterState(String title, LinkedList<Integer> rowIds) {
      this.title = title;
      this.items = null;
      this.indexes = null;
      this.value = "";
      this.rowIds = rowIds;
      this.flagged = false;
      this.enabled = true;
   }

   public boolean isFlagged() {
      return this.flagged;
   }

   public boolean isActive() {
      return this.enabled;
   }

   public String getTitle() {
      return this.title;
   }

   public String getValue() {
      return this.value;
   }

   /**
    * Switching to text mode drops all list contents; afterwards hasNoItems is true and hasRowIds
    * is false.
    */
   public void setValue(String value) {
      this.value = value;
      this.items = null;
      this.indexes = null;
      this.rowIds = null;
   }

   /**
    * Returns the stored list itself, not a copy, or null in text or row-id mode.
    */
   public ArrayList<String> getItems() {
      return this.items;
   }

   public ArrayList<Integer> getIndexes() {
      return this.indexes;
   }

   /**
    * Copies both lists, as the constructor does, and clears value to an empty string and rowIds to
    * null.
    */
   public void setItems(ArrayList<String> items, ArrayList<Integer> indexes) {
      this.items = new ArrayList(items);
      this.indexes = new ArrayList(indexes);
      this.value = "";
      this.rowIds = null;
   }

   public LinkedList<Integer> getRowIds() {
      return this.rowIds;
   }

   /**
    * Tests only for null, so after setItems with an empty list this is false even though no item
    * exists.
    */
   public boolean hasNoItems() {
      return this.items == null;
   }

   public boolean hasRowIds() {
      return this.rowIds != null;
   }

   @Override
   public String toString() {
      // When AppState.altFlow is set, output stops after the first item and has no trailing
      // newline.
      boolean altFlow = AppState.altFlow;
      StringBuffer buffer = new StringBuffer();
      buffer.append(this.title).append(lookups[0]);
      // In text or row-id mode only the title, the separator and the newline are written; value
      // and rowIds never appear in the output.
      if (this.items != null) {
         Iterator<String> iterator = this.items.iterator();

         while(iterator.hasNext()) {
            String item = iterator.next();
            buffer.append(item).append(lookups[1]);
            if (altFlow) {
               return buffer.toString();
            }
         }
      }

      buffer.append("\n");
      return buffer.toString();
   }
}
