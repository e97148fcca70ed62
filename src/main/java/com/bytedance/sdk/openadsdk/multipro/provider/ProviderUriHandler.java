/*
 * Handles the provider side of database access: each operation splits the URI path, checks one
 * path piece against a fixed decoded name and, on a match, runs the operation on the local DAO
 * with the next piece as the table name. One static lock serializes all of these calls. An invalid
 * or too-short path returns null or 0 instead of throwing. call also reads a further piece as a
 * command that chooses one of four DAO actions: storing a URL-decoded setting value, clear,
 * refresh or reset.
 */
package com.bytedance.sdk.openadsdk.multipro.provider;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.CoreDbManager;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessProvider;

public class ProviderUriHandler implements MultiProcessProvider {
    /**
     * Static, so one lock is shared by all instances and serializes every query, call, insert,
     * delete and update.
     */
    private static final Object LOCK = new Object();
    private Context context;

    /**
     * A null URI or an empty path counts as invalid and is logged; each caller then returns null
     * or 0.
     */
    private boolean isInvalidUri(Uri uri) {
        boolean result = uri == null || TextUtils.isEmpty(uri.getPath());
        if (result) {
            Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }

        return result;
    }

    @Override
    public void init() {

    }

    @NonNull
    @Override
    public String getAuthority() {
        return StringDecoder.decodeString("");
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        synchronized (LOCK) {
            if (isInvalidUri(uri))
                return null;
            // At least four pieces are needed because pieces 2 and 3 are read below; a shorter
            // path returns null.
            String[] split = uri.getPath().split(StringDecoder.decodeString(""));
            if (split == null || split.length < 4) {
                return null;
            }
            String firstPath = split[2];
            String secondPath = split[3];
            // Any other value in piece 2 returns null without touching the database.
            if (StringDecoder.decodeString("").equals(firstPath)) {
                // The caller owns the returned Cursor and must close it; groupBy and having are
                // always null here.
                return CoreDbManager.getInstance(getContext()).getDao().query(secondPath, projection, selection, selectionArgs, null, null, sortOrder);
            }
            return null;
        }
    }

    @Override
    public String call(@NonNull Uri uri) {
        synchronized (LOCK) {
            if (isInvalidUri(uri))
                return null;
            String[] split = uri.getPath().split(StringDecoder.decodeString(""));
            // call needs five pieces, because piece 4 holds the command; secondPath is read but
            // not used.
            if (split == null || split.length < 5) {
                return null;
            }
            String firstPath = split[2];
            String secondPath = split[3];
            String thirdPath = split[4];
            if (StringDecoder.decodeString("").equals(firstPath)) {
                if (StringDecoder.decodeString("").equals(thirdPath)) {
                    // The value comes from a query parameter and is URL-decoded before it is
                    // stored; a missing or empty parameter stores nothing.
                    String contentValues = uri.getQueryParameter(StringDecoder.decodeString(""));
                    if (!TextUtils.isEmpty(contentValues)) {
                        CoreDbManager.getInstance(getContext()).getDao().setSettingValue(Uri.decode(contentValues));
                    }
                } else if (StringDecoder.decodeString("").equals(thirdPath)) {
                    CoreDbManager.getInstance(getContext()).getDao().clear();
                } else if (StringDecoder.decodeString("").equals(thirdPath)) {
                    CoreDbManager.getInstance(getContext()).getDao().refresh();
                } else if (StringDecoder.decodeString("").equals(thirdPath)) {
                    CoreDbManager.getInstance(getContext()).getDao().reset();
                }
            }
            // Always returns null; the only effect of call is the DAO action it chose.
            return null;
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        synchronized (LOCK) {
            if (isInvalidUri(uri))
                return null;
            String[] split = uri.getPath().split(StringDecoder.decodeString(""));
            if (split == null || split.length < 4) {
                return null;
            }
            String firstPath = split[2];
            String secondPath = split[3];
            if (StringDecoder.decodeString("").equals(firstPath)) {
                // Always returns null, whether or not the insert succeeded, so the caller never
                // learns a new row id.
                CoreDbManager.getInstance(getContext()).getDao().insert(secondPath, null, values);
            }
            return null;
        }

    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        {
            synchronized (LOCK) {
                if (isInvalidUri(uri))
                    return 0;
                String[] split = uri.getPath().split(StringDecoder.decodeString(""));
                if (split == null || split.length < 4) {
                    return 0;
                }
                String firstPath = split[2];
                String secondPath = split[3];
                if (StringDecoder.decodeString("").equals(firstPath)) {
                    // Returns the number of rows the DAO deleted; an unmatched path returns 0
                    // below.
                    return CoreDbManager.getInstance(getContext()).getDao().delete(secondPath, selection, selectionArgs);
                }
                return 0;
            }

        }
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        {
            synchronized (LOCK) {
                if (isInvalidUri(uri))
                    return 0;
                String[] split = uri.getPath().split(StringDecoder.decodeString(""));
                if (split == null || split.length < 4) {
                    return 0;
                }
                String firstPath = split[2];
                String secondPath = split[3];
                if (StringDecoder.decodeString("").equals(firstPath)) {
                    // Returns the number of rows the DAO updated; paths with the wrong piece 2
                    // fall through to 0.
                    return CoreDbManager.getInstance(getContext()).getDao().update(secondPath, values, selection, selectionArgs);
                }
                return 0;
            }

        }
    }

    private Context getContext() {
        // Falls back to the application context whenever the context field is null.
        return context == null ? AppContext.getAppContext() : context;
    }

}
