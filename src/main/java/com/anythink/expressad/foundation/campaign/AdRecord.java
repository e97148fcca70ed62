/*
 * Holds one ad entry: a level, url, count, title, label, flag, width, height, duration and tag,
 * plus eleven public string constants that the static initializer sets once from StringDecoder.
 * Only the two constructors and the private setters write the fields. toRecordString is the one
 * routine with logic: it turns a list of records into text, one line per record.
 */
package com.anythink.expressad.foundation.campaign;

import app.measurement.StringDecoder;

import java.util.List;

public final class AdRecord {
    /**
     * Each key is final and gets its value exactly once, in the static block, when the class is
     * first initialized, so every reader sees the same string.
     */
    public static final String firstKey;
    public static final String secondKey;
    public static final String thirdKey;
    public static final String fourthKey;
    public static final String fifthKey;
    public static final String sixthKey;
    public static final String seventhKey;
    public static final String eighthKey;
    public static final String ninthKey;
    public static final String tenthKey;
    public static final String eleventhKey;

    private int level;

    private String url;

    private int count;

    private String title;

    private String label;

    private int flag;

    private int width;

    private int height;

    private int duration;

    private String tag;

    /**
     * Sets every field except label, flag and tag, which keep their defaults of null, 0 and null.
     */
    private AdRecord(int i, String url, int count, String title, int width, int height, int duration) {
        this.level = i;
        this.url = url;
        this.count = count;
        this.title = title;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    public AdRecord() {
    }

    private int getFlag() {
        return flag;
    }

    private int getLevel() {
        return level;
    }

    private String getUrl() {
        return url;
    }

    private int getWidth() {
        return width;
    }

    private int getHeight() {
        return height;
    }

    private int getDuration() {
        return duration;
    }

    private String getLabel() {
        return label;
    }

    private int getCount() {
        return count;
    }

    private String getTitle() {
        return title;
    }

    private String getTag() {
        return tag;
    }

    private void setFlag(int i) {
        this.flag = i;
    }

    private void setLevel(int i) {
        this.level = i;
    }

    private void setUrl(String str) {
        this.url = str;
    }

    private void setCount(int i) {
        this.count = i;
    }

    private void setTitle(String str) {
        this.title = str;
    }

    private void setLabel(String str) {
        this.label = str;
    }

    private void setWidth(int i) {
        this.width = i;
    }

    private void setHeight(int i) {
        this.height = i;
    }

    private void setDuration(int i) {
        this.duration = i;
    }

    private void setTag(String str) {
        this.tag = str;
    }

    /**
     * Returns null, not an empty string, when the list is null or empty. Otherwise it writes one
     * line per record, in list order. Each line holds level, url, count, title, width and height,
     * each after a piece of text returned by StringDecoder. Duration, label and tag are never
     * written. Example: a list of two records gives two lines, each ending in "\n".
     */
    private static String toRecordString(List<AdRecord> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (AdRecord adRecord : list) {
            stringBuffer.append(StringDecoder.decodeString("") + adRecord.level);
            stringBuffer.append(StringDecoder.decodeString("") + adRecord.url);
            stringBuffer.append(StringDecoder.decodeString("") + adRecord.count);
            stringBuffer.append(StringDecoder.decodeString("") + adRecord.title);
            // Adds a StringDecoder segment between title and width that carries no field value.
            stringBuffer.append(StringDecoder.decodeString(""));
            stringBuffer.append(StringDecoder.decodeString("") + adRecord.width);
            // Only a flag of exactly 1 adds this extra segment before height. A flag of 0 or any
            // other value leaves it out.
            if (adRecord.flag == 1) {
                stringBuffer.append(StringDecoder.decodeString(""));
            }
            // The trailing "\n" ends each record, so n records produce exactly n lines.
            stringBuffer.append(StringDecoder.decodeString("") + adRecord.height + "\n");
        }
        return stringBuffer.toString();
    }

    static {
        // Runs once at class initialization, before any code can read these constants.
        firstKey = StringDecoder.decodeString("");
        secondKey = StringDecoder.decodeString("");
        thirdKey = StringDecoder.decodeString("");
        fourthKey = StringDecoder.decodeString("");
        fifthKey = StringDecoder.decodeString("");
        sixthKey = StringDecoder.decodeString("");
        seventhKey = StringDecoder.decodeString("");
        eighthKey = StringDecoder.decodeString("");
        ninthKey = StringDecoder.decodeString("");
        tenthKey = StringDecoder.decodeString("");
        eleventhKey = StringDecoder.decodeString("");
    }
}
