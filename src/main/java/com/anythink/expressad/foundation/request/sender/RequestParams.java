/*
 * Collects request parameters in two insertion-ordered maps, one for strings and one for files
 * wrapped in ResourceData, and serializes them. toEncodedString emits only the string pairs, while
 * toString and toJsonObject also add the file entries by file name, URL-encoding every key and
 * value. RequestSender reads and writes the string map through put and getStringParams, then sends
 * the result of toString.
 */
package com.anythink.expressad.foundation.request.sender;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.expressad.foundation.net.entity.ResourceData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestParams {
    private static final String EMPTY_STRING = "";
    public static String CONTENT_KEY_A = StringDecoder.decodeString("");
    public static String CONTENT_KEY_B = StringDecoder.decodeString("");
    public static String CONTENT_KEY_C = StringDecoder.decodeString("");

    /**
     * LinkedHashMap keeps the order of first insertion, and serialized output follows that order;
     * putting an existing key again replaces its value without moving it.
     */
    private Map<String, String> stringParams = new LinkedHashMap<>();
    private Map<String, ResourceData> fileParams = new LinkedHashMap<>();

    private RequestParams(String paramKey, String paraValue) {
        this.stringParams.put(paramKey, paraValue);
    }

    private RequestParams(Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Entries whose value is neither a String nor a File are dropped silently. A File that does
     * not exist raises FileNotFoundException and stops the copy midway, and entries already added
     * stay.
     */
    private void putAll(Map<String, ?> source) throws FileNotFoundException {
        if (source != null) {
            for (Map.Entry<String, ?> entry : source.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String) {
                    put(entry.getKey(), (String) entry.getValue());
                } else if (value instanceof File) {
                    addFile(entry.getKey(), (File) entry.getValue());
                }
            }
        }
    }

    /**
     * An odd count throws before anything is stored: ("a", "1", "b") has length 3. An even count
     * is read as key, value pairs, and each pair goes through put.
     */
    private RequestParams(String... keysAndValues) {
        int len = keysAndValues.length;
        if (len % 2 != 0) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        for (int i = 0; i < len; i += 2) {
            String key = keysAndValues[i];
            String val = keysAndValues[i + 1];
            put(key, val);
        }
    }

    /**
     * An empty or null key, or a null value, is ignored and not stored.
     */
    public final void put(String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            this.stringParams.put(key, value);
        }
    }

    /**
     * The key is dropped from both maps, so no string or file entry is left under it.
     */
    private void remove(String key) {
        this.stringParams.remove(key);
        this.fileParams.remove(key);
    }

    /**
     * Pairs are joined with '&' only after the first, so two entries give key1, separator, value1,
     * '&', key2, separator, value2. An encoding failure stops the loop and returns what was built
     * so far.
     */
    public final String toEncodedString() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : this.stringParams.entrySet()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append('&');
                }
                stringBuilder.append(URLEncoder.encode(entry.getKey(), StringDecoder.decodeString("")));
                stringBuilder.append(StringDecoder.decodeString(""));
                stringBuilder.append(URLEncoder.encode(entry.getValue(), StringDecoder.decodeString("")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(28);

        try {
            for (Map.Entry<String, String> entry : this.stringParams.entrySet()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append('&');
                }
                stringBuilder.append(URLEncoder.encode(entry.getKey(), StringDecoder.decodeString("")));
                stringBuilder.append('=');
                stringBuilder.append(URLEncoder.encode(entry.getValue(), StringDecoder.decodeString("")));
            }
            // File entries follow all string entries; each is written as its key and a decoded
            // prefix joined to the file's name. An UnsupportedEncodingException ends the loop and
            // keeps the partial text.
            for (Map.Entry<String, ResourceData> entry : this.fileParams.entrySet()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append('&');
                }
                stringBuilder.append(URLEncoder.encode(entry.getKey(), StringDecoder.decodeString("")));
                stringBuilder.append('=');
                stringBuilder.append(URLEncoder.encode(StringDecoder.decodeString("") + entry.getValue().getFile().getName(), StringDecoder.decodeString("")));
            }
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
        }

        return stringBuilder.toString();
    }

    public RequestParams() {
    }

    /**
     * Returns the backing map itself, so callers that change it change this object too.
     */
    public final Map<String, String> getStringParams() {
        return stringParams;
    }

    /**
     * Both catch blocks discard the error and return the object holding the pairs added before it.
     */
    private JSONObject toJsonObject() {
        JSONObject jSONObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : this.stringParams.entrySet()) {
                jSONObject.put(URLEncoder.encode(entry.getKey(), StringDecoder.decodeString("")), URLEncoder.encode(entry.getValue(), StringDecoder.decodeString("")));
            }
            for (Map.Entry<String, ResourceData> entry : fileParams.entrySet()) {
                jSONObject.put(URLEncoder.encode(entry.getKey(), StringDecoder.decodeString("")), URLEncoder.encode(StringDecoder.decodeString("") + entry.getValue().getFile().getName(), StringDecoder.decodeString("")));
            }
        } catch (JSONException e) {
            e.getMessage();
        } catch (UnsupportedEncodingException e2) {
        }
        return jSONObject;
    }

    /**
     * fileName starts as null, so the stored name is always file.getName(). A missing or null file
     * throws, while an empty key is ignored without error.
     */
    private void addFile(String key, File file) throws FileNotFoundException {
        if (file != null && file.exists()) {
            String fileName = null;
            if (TextUtils.isEmpty(fileName)) {
                fileName = file.getName();
            }
            if (!TextUtils.isEmpty(key)) {
                this.fileParams.put(key, new ResourceData(fileName, file, fileName, null));
                return;
            }
            return;
        }
        throw new FileNotFoundException();
    }

    /**
     * Works like addFile, but uses fileName when it is non-empty.
     */
    private void addFileNamed(String key, File file, String fileName) throws FileNotFoundException {
        if (file != null && file.exists()) {
            if (TextUtils.isEmpty(fileName)) {
                fileName = file.getName();
            }
            if (!TextUtils.isEmpty(key)) {
                this.fileParams.put(key, new ResourceData(fileName, file, fileName, null));
                return;
            }
            return;
        }
        throw new FileNotFoundException();
    }

    /**
     * Also stores a content type in the ResourceData; the other rules match addFileNamed.
     */
    private void addFileWithMeta(String key, File file, String customFileName, String contentType) throws FileNotFoundException {
        if (file != null && file.exists()) {
            if (TextUtils.isEmpty(customFileName)) {
                customFileName = file.getName();
            }
            if (!TextUtils.isEmpty(key)) {
                this.fileParams.put(key, new ResourceData(customFileName, file, customFileName, contentType));
                return;
            }
            return;
        }
        throw new FileNotFoundException();
    }
}
