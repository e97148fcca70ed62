/*
 * Adapts a ProviderUriHandler to MultiProcessProvider by forwarding each call to it. When the
 * handler is null, methods return null, or 0 for delete and update. getName forwards to mimeType,
 * close to setup, and getType logs a decoded message before calling handleUri.
 */
package com.bytedance.sdk.openadsdk.c.stats;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.cache.provider.ProviderUriHandler;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessProvider;

public class StatsProviderAdapter implements MultiProcessProvider {
    /**
     * May be null, which is why every method checks it before forwarding.
     */
    private ProviderUriHandler delegate;

    public StatsProviderAdapter(ProviderUriHandler handler) {
        this.delegate = handler;
    }

    @Override
    public String getName() {
        // The field is read once into a local so the null check and the call use the same
        // reference.
        ProviderUriHandler providerUriHandler = this.delegate;
        if (providerUriHandler != null) {
            return providerUriHandler.mimeType();
        }
        return null;
    }

    @Override
    public void close() {
        ProviderUriHandler providerUriHandler = this.delegate;
        if (providerUriHandler != null) {
            providerUriHandler.setup();
        }
    }

    @Override
    public String getType(Uri uri) {
        // The log runs before the null check, so it is written even when there is no handler.
        Logger2.log(StringDecoder.decodeString(""));
        ProviderUriHandler providerUriHandler = this.delegate;
        if (providerUriHandler != null) {
            return providerUriHandler.handleUri(uri);
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ProviderUriHandler providerUriHandler = this.delegate;
        if (providerUriHandler != null) {
            return providerUriHandler.applyQuery(uri, projection, selection, selectionArgs, sortOrder);
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ProviderUriHandler providerUriHandler = this.delegate;
        if (providerUriHandler != null) {
            return providerUriHandler.applyInsert(uri, values);
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ProviderUriHandler providerUriHandler = this.delegate;
        if (providerUriHandler != null) {
            // With no handler, 0 rows are reported as deleted.
            return providerUriHandler.applyDelete(uri, selection, selectionArgs);
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ProviderUriHandler providerUriHandler = this.delegate;
        if (providerUriHandler != null) {
            // Returns the handler's count of updated rows, or 0 below when there is no handler.
            return providerUriHandler.applyUpdate(uri, values, selection, selectionArgs);
        }
        return 0;
    }
}
