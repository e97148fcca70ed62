/*
 * Exposes preference operations, addressed by URI, through the MultiProcessProvider interface and
 * turns each call into a MultiProcessSpHelper call. The path is split by a decoded separator:
 * element 2 selects the operation or value type, element 3 is the key, and a query parameter names
 * the preferences file. query returns every entry as a three-column cursor. getType returns one
 * value or a containment flag as text. insert and update store the value taken from ContentValues,
 * and delete clears the file or removes one key.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import text.TextBuilder;

import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessProvider;

import java.util.Map;

/**
 * The context field is read through getContext, which falls back to the application context while
 * the field is null.
 */
public class MultiProcessSpProvider implements MultiProcessProvider {
    private Context context;

    @Override // com.bytedance.sdk.openadsdk.multipro.MultiProcessProvider
    public void onCreate() {
    }

    @Override // com.bytedance.sdk.openadsdk.multipro.MultiProcessProvider
    @NonNull
    public String getAuthority() {
        return StringDecoder.decodeString("");
    }

    /**
     * Prefers the instance field and otherwise uses AppContext, so helper calls receive a non-null
     * context whenever the application context exists.
     */
    private Context getContext() {
        Context context = this.context;
        return context == null ? AppContext.getContext() : context;
    }

    @Override // com.bytedance.sdk.openadsdk.multipro.MultiProcessProvider
    public Cursor query(@NonNull Uri uri, @Nullable String[] strArr, @Nullable String str, @Nullable String[] strArr2, @Nullable String str2) {
        // split[2] throws ArrayIndexOutOfBoundsException when the path yields fewer than three
        // elements. Any element value other than the decoded one makes query return null.
        if (uri.getPath().split(StringDecoder.decodeString(""))[2].equals(StringDecoder.decodeString(""))) {
            Map<String, ?> all = MultiProcessSpHelper.getAll(getContext(), uri.getQueryParameter(StringDecoder.decodeString("")));
            if (all != null) {
                // Each row holds the key in column 0, a type label in column 1 and the raw value
                // in column 2. A value of any type outside the five checked leaves the label null.
                MatrixCursor matrixCursor = new MatrixCursor(new String[]{StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")});
                for (String str3 : all.keySet()) {
                    Object[] row = new Object[3];
                    row[0] = str3;
                    row[2] = all.get(str3);
                    if (row[2] instanceof Boolean) {
                        row[1] = StringDecoder.decodeString("");
                    } else if (row[2] instanceof String) {
                        row[1] = StringDecoder.decodeString("");
                    } else if (row[2] instanceof Integer) {
                        row[1] = StringDecoder.decodeString("");
                    } else if (row[2] instanceof Long) {
                        row[1] = StringDecoder.decodeString("");
                    } else if (row[2] instanceof Float) {
                        row[1] = StringDecoder.decodeString("");
                    }
                    matrixCursor.addRow(row);
                }
                return matrixCursor;
            }
            // Null here means the preferences file could not be opened.
            return null;
        }
        return null;
    }

    @Override // com.bytedance.sdk.openadsdk.multipro.MultiProcessProvider
    public String getType(@NonNull Uri uri) {
        // Both branches need four path elements, because split[3] is read before the operation is
        // checked. Either way, the answer comes back as text.
        String[] split = uri.getPath().split(StringDecoder.decodeString(""));
        String str = split[2];
        String str2 = split[3];
        if (str.equals(StringDecoder.decodeString(""))) {
            // Concatenating with "" turns the boolean into "true" or "false". This branch uses
            // AppContext directly instead of getContext.
            return "" + MultiProcessSpHelper.containsKey(AppContext.getContext(), uri.getQueryParameter(StringDecoder.decodeString("")), str2);
        }
        // Passes element 2 as the type selector for readValue. A stored int 7 read with the
        // matching label comes back as "7", and a missing key comes back as "null".
        return TextBuilder.of("").append(MultiProcessSpHelper.getValue(getContext(), uri.getQueryParameter(StringDecoder.decodeString("")), str2, str)).toString();
    }

    /**
     * Takes the value stored under one decoded key in contentValues. A null map or a missing value
     * writes nothing, and the result is always null.
     */
    @Override // com.bytedance.sdk.openadsdk.multipro.MultiProcessProvider
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        if (contentValues == null) {
            return null;
        }
        String[] split = uri.getPath().split(StringDecoder.decodeString(""));
        String str = split[2];
        String str2 = split[3];
        Object obj = contentValues.get(StringDecoder.decodeString(""));
        if (obj == null) {
            return null;
        }
        MultiProcessSpHelper.putValue(getContext(), uri.getQueryParameter(StringDecoder.decodeString("")), str2, obj);
        return null;
    }

    @Override // com.bytedance.sdk.openadsdk.multipro.MultiProcessProvider
    public int delete(@NonNull Uri uri, @Nullable String str, @Nullable String[] strArr) {
        String[] split = uri.getPath().split(StringDecoder.decodeString(""));
        if (split[2].equals(StringDecoder.decodeString(""))) {
            MultiProcessSpHelper.clearValues(getContext(), uri.getQueryParameter(StringDecoder.decodeString("")));
            return 0;
        }
        String str2 = split[3];
        // Removal runs only for keys that containsKey reports as present.
        if (MultiProcessSpHelper.containsKey(getContext(), uri.getQueryParameter(StringDecoder.decodeString("")), str2)) {
            MultiProcessSpHelper.removeValue(getContext(), uri.getQueryParameter(StringDecoder.decodeString("")), str2);
            return 0;
        }
        return 0;
    }

    /**
     * Treats an update as an insert of the same URI and values. Returns 0 whether or not anything
     * was written.
     */
    @Override // com.bytedance.sdk.openadsdk.multipro.MultiProcessProvider
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String str, @Nullable String[] strArr) {
        if (contentValues == null) {
            return 0;
        }
        insert(uri, contentValues);
        return 0;
    }
}
