/*
 * Holds one configuration entry read from a JSONObject: a name, a payload string, a nested
 * JSONObject, a further string with a decoded default, three string lists taken from one nested
 * object, and ImpressionData merged from a base object with the entry's own data. ANYI reports
 * whether the JSON constructor ran to its end; the name-only constructor fills empty defaults and
 * marks the entry valid. Static helpers convert between JSONObject and Map, turning nested objects
 * and arrays into Maps and Lists, and turn Java values into values a JSONObject can store.
 */
package com.ironsource.mediationsdk.c;

import app.measurement.StringDecoder;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {

    public String e0nA;
    /** Raw string, or a nested object serialized to a string. */
    public String xQ;
    public String IiKaXw;
    /** String lists read from a nested object. */
    public ArrayList oz;

    /**
     * Builds an entry with no JSON: empty strings and lists, with R and NE left null.
     */
    public b_2(String name){
        this.e0nA = name;
        xQ = "";
        IiKaXw = "";
        oz = new ArrayList();
        b = new ArrayList();
        XRJkd = new ArrayList();
        ANYI = true;
        NE = null;
        R = null;
    }

    public b_2(JSONObject jsonObject){
        this(jsonObject, null);
    }

    public b_2(JSONObject jsonObject, JSONObject impressionDataBase){
        // Starts as false, so any exception leaves the entry marked invalid. Fields set before the
        // failure keep their values; later ones stay null, for example all three lists when the
        // failure comes before they are created.
        ANYI = false;
        try {
            if (jsonObject.has(StringDecoder.decodeString(""))) {
                this.e0nA = jsonObject.getString(StringDecoder.decodeString(""));
            }
            // The payload is the plain string when that key exists. Otherwise it is the nested
            // object serialized with toString, and otherwise it is empty; the string key wins when
            // both are present.
            if (jsonObject.has(StringDecoder.decodeString(""))) {
                this.xQ = jsonObject.getString(StringDecoder.decodeString(""));
            } else if (jsonObject.has(StringDecoder.decodeString(""))) {
                JSONObject payloadJson = jsonObject.getJSONObject(StringDecoder.decodeString(""));
                this.xQ = payloadJson.toString();
            } else {
                this.xQ = "";
            }
            if (jsonObject.has(StringDecoder.decodeString(""))) {
                // R stays null when the key is absent.
                this.R = jsonObject.getJSONObject(StringDecoder.decodeString(""));
            }
            if (jsonObject.has(StringDecoder.decodeString(""))) {
                this.IiKaXw = jsonObject.getString(StringDecoder.decodeString(""));
            } else {
                this.IiKaXw = StringDecoder.decodeString("");
            }
            oz = new ArrayList();
            b = new ArrayList();
            XRJkd = new ArrayList();

            if(jsonObject.has(StringDecoder.decodeString(""))){
                // optJSONObject returns null when the value is not an object. The has call that
                // follows then throws, which is caught below and leaves ANYI false.
                JSONObject waterfall =  jsonObject.optJSONObject(StringDecoder.decodeString(""));
                if(waterfall.has(StringDecoder.decodeString(""))){
                    JSONArray primaryProviderArray = waterfall.getJSONArray(StringDecoder.decodeString(""));
                    for (int i=0;i<primaryProviderArray.length();i++){
                        // Elements are added in array order; a missing array leaves its list
                        // empty.
                        oz.add(primaryProviderArray.getString(i));
                    }
                }
                if(waterfall.has(StringDecoder.decodeString(""))){
                    JSONArray secondaryProviderArray = waterfall.getJSONArray(StringDecoder.decodeString(""));
                    for (int i=0;i<secondaryProviderArray.length();i++){
                        b.add(secondaryProviderArray.getString(i));
                    }
                }
                if(waterfall.has(StringDecoder.decodeString(""))){
                    JSONArray fallbackProviderArray = waterfall.getJSONArray(StringDecoder.decodeString(""));
                    for (int i=0;i<fallbackProviderArray.length();i++){
                        XRJkd.add(fallbackProviderArray.getString(i));
                    }
                }
            }
            // Missing mediation data passes null, which the merge skips. Keys present in both
            // objects take the mediation value: base {a:1,b:2} with mediation {b:3} gives
            // {a:1,b:3}.
            JSONObject mediationImpressionData = (jsonObject.has(StringDecoder.decodeString("")))  ? jsonObject.optJSONObject(StringDecoder.decodeString("")) : null;
            NE = new ImpressionData(a(impressionDataBase, mediationImpressionData));
            // Reached only after every step above succeeded.
            ANYI = true;
        } catch (Exception exc){
            /*sdk error log*/
            IronLog.INTERNAL.error(StringDecoder.decodeString("") + exc.getMessage());
        }

    }

    /**
     * Transform the JSONObject into a Map.
     *
     * @param object the JSONObject to transform
     * @return a{@link Map} object.
     */
    public static Map<String, Object> a(JSONObject object){
        Map<String, Object> map = new HashMap<String, Object>();
        // A null object yields an empty map, not null.
        if (object == null) {
            return map;
        }

        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            try {
                Object value = object.get(key);
                // Each value goes through e0nA, so nested objects and arrays become Maps and
                // Lists; a key whose read fails is logged and left out.
                map.put(key, e0nA(value));
            } catch (JSONException e) {
                /*sdk error log*/
                IronLog.INTERNAL.error(String.format(StringDecoder.decodeString(""), key, e.getMessage()));
            }
        }
        return map;
    }

    /**
     * Transform the Map (K,V) into a JSONObject.
     *
     * @param map the Map (K,V) to transform.
     * @return a{@link JSONObject}.
     */
    public static JSONObject a(Map<String, Object> map) {
        JSONObject result = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                try {
                    // When xQ returns null, org.json's put removes the key, so values it cannot
                    // convert are dropped from the result.
                    result.put(entry.getKey(), xQ(entry.getValue()));
                } catch (JSONException e) {
                    /*sdk error log*/
                    IronLog.INTERNAL.error(String.format(StringDecoder.decodeString(""), entry.getKey(), entry.getValue()));
                }
            }
        }
        return result;
    }

    /**
     * Merges the keys of the first two objects into a new object; later values win.
     */
    public static JSONObject a(JSONObject... objects){
        JSONObject json = new JSONObject();
        // Always reads indices 0 and 1, so at least two arguments are required and any further
        // ones are ignored. Null arguments are skipped. Values are put as the same objects, so
        // nested JSON is shared with the inputs.
        for(int i=0;i<2;i++){
            JSONObject object = objects[i];
            if(object != null){
                Iterator<String> keysItr = object.keys();
                while(keysItr.hasNext()){
                    String key = keysItr.next();
                    try{
                        Object value = object.get(key);
                        json.put(key, value);
                    }
                    catch (JSONException e){
                        /*sdk error log*/
                        IronLog.INTERNAL.error(e.getMessage());
                    }
                }
            }
        }
        return json;
    }

    public static boolean a(String jsonString) {
        boolean valid = false;
        try {
            // True only when the text parses as a JSON object; array text such as "[1]" returns
            // false.
            JSONObject obj = new JSONObject(jsonString);
            valid = true;
        } catch (JSONException exc) {
        }
        return valid;
    }

    /**
     * Cast Object value to its real type, JSONObject or JSONArray to Map or List
     */
    public static Object e0nA(Object value){
        // Objects become Maps through a(JSONObject), which calls back here for each value, so the
        // conversion recurses to any depth.
        if (value instanceof JSONObject) {
            value = a((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray)value;
            List list = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                try {
                    // An element that cannot be read is logged and skipped, so the list can be
                    // shorter than the array.
                    list.add(e0nA(array.get(i)));
                } catch(JSONException e) {
                    /*sdk error log*/
                    IronLog.INTERNAL.error(String.format(StringDecoder.decodeString(""), e.getMessage()));
                }
            }
            return list;
        }
        return value;
    }

    /**
     * Converts a Java value to a value that can be stored in a JSONObject, or null if it can't be.
     */
    public static Object xQ(Object value){
        if(value == null)
            return null;
        // JSON values and JSONObject.NULL pass through unchanged.
        if (value instanceof JSONArray || value instanceof JSONObject)
            return value;
        if(value.equals(JSONObject.NULL))
            return value;
        try {
            // Checked in this order: collections become a JSONArray, arrays go through
            // Arrays.asList, and Maps become a JSONObject. Boxed primitives and Strings are
            // returned as is, and enums and classes whose package starts with the decoded prefix
            // become their toString.
            if (value instanceof Collection) {
                return new JSONArray((Collection) value);
            } else if (value.getClass().isArray()) {
                return new JSONArray(Arrays.asList(value));
            } else if (value instanceof Map) {
                return new JSONObject((Map)value);
            } else if (value instanceof Boolean ||
                    value instanceof Byte ||
                    value instanceof Character ||
                    value instanceof Double ||
                    value instanceof Float ||
                    value instanceof Integer ||
                    value instanceof Long ||
                    value instanceof Short ||
                    value instanceof String) {
                return value;
            } else if (value instanceof Enum) {
                return value.toString();
            } else if (value.getClass().getPackage().getName().startsWith(StringDecoder.decodeString(""))) {
                return value.toString();
            }
        } catch (Exception e) {

        }
        // Reached for any other type or when a conversion throws.
        return null;
    }

    public ArrayList b;
    public ArrayList XRJkd;
    /** Whether parsing succeeded. */
    public boolean ANYI;
    public ImpressionData NE;
    public JSONObject R;

    public String a() {
        return e0nA;
    }

    /**
     * Applies the placement macro replacement to a new ImpressionData built from NE, not to NE
     * itself; returns null when NE is null.
     */
    public ImpressionData b(String instance){
        ImpressionData impressionData = null;
        if(this.NE != null){
            impressionData = new ImpressionData(this.NE);
            impressionData.replaceMacroForPlacementWithValue(StringDecoder.decodeString(""), instance);
        }
        return impressionData;
    }

    public String b() {
        return xQ;
    }

    public JSONObject c() {
        return R;
    }

    public String d() {
        return IiKaXw;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this entry.
     */
    public List<String> e() {
        return oz;
    }

    public List<String> f() {
        return b;
    }

    public List<String> g() {
        return XRJkd;
    }

    public boolean h() {
        // False when the JSON constructor threw before its last step.
        return ANYI;
    }
}
