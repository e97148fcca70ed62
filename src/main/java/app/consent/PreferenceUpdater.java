/*
 * Applies messages that change values in an app's SharedPreferences files. handleMessage picks one
 * of two paths by message name. One path writes each key of a JSON object, and the other removes a
 * list of keys. Each key is resolved by AppIdParser.parseIdentifier into a preferences file name
 * and an entry name, and unresolved keys are skipped. One editor per file collects all changes,
 * and the editors are applied after the loop. The write path also records the keys it stored in
 * the set R of the e0nA store and saves that set.
 */
package app.consent;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.measurement.StringDecoder;

import com.google.android.gms.internal.consent_sdk.e0nA;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PreferenceUpdater implements MessageHandler {
    public final Application application;
    public final e0nA store;
    public final Executor executor;

    /**
     * Returns the executor given to the constructor.
     */
    @Override // app.consent.MessageHandler
    public final Executor getExecutor() {
        return this.executor;
    }

    public PreferenceUpdater(Application application, e0nA store, Executor executor) {
        this.application = application;
        this.store = store;
        this.executor = executor;
    }

    @Override // app.consent.MessageHandler
    public final boolean handleMessage(String str, JSONObject jSONObject) {
        char c;
        // The name is matched by hash and then by equals against two decoded names. c = 0 selects
        // the write path, c = 1 selects the remove path, and any other name returns false. str
        // must be non-null because hashCode is called on it.
        int hashCode = str.hashCode();
        if (hashCode != 94746189) {
            if (hashCode == 113399775 && str.equals(StringDecoder.decodeString(""))) {
                c = 0;
            } else {
                c = 65535;
            }
        } else if (str.equals(StringDecoder.decodeString(""))) {
            c = 1;
        } else {
            c = 65535;
        }
        if (c != 0) {
            if (c != 1) {
                return false;
            }
            // Remove path: a missing or empty array changes nothing, yet the message still counts
            // as handled and true is returned.
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decodeString(""));
            if (optJSONArray == null || optJSONArray.length() == 0) {
                String json = String.valueOf(jSONObject.toString());
                StringDecoder.decodeString("");
                StringDecoder.decodeString("").concat(json);
            } else {
                // The set drops duplicates and empty entries, so for ["a", "a", ""] the id "a" is
                // processed once.
                HashSet hashSet2 = new HashSet();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    String optString = optJSONArray.optString(i);
                    if (TextUtils.isEmpty(optString)) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                    } else {
                        hashSet2.add(optString);
                    }
                }
                Application application2 = this.application;
                HashMap hashMap2 = new HashMap();
                Iterator it2 = hashSet2.iterator();
                while (it2.hasNext()) {
                    String str4 = (String) it2.next();
                    // A null result means the id could not be resolved, and it is skipped.
                    HeaderInterceptor interceptor2 = AppIdParser.parseIdentifier(application2, str4);
                    if (interceptor2 == null) {
                        String key = String.valueOf(str4);
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("").concat(key);
                    } else {
                        String str5 = interceptor2.prefsName;
                        // One editor per preferences file, so all removals from the same file go
                        // out in a single apply.
                        if (!hashMap2.containsKey(str5)) {
                            hashMap2.put(str5, application2.getSharedPreferences(str5, 0).edit());
                        }
                        ((SharedPreferences.Editor) hashMap2.get(str5)).remove((String) interceptor2.headerValue);
                    }
                }
                // The editors are applied only after every id is processed; apply writes
                // asynchronously.
                for (SharedPreferences.Editor editor : (Collection<SharedPreferences.Editor>) hashMap2.values()) {
                    editor.apply();
                }
            }
            return true;
        }
        Application application3 = this.application;
        HashMap hashMap3 = new HashMap();
        // Write path: each top-level key is resolved to a file and an entry name, and its value is
        // stored according to its runtime type.
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            Object opt3 = jSONObject.opt(next);
            String.valueOf(opt3);
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            HeaderInterceptor interceptor3 = AppIdParser.parseIdentifier(application3, next);
            boolean stored = false;
            if (interceptor3 != null) {
                String str6 = interceptor3.prefsName;
                if (!hashMap3.containsKey(str6)) {
                    hashMap3.put(str6, application3.getSharedPreferences(str6, 0).edit());
                }
                SharedPreferences.Editor editor2 = (SharedPreferences.Editor) hashMap3.get(str6);
                // Integer, Long, Boolean and String are stored as they are. Values of any other
                // type, such as nested objects, arrays or JSON null, are not stored.
                if (opt3 instanceof Integer) {
                    editor2.putInt((String) interceptor3.headerValue, ((Integer) opt3).intValue());
                    stored = true;
                } else if (opt3 instanceof Long) {
                    editor2.putLong((String) interceptor3.headerValue, ((Long) opt3).longValue());
                    stored = true;
                } else if (opt3 instanceof Double) {
                    // Doubles are narrowed to float, so 0.1 is stored as about 0.100000001.
                    editor2.putFloat((String) interceptor3.headerValue, ((Double) opt3).floatValue());
                    stored = true;
                } else if (opt3 instanceof Float) {
                    editor2.putFloat((String) interceptor3.headerValue, ((Float) opt3).floatValue());
                    stored = true;
                } else if (opt3 instanceof Boolean) {
                    editor2.putBoolean((String) interceptor3.headerValue, ((Boolean) opt3).booleanValue());
                    stored = true;
                } else if (opt3 instanceof String) {
                    editor2.putString((String) interceptor3.headerValue, (String) opt3);
                    stored = true;
                }
            }
            if (stored) {
                // The original JSON key, not the resolved entry name, is added to R, and only when
                // a value was actually stored.
                this.store.R.add(next);
            } else {
                String key = String.valueOf(next);
                StringDecoder.decodeString("");
                StringDecoder.decodeString("").concat(key);
            }
        }
        e0nA consentStore = this.store;
        // R is saved as a string set under a decoded key, before the preference editors below are
        // applied; it is saved even when no key was added.
        consentStore.xQ.edit().putStringSet(StringDecoder.decodeString(""), consentStore.R).apply();
        for (SharedPreferences.Editor editor : (Collection<SharedPreferences.Editor>) hashMap3.values()) {
            editor.apply();
        }
        return true;
    }
}
