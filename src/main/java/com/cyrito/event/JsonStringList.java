/*
 * Keeps a JSON array of strings both as raw text and as a parsed list, shared through one static
 * instance created when the Instances class is first loaded.
 */
package com.cyrito.event;

import java.util.ArrayList;

import org.json.JSONArray;

public final class JsonStringList {
   public static final com.cyrito.event.JsonStringList.Companion companion = new com.cyrito.event.JsonStringList.Companion();
   public static final JsonStringList instance;
   public String json = "";
   public final ArrayList<String> items = new ArrayList();

   static {
      JsonStringList.Instances holder = JsonStringList.Instances.INSTANCE;
      instance = JsonStringList.Instances.companionInstance;
   }

   public final void setJson(String json) {
      try {
         JSONArray array = new JSONArray(json);
         int length = array.length();
         // Text that is not a JSON array throws before this clear, so items and json stay as they
         // were. For example, ["a","b"] gives items [a, b] and stores that text in json.
         this.items.clear();

         for(int i = 0; i < length; ++i) {
            this.items.add(array.getString(i));
         }

         // json is updated only after every element was added, so it reflects the last fully
         // parsed input.
         this.json = json;
      } catch (Exception e) {
         // Errors are printed and swallowed, so callers get no signal that parsing failed.
         e.printStackTrace();
      }

   }

   public static final class Companion {
      public Companion() {
      }
   }

   public static final class Instances {
      public static final JsonStringList.Instances INSTANCE = new JsonStringList.Instances();
      public static final JsonStringList companionInstance = new JsonStringList();
   }
}
