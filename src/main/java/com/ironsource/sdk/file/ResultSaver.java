/*
 * Passes each cache result on to another FileCacheListener and, for a successful cache, also
 * records a timestamp keyed by the file's name in the JSON store held by the GetServiceRequest.
 */
package com.ironsource.sdk.file;

import com.ironsource.sdk.async.FileCacheListener;
import com.ironsource.sdk.data.CodeMessage;

import org.json.JSONObject;

public final class ResultSaver implements FileCacheListener {

    public GetServiceRequest cache;
    public FileCacheListener delegate;

    public ResultSaver(GetServiceRequest cache, FileCacheListener delegate) {
        this.cache = cache;
        this.delegate = delegate;
    }

    @Override
    public final void onFileFailed(CachedFile file, CodeMessage msg) {
        delegate.onFileFailed(file, msg);
    }

    @Override
    public final void onFileCached(CachedFile file) {
        delegate.onFileCached(file);
        // Record the time at which the file was stored
        try {
            // This runs after the delegate has been told, so any error while recording is only
            // printed and never reaches the delegate or the caller.
            TimestampJson timestampJson = new TimestampJson();
            JsonFileStore store = cache.jsonStore;
            String fileName = file.getName();
            // Locking the store makes the read, put and save one step against other code that
            // locks the same store; a repeated file name replaces its earlier entry.
            synchronized (store) {
                JSONObject json = store.readJson();
                json.put(fileName, timestampJson);
                store.saveJson(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
