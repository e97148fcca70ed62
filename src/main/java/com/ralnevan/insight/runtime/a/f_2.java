/*
 * Registry for the whole process that passes each crash entity to the handler for its CrashType.
 * The single instance is created on the first a() call, from the context returned by i_2.g(). That
 * instance builds the b_2 and d_2 objects that every handler receives. Handlers are created on
 * first use per type and cached, so later calls for the same type reuse one handler. The class can
 * also merge a list of entities and a JSON array into one new entity with a fresh header.
 */
package com.ralnevan.insight.runtime.a;

import app.measurement.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 崩溃处理器管理器，按崩溃类型创建并缓存对应的处理器
 */
public class f_2 {


    @SuppressLint("StaticFieldLeak")
    private static volatile f_2 a;

    private d_2 e;
    private Context b;
    /**
     * A type is cached only once its handler is non-null, so a type with no handler is looked up
     * again on each call and keeps returning null.
     */
    private Map<CrashType, c_2> c = new HashMap<>();
    private b_2 d;

    private f_2(@NonNull Context context) {
        this.b = context;
        // If creating either object throws, the error is reported and the field stays null, and
        // handlers are later built with that null.
        try {
            d = b_2.d();
            e = new d_2(this.b);
        } catch (Throwable t) {
            com.ralnevan.insight.c_2.a().a(StringDecoder.decodeString(""), t);
        }
    }

    @Nullable
    private c_2 a(CrashType type) {
        c_2 handler = c.get(type);
        if (handler != null) {
            return handler;
        }

        // Eight types map to handlers; any other CrashType leaves handler null, and the public
        // methods then return the entity unchanged.
        switch (type) {
            case JAVA:
                handler = new j_2(b, d, e);
                break;
            case LAUNCH:
                handler = new k_2(b, d, e);
                break;
            case NATIVE:
                handler = new l(b, d, e);
                break;
            case DART:
                handler = new h_2(b, d, e);
                break;
            case CUSTOM_JAVA:
                handler = new g_2(b, d, e);
                break;
            case ANR:
                handler = new a_2(b, d, e);
                break;
            case BLOCK:
                handler = new e(b, d, e);
                break;
            case ENSURE:
                handler = new i_2(b, d, e);
                break;
            default:
                break;
        }
        if (handler != null) {
            c.put(type, handler);
        }
        return handler;
    }

    public static f_2 a() {
        // The first caller builds the instance; a null context throws IllegalArgumentException and
        // leaves a unset, so a later call can try again.
        if (a == null) {
            Context context = com.ralnevan.insight.i_2.g();
            if (context == null) {
                throw new IllegalArgumentException(StringDecoder.decodeString(""));
            }
            a = new f_2(context);
        }
        return a;
    }

    public com.ralnevan.insight.entity.a_2 a(CrashType type, com.ralnevan.insight.entity.a_2 entity) {
        // A null type, or a type with no handler, returns the input entity untouched; otherwise
        // the handler runs with no callback and insert false.
        if (type == null) {
            return entity;
        }
        c_2 config = a(type);
        return config != null ? config.a(entity, null, false) : entity;
    }

    public com.ralnevan.insight.entity.a_2 a(CrashType type, com.ralnevan.insight.entity.a_2 entity, @Nullable c_2.a_2 callback, boolean insert) {
        if (type == null) {
            return entity;
        }
        c_2 config = a(type);
        return config != null ? config.a(entity, callback, insert) : entity;
    }

    public com.ralnevan.insight.entity.a_2 a(List<com.ralnevan.insight.entity.a_2> crashEntities, JSONArray jArray) {
        // A null or empty list yields null rather than an empty merged entity.
        if (crashEntities == null || crashEntities.isEmpty()) {
            return null;
        }
        com.ralnevan.insight.entity.a_2 entity = new com.ralnevan.insight.entity.a_2();
        JSONArray arr = new JSONArray();
        for (com.ralnevan.insight.entity.a_2 t : crashEntities) {
            // Each entity adds its h() value to the array stored under the first key, and jArray
            // is stored unchanged under the second key.
            arr.put(t.h());
        }
        entity.a(StringDecoder.decodeString(""), (Object) arr);
        entity.a(StringDecoder.decodeString(""), (Object) jArray);

        // The header calls run here in one sequence; the handlers split the same calls across
        // their stages 0, 1, 2 and 5.
        Header header = Header.a(b);
        Header.a(header);
        header.c();
        header.d();
        header.e();
        Header.b(header);
        entity.a(header);

        return entity;
    }
}
