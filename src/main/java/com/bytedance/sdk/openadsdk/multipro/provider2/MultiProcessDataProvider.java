/*
 * Serves and reads a few settings values across processes. The static query methods build a URI
 * from buildBaseUri plus a fixed path and pass it to the CacheStore obtained from DbProxy. On the
 * answering side, resolveUriValue picks one AdSettingsManager call by a path piece and returns a
 * string. Boolean results travel as one of two fixed strings and are compared on the reading side.
 * The update, delete, query and insert methods do no work.
 */
package com.bytedance.sdk.openadsdk.multipro.provider2;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.e.a.CacheStore;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.stats.AdSettingsManager;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessProvider;
import com.bytedance.sdk.openadsdk.multipro.provider.DbProxy;

/**
 * 进程间access(读取)数据 <=> query(查)数据 URI mapping配置管理
 */
public class MultiProcessDataProvider implements MultiProcessProvider {

    /**
     * Returns true only when the remote reply equals one fixed marker string. A missing context, a
     * missing service, a null reply or any exception all give false.
     */
    public static boolean queryBooleanFlag(String flagKey) {
        if (AppContext.getContext() == null) {
            return false;
        }
        try {
            CacheStore aidlClient = getAidlClient();
            if (aidlClient != null) {
                // The flag key is concatenated onto the URI as given, with no encoding.
                Uri uri = Uri.parse(
                        buildBaseUri() + StringDecoder.decodeString("") + StringDecoder.decodeString("") + flagKey);
                String value = aidlClient.queryValue(uri);
                return StringDecoder.decodeString("").equals(value);
            }

        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean queryStatus() {
        if (AppContext.getContext() == null) {
            return false;
        }
        try {
            CacheStore aidlClient = getAidlClient();
            if (aidlClient != null) {
                Uri uri = Uri.parse(buildBaseUri() + StringDecoder.decodeString(""));
                String value = aidlClient.queryValue(uri);
                return StringDecoder.decodeString("").equals(value);
            }

        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Unlike the boolean queries, this returns the raw reply, so null can mean no context, no
     * service, a failure or a null reply.
     */
    public static String queryString() {
        if (AppContext.getContext() == null) {
            return null;
        }
        try {
            CacheStore aidlClient = getAidlClient();
            if (aidlClient != null) {
                Uri uri = Uri.parse(buildBaseUri() + StringDecoder.decodeString(""));
                return aidlClient.queryValue(uri);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private static CacheStore getAidlClient() {
        try {
            if (AppContext.getContext() != null) {
                return DbProxy.getRemoteService(AppContext.getContext());
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public void initialize() {

    }

    @NonNull
    @Override
    public String getType() {
        return StringDecoder.decodeString("");
    }

    @Override
    public String resolveUriValue(@NonNull Uri uri) {
        Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString("") + uri);
        // Splits the path and takes the third piece, so the path must split into at least three
        // pieces.
        String pathLeaf = uri.getPath().split(StringDecoder.decodeString(""))[2];
        if (StringDecoder.decodeString("").equals(pathLeaf)) {
            // The key to check comes from a query parameter of the URI, and the check result is
            // turned into one of two fixed strings.
            final String urlKey = uri.getQueryParameter(StringDecoder.decodeString(""));
            return AdSettingsManager.getInstance().check(urlKey) ? StringDecoder.decodeString("")
                    : StringDecoder.decodeString("");
        } else if (StringDecoder.decodeString("").equals(pathLeaf)) {
            return AdSettingsManager.getInstance().isEnabled() ? StringDecoder.decodeString("")
                    : StringDecoder.decodeString("");
        } else if (StringDecoder.decodeString("").equals(pathLeaf)) {
            return AdSettingsManager.getInstance().getValue();
        }
        // Any other path piece yields null.
        return null;
    }

    private static String buildBaseUri() {
        return MultiProcessConfig.uriPrefix + StringDecoder.decodeString("") +
                StringDecoder.decodeString("")
                + StringDecoder.decodeString("");
    }


    /**
     * Reports 0 rows changed, so updates sent here change nothing; delete below behaves the same
     * way.
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * Always returns null; this provider hands out values only through resolveUriValue.
     */
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
            @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }
}
