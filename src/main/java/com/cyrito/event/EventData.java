/*
 * Immutable record of one analytics event: a numeric value, two attribute maps, and category,
 * label, name and action strings, copied from a mutable EventDataBuilder. toString joins every
 * field into one line that ends with a closing parenthesis.
 */
package com.cyrito.event;

import app.measurement.StringDecoder;

import java.util.Map;

public final class EventData {
   public final double value;
   public final Map<String, Object> attributes;
   public final Map<String, Object> extraAttributes;
   public final String category;
   public final String label;
   public final String eventName;
   public final String action;

   /**
    * The maps are stored by reference, so later changes to the builder's maps also show here.
    * attributesBuilder feeds extraAttributes, and attributes feeds attributes.
    */
   public EventData(EventDataBuilder builder) {
      this.value = builder.valueBuilder;
      this.attributes = builder.attributes;
      this.extraAttributes = builder.attributesBuilder;
      this.category = builder.categoryBuilder;
      this.label = builder.labelBuilder;
      this.eventName = builder.eventNameBuilder;
      this.action = builder.actionBuilder;
   }

   @Override
   public final String toString() {
      // Fields are appended in a fixed order, each after its own prefix string. A null map or
      // string prints as "null".
      StringBuilder builder = new StringBuilder();
      builder.append(StringDecoder.decodeString(""));
      builder.append(this.value);
      builder.append(StringDecoder.decodeString(""));
      builder.append(this.attributes);
      builder.append(StringDecoder.decodeString(""));
      builder.append(this.extraAttributes);
      builder.append(StringDecoder.decodeString(""));
      builder.append(this.category);
      builder.append("");
      builder.append(this.label);
      builder.append("");
      builder.append(this.eventName);
      builder.append("");
      builder.append(this.action);
      builder.append(')');
      return builder.toString();
   }

   public static final class EventDataBuilder {
      public Map<String, Object> attributesBuilder;
      public Map<String, Object> attributes;
      /**
       * Defaults to -1.0, so an event whose value was never set carries -1.0 rather than 0.0.
       */
      public double valueBuilder = -1.0;
      public String eventNameBuilder;
      public String labelBuilder;
      public String actionBuilder;
      public String categoryBuilder;
   }
}
