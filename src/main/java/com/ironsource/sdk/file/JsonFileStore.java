/*
 * Keeps one JSON object in a file inside the directory filePath. Every edit reads the whole file,
 * changes it in memory and writes it back. getFile creates the file with an empty object on first
 * use, so reads never find it missing. The synchronized methods hold the instance lock across the
 * whole read-modify-write.
 */
package com.ironsource.sdk.file;

import app.measurement.StringDecoder;

import com.ironsource.sdk.utils.IronSourceStorageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFileStore {

    public String filePath;

    public JsonFileStore(String path) {
        this.filePath = path;
    }


    public final synchronized JSONObject readJson()
            throws IOException, JSONException {
        return new JSONObject(IronSourceStorageUtils.readFile(getFile()));
    }


    public final synchronized boolean removeKey(String key)
            throws IOException, JSONException {
        JSONObject json = readJson();

        if (!json.has(key)) {
            // A key that is already absent counts as success, and nothing is written.
            return true;
        }

        json.remove(key);

        return saveJson(json);
    }

    /**
     * The loop is not synchronized as a whole, because each removeKey locks on its own. A single
     * failure does not stop the loop but makes the result false.
     */
    public final boolean removeKeys(ArrayList<CachedFile> files)
            throws IOException, JSONException {

        boolean result = true;
        for (CachedFile f : files) {

            if (!removeKey(f.getName())) {
                result = false;
            }
        }

        return result;
    }


    public final synchronized boolean merge(String key, JSONObject data)
            throws IOException, JSONException {
        JSONObject json = readJson();

        JSONObject existingObject = json.optJSONObject(key);

        // For example, with {"a":{"x":1}}, merge("a", {"y":2}) gives {"a":{"x":1,"y":2}}, and keys
        // that are already present are overwritten.
        if (existingObject != null) {
            Iterator<String> keys = data.keys();

            while (keys.hasNext()) {
                String keyToAdd = keys.next();

                existingObject.putOpt(keyToAdd, data.opt(keyToAdd));
            }

        } else {
            // When the current value is absent or is not an object, data replaces it whole.
            json.putOpt(key, data);
        }

        return saveJson(json);
    }

    public final boolean saveJson(JSONObject json)
            throws IOException {
        int n = IronSourceStorageUtils.saveFile(json.toString().getBytes(), getFile().getPath());
        // A zero result from saveFile is treated as a failed write.
        return n != 0;
    }


    // Creates the file with an empty JSON object when it does not exist yet
    public final CachedFile getFile()
            throws IOException {
        CachedFile file = new CachedFile(filePath, StringDecoder.decodeString(""));

        if (!file.exists()) {
            JSONObject empty = new JSONObject();
            IronSourceStorageUtils.saveFile(empty.toString().getBytes(), file.getPath());
        }

        return file;
    }
}
