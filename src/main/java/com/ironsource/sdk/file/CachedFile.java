/*
 * A File subclass that describes itself as JSON or as text, from its name, path, modification time
 * and size.
 */
package com.ironsource.sdk.file;

import app.measurement.StringDecoder;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class CachedFile
        extends File {

    public CachedFile(String pathname) {
        super(pathname);
    }

    public CachedFile(String parent, String child) {
        super(parent, child);
    }

    public final JSONObject toJson()
            throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decodeString(""), getName());
        json.put(StringDecoder.decodeString(""), getPath());
        // lastModified gives 0 for a file that does not exist, so a missing path still serializes.
        json.put(StringDecoder.decodeString(""), lastModified());
        // Size is added only for regular files, so directories and missing paths have no size
        // entry.
        if (isFile()) {
            json.put(StringDecoder.decodeString(""), length());
        }
        return json;
    }

    @Override
    public final String toString() {
        // Unlike toJson, this always appends length, together with both the isFile and isDirectory
        // flags.
        return (new StringBuilder(StringDecoder.decodeString(""))).append(getName()).append(StringDecoder.decodeString("")).append(getPath()).append(StringDecoder.decodeString("")).append(isFile()).append(StringDecoder.decodeString("")).append(isDirectory()).append(StringDecoder.decodeString("")).append(lastModified()).append(StringDecoder.decodeString("")).append(length()).append(StringDecoder.decodeString("")).toString();
    }
}
