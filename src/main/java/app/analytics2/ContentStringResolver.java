/*
 * Serves two roles, both keyed by one name. As an ExpressionResolver it treats context as an
 * Environment2 and returns a child scope in which the name is declared to the given value and
 * marked TRUE in the child's assignment map. As a ValueSupplier it treats context as a
 * SettingsSource and looks the name up through the process-wide ContentCache. Cache misses are
 * filled by a content provider query, and both found and absent keys are cached.
 */
package app.analytics2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class ContentStringResolver implements ExpressionResolver, ValueSupplier {
    public final Object context;
    public final String name;

    public ContentStringResolver(Object obj, String str) {
        this.context = obj;
        this.name = str;
    }

    @Override // app.analytics2.ExpressionResolver
    public final Environment2 evaluate(Value value) {
        Environment2 environment2Child = ((Environment2)this.context).child();
        environment2Child.declare(this.name, value);
        ((Map)environment2Child.tryAddAssignment).put(this.name, Boolean.TRUE);
        return environment2Child;
    }

    @Override // app.analytics2.ValueSupplier
    public final Object supply() {
        // The cast throws ClassCastException unless context is a SettingsSource, so any instance
        // used through supply must be built with one.
        SettingsSource settingsSource = (SettingsSource) this.context;
        String key = this.name;
        ContentResolver contentResolver = settingsSource.context.getContentResolver();
        Uri uri = ContentCache.CONTENT_URI;
        Class<ContentCache> cacheClass = ContentCache.class;
        String result;
        Object version;
        // Every read or write of the shared ContentCache fields happens under the class lock. The
        // provider query below runs outside the lock, so other lookups are not held up while it
        // runs.
        synchronized (cacheClass) {
            HashMap values = ContentCache.values;
            result = null;
            if (values == null) {
                // First use: set up the cache and watch the provider for changes.
                ContentCache.invalidated.set(false);
                ContentCache.values = new HashMap<>();
                // A fresh version object marks this cache generation; later writes compare against
                // it by identity.
                ContentCache.version = new Object();
                contentResolver.registerContentObserver(ContentCache.CONTENT_URI, true, new SettingsObserver());
            } else if (ContentCache.invalidated.getAndSet(false)) {
                // The provider changed since the last read: drop every cached value.
                ContentCache.values.clear();
                ContentCache.firstTypedCache.clear();
                ContentCache.secondTypedCache.clear();
                ContentCache.thirdTypedCache.clear();
                ContentCache.fourthTypedCache.clear();
                // Replacing the version makes any query that started before this reset skip its
                // write.
                ContentCache.version = new Object();
            }
            // The version is captured under the lock so the write after the query can tell whether
            // a reset happened in between.
            version = ContentCache.version;
            // Uses containsKey rather than get so that a key cached as null returns null at once,
            // without a second query.
            if (ContentCache.values.containsKey(key)) {
                String cached = (String) ContentCache.values.get(key);
                if (cached != null) {
                    result = cached;
                }
                return result;
            }
            int length = ContentCache.prefixes.length;
        }
        // Passes the key as the only selection argument with no projection, and reads column 1 of
        // the first row as the value.
        Cursor cursor = contentResolver.query(ContentCache.CONTENT_URI, null, null, new String[]{key}, null);
        if (cursor != null) {
            read: {
                String string;
                try {
                    // With no rows, the key is cached as null, so later calls for it return null
                    // from the cache.
                    if (!cursor.moveToFirst()) {
                        synchronized (cacheClass) {
                            // Only store the result if the cache was not reset meanwhile.
                            if (version == ContentCache.version) {
                                ContentCache.values.put(key, null);
                            }
                            // Leaves the block with result still null, and the cursor is closed
                            // just after it.
                            break read;
                        }
                    }
                    string = cursor.getString(1);
                    if (string != null && string.equals(null)) {
                        string = null;
                    }
                    synchronized (cacheClass) {
                        if (version == ContentCache.version) {
                            ContentCache.values.put(key, string);
                        }
                    }
                } catch (Throwable e) {
                    // On any failure the cursor is closed before rethrowing, because the normal
                    // close below is skipped.
                    cursor.close();
                    throw e;
                }
                if (string != null) {
                    result = string;
                }
            }
            cursor.close();
        }
        // Null when the query gave no cursor, the key has no row or the stored value is null.
        return result;
    }
}
