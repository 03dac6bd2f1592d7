package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class FilterState {
   private static final int[] KEY = new int[]{115, 6, 76, 8, 87};
   private String title;
   private String value;
   private ArrayList<String> strings;
   private ArrayList<Integer> numbers;
   private LinkedList<Integer> numberList;
   private boolean flagged;
   private boolean enabled;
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
      this.strings = null;
      this.numbers = null;
      this.numberList = null;
      this.flagged = false;
      this.enabled = true;
   }

   public FilterState(String title, ArrayList<String> strings, ArrayList<Integer> numbers, boolean flagged, boolean enabled) {
      this.title = title;
      this.strings = new ArrayList(strings);
      this.numbers = new ArrayList(numbers);
      this.value = "";
      this.numberList = null;
      this.flagged = flagged;
      this.enabled = enabled;
   }

   public FilterState(String title, LinkedList<Integer> numberList) {
      this.title = title;
      this.strings = null;
      this.numbers = null;
      this.value = "";
      this.numberList = numberList;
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

   public void setValue(String value) {
      this.value = value;
      this.strings = null;
      this.numbers = null;
      this.numberList = null;
   }

   public ArrayList<String> getItems() {
      return this.strings;
   }

   public ArrayList<Integer> getIndexes() {
      return this.numbers;
   }

   public void setItems(ArrayList<String> strings, ArrayList<Integer> numbers) {
      this.strings = new ArrayList(strings);
      this.numbers = new ArrayList(numbers);
      this.value = "";
      this.numberList = null;
   }

   public LinkedList<Integer> getNumberList() {
      return this.numberList;
   }

   public boolean hasNoStrings() {
      return this.strings == null;
   }

   public boolean hasNumberList() {
      return this.numberList != null;
   }

   @Override
   public String toString() {
      boolean altFlow = AppState.altFlow;
      StringBuffer buffer = new StringBuffer();
      buffer.append(this.title).append(lookups[0]);
      if (this.strings != null) {
         Iterator iterator = this.strings.iterator();

         while(iterator.hasNext()) {
            String item = (String)iterator.next();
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
