/*
 * Keeps one cache per content Uri in a static map, and each cache registers a content observer
 * when it is built. Each cache lazily loads that Uri's key-value map and serves string lookups
 * from it. getOrCreate and clearAll take the same class lock, so creation and teardown don't
 * interleave. clearAll unregisters every observer before it empties the map. getMap loads under
 * the instance's own lock and publishes the result through a volatile field.
 */
package app.analytics2;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;

import app.ads.SignalQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ContentObserverCache implements ValueLookup {
    public static final ArrayMapLib.IndexedMap CACHE;
    public static final String[] PROJECTION;
    /**
     * Null until a load succeeds. It is volatile so that the unlocked first read in getMap sees a
     * map published by another thread.
     */
    public volatile Map cachedMap;
    public final AppComponent observer;
    public final Object lock;
    public final ArrayList pendingListeners;
    public final Uri uri;
    public final ContentResolver resolver;
    public final Runnable onChange;

    static {
        ArrayMapLib.IndexedMap indexedMap = new ArrayMapLib.IndexedMap();
        CACHE = indexedMap;
        PROJECTION = new String[]{Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString("")};
    }

    public ContentObserverCache(ContentResolver contentResolver, Uri uri, Runnable runnable) {
        this.observer = new AppComponent(this);
        this.lock = new Object();
        this.cachedMap = null;
        this.pendingListeners = new ArrayList();
        // These getClass calls throw NullPointerException on a null resolver or uri before
        // anything is registered.
        contentResolver.getClass();
        uri.getClass();
        this.resolver = contentResolver;
        this.uri = uri;
        this.onChange = runnable;
        // Observes this exact Uri only, because notifyForDescendants is false.
        contentResolver.registerContentObserver(uri, false, this.observer);
    }

    public static synchronized void clearAll() {
        Iterator<ContentObserverCache> it = CACHE.values().iterator();
        while (it.hasNext()) {
            ContentObserverCache cacheKey = it.next();
            cacheKey.resolver.unregisterContentObserver(cacheKey.observer);
        }
        CACHE.clear();
    }

    public static ContentObserverCache getOrCreate(ContentResolver contentResolver, Uri uri, Runnable runnable) {
        ContentObserverCache cacheKey;
        ContentObserverCache contentObserverCache;
        synchronized (ContentObserverCache.class) {
            // An existing entry wins, so a later caller's Runnable for the same Uri is ignored.
            cacheKey = (ContentObserverCache) CACHE.getOrDefault(uri, null);
            if (cacheKey == null) {
                try {
                    contentObserverCache = new ContentObserverCache(contentResolver, uri, runnable);
                } catch (SecurityException unused) {
                    // If registering the observer throws SecurityException, this returns null and
                    // caches nothing, so a later call tries again.
                    return cacheKey;
                }
                try {
                    CACHE.put(uri, contentObserverCache);
                    cacheKey = contentObserverCache;
                } catch (SecurityException unused2) {
                    cacheKey = contentObserverCache;
                }
            }
        }
        return cacheKey;
    }

    public final Map getMap() {
        Map map = this.cachedMap;
        if (map == null) {
            synchronized (this.lock) {
                map = this.cachedMap;
                if (map == null) {
                    // Allows disk reads on this thread for the load; the finally block restores
                    // the previous policy even when the load throws.
                    StrictMode.ThreadPolicy threadPolicyAllowThreadDiskReads = StrictMode.allowThreadDiskReads();
                    try {
                        map = (Map) ExtensionHolder.ExtensionParent.call(new SignalQueue(this, 13));
                    } catch (SecurityException | SQLiteException | IllegalStateException e) {
                        Constants.StringDecoder.decodeString("");
                        Constants.StringDecoder.decodeString("");
                        // On failure cachedMap stays null, so the next getMap call runs the load
                        // again.
                        map = null;
                    } finally {
                        StrictMode.setThreadPolicy(threadPolicyAllowThreadDiskReads);
                    }
                    this.cachedMap = map;
                }
            }
        }
        // Callers never get null: a map that failed to load reads as empty.
        return map != null ? map : Collections.emptyMap();
    }

    @Override
    public final Object lookupValue(String str) {
        // A missing key and a failed load both give null.
        return (String) getMap().get(str);
    }
}
