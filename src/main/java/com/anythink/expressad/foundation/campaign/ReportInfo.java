/*
 * Parses a report JSON string into a ReportInfo, reading a name, two string arrays, a tag, host,
 * path and extra value whenever their keys are present. It keeps the full source text so
 * toJsonObject can rebuild it. parse feeds fromJsonObject, which creates the instance lazily
 * through orCreate, so an object with none of the known keys yields null. The first array also
 * yields a joined string of its string elements behind a prefix, and the string elements of the
 * second array are collected into combinedList.
 */
package com.anythink.expressad.foundation.campaign;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.expressad.entity.AdInfoBase;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportInfo implements AdInfoBase, Serializable {

    /**
     * Starting text of joined, before the first array's elements are added.
     */
    private static final String joinPrefix = StringDecoder.decodeString("");
    private static String keyName = StringDecoder.decodeString("");
    private static String keyFirstList = StringDecoder.decodeString("");
    private static String keySecondList = StringDecoder.decodeString("");
    private static String keyCombined = StringDecoder.decodeString("");
    private static String keyTag = StringDecoder.decodeString("");
    private static String keyHost = StringDecoder.decodeString("");
    private static String keyPath = StringDecoder.decodeString("");
    private static String keyExtra = StringDecoder.decodeString("");
    private String name;
    /**
     * All three lists start empty with capacity 3. A present but empty array replaces firstList or
     * secondList with null, because toStringList returns null for it.
     */
    private ArrayList<String> firstList = new ArrayList<String>(3);
    private ArrayList<String> secondList = new ArrayList<String>(3);
    private ArrayList<String> combinedList = new ArrayList<String>(3);
    private String joined;
    private String tag;
    private String host;
    private String path;
    private String extra;
    private String rawJson;

    /**
     * Parses the input JSON string into a {@link ReportInfo} instance.
     *
     * @param jsonString the JSON string to parse
     * @return a {@link ReportInfo} instance, or {@code null} if the string is empty, cannot be parsed
     *         or holds none of the known keys
     */
    public static ReportInfo parse(String jsonString) {
        try {
            // A null or empty string returns null without parsing; malformed JSON is logged and
            // also returns null.
            if (!TextUtils.isEmpty(jsonString)) {
                return fromJsonObject(new JSONObject(jsonString));
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return null;
    }

    private void setRawJson(String str) {
        rawJson = str;
    }

    private String getRawJson() {
        return rawJson;
    }

    private void setFirstList(ArrayList<String> arrayList) {
        firstList = arrayList;
    }

    private void setSecondList(ArrayList<String> arrayList) {
        secondList = arrayList;
    }

    private void setCombinedList(ArrayList<String> arrayList) {
        combinedList = arrayList;
    }

    private void setJoined(String str) {
        joined = str;
    }

    private void setName(String str) {
        name = str;
    }

    private void setTag(String str) {
        tag = str;
    }

    private void setHost(String str) {
        host = str;
    }

    private void setPath(String str) {
        path = str;
    }

    private void setExtra(String str) {
        extra = str;
    }

    private ArrayList<String> getFirstList() {
        return firstList;
    }

    private ArrayList<String> getSecondList() {
        return secondList;
    }

    private ArrayList<String> getCombinedList() {
        return combinedList;
    }

    public final String getJoined() {
        return joined;
    }

    public final String getName() {
        return name;
    }

    public final String getTag() {
        return tag;
    }

    public final String getHost() {
        return host;
    }

    public final String getPath() {
        return path;
    }

    public final String getExtra() {
        return extra;
    }

    @Override
    public final String toString() {
        // The lists are appended through ArrayList's own toString, for example [a, b], and a null
        // list prints as null.
        StringBuilder jsonStringBuilder = new StringBuilder(StringDecoder.decodeString(""));
        StringBuilderUtils.appendNamedValue(jsonStringBuilder, name, '\'', "");
        jsonStringBuilder.append(firstList);
        jsonStringBuilder.append(StringDecoder.decodeString(""));
        jsonStringBuilder.append(secondList);
        jsonStringBuilder.append(StringDecoder.decodeString(""));
        jsonStringBuilder.append(combinedList);
        jsonStringBuilder.append(StringDecoder.decodeString(""));
        StringBuilderUtils.appendNamedValue(jsonStringBuilder, tag, '\'', "");
        StringBuilderUtils.appendNamedValue(jsonStringBuilder, host, '\'', "");
        StringBuilderUtils.appendNamedValue(jsonStringBuilder, path, '\'', "");
        return jsonStringBuilder.append(extra).append('\'').append('}').toString();
    }

    private static ReportInfo orCreate(ReportInfo reportInfo) {
        // Lets each key branch create the instance only when it is first needed, so one object
        // collects every key that is present.
        return reportInfo == null ? new ReportInfo() : reportInfo;
    }

    private static ArrayList<String> toStringList(JSONArray jsonArray) {
        // optString turns every element into text, so [\"a\", 5] gives [a, 5]. A null or empty
        // array gives null rather than an empty list.
        if (jsonArray != null && jsonArray.length() > 0) {
            ArrayList<String> stringList = new ArrayList<String>();

            for (int index = 0; index < jsonArray.length(); ++index) {
                String stringValue = jsonArray.optString(index);
                stringList.add(stringValue);
            }

            return stringList;
        }
        return null;
    }

    private static JSONArray toJsonArray(ArrayList<String> stringList) {
        // Works the other way round from toStringList: a null or empty list gives null, otherwise
        // the elements are put into the array in order.
        if (stringList != null && stringList.size() > 0) {
            JSONArray jsonArray = new JSONArray();

            for (int index = 0; index < stringList.size(); ++index) {
                jsonArray.put(stringList.get(index));
            }

            return jsonArray;
        }
        return null;
    }

    private static ReportInfo fromJsonObject(JSONObject jsonObject) {
        ReportInfo reportInfo = null;

        // has() is true for a present key whatever its value type, and any one of them is enough
        // to create the instance.
        if (jsonObject.has(keyName)) {
            reportInfo = orCreate(reportInfo);
            reportInfo.setName(jsonObject.optString(keyName));
        }

        if (jsonObject.has(keyFirstList)) {
            reportInfo = orCreate(reportInfo);
            // optJSONArray gives null when the value is not an array; the instance then still
            // exists, but firstList keeps its default.
            JSONArray jsonArray = jsonObject.optJSONArray(keyFirstList);
            if (jsonArray != null) {
                reportInfo.setFirstList(toStringList(jsonArray));

                ArrayList<String> combinedList = reportInfo.getCombinedList();

                // Joins the string entries of the array behind the prefix
                try {
                    String joinedString = joinPrefix;
                    // Only String elements are joined, and the index == 0 test goes by position.
                    // So [\"a\", 5, \"b\"] gives prefix, a, separator, b, while [5, \"b\"] gives
                    // prefix, separator, b.
                    for (int index = 0; index < jsonArray.length(); ++index) {
                        if (jsonArray.get(index) instanceof String) {
                            if (index == 0) {
                                joinedString = joinedString + jsonArray.optString(index);
                            } else {
                                joinedString = joinedString + StringDecoder.decodeString("") + jsonArray.optString(index);
                            }
                        }
                    }
                    reportInfo.setJoined(joinedString);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                // This branch reads combinedList and sets the same list back unchanged.
                reportInfo.setCombinedList(combinedList);
            }
        }

        if (jsonObject.has(keySecondList)) {
            reportInfo = orCreate(reportInfo);
            JSONArray jsonArray = jsonObject.optJSONArray(keySecondList);
            if (jsonArray != null) {
                reportInfo.setSecondList(toStringList(jsonArray));

                ArrayList<String> combinedList = reportInfo.getCombinedList();

                try {
                    // Only the String elements of the second array are added, in order, to the
                    // list already held; for example [\"x\", 2, \"y\"] adds x and y.
                    for (int index = 0; index < jsonArray.length(); ++index) {
                        Object value = jsonArray.get(index);
                        if (value instanceof String) {
                            combinedList.add((String) value);
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                reportInfo.setCombinedList(combinedList);
            }
        }

        if (jsonObject.has(keyTag)) {
            reportInfo = orCreate(reportInfo);
            reportInfo.setTag(jsonObject.optString(keyTag));
        }

        if (jsonObject.has(keyHost)) {
            reportInfo = orCreate(reportInfo);
            reportInfo.setHost(jsonObject.optString(keyHost));
        }

        if (jsonObject.has(keyPath)) {
            reportInfo = orCreate(reportInfo);
            reportInfo.setPath(jsonObject.optString(keyPath));
        }

        if (jsonObject.has(keyExtra)) {
            reportInfo = orCreate(reportInfo);
            reportInfo.setExtra(jsonObject.optString(keyExtra));
        }

        // rawJson is stored only when at least one key was found, and it holds the whole input
        // object, including keys this class does not read.
        if (reportInfo != null) {
            reportInfo.setRawJson(jsonObject.toString());
        }

        return reportInfo;
    }

    public final JSONObject toJsonObject() {
        try {
            // Each call parses the stored text again and returns a new JSONObject; an empty object
            // yields null.
            JSONObject jsonObject = new JSONObject(rawJson);
            return jsonObject.length() > 0 ? jsonObject : null;
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            return null;
        }
    }
}
