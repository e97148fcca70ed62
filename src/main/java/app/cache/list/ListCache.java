/*
 * Keeps three files in the app's cache directory (a metadata entry, a list and a history) and
 * reads each back as JSON with Gson. The shared instance is created through the nested Holder when
 * ListCache itself is initialized. The constructor creates any missing files so that later reads
 * find them. readFresh checks the metadata timestamp against an hours setting from the remote
 * config to decide whether the stored items are still usable. readMetaEntry passes its failures
 * up, and readFresh catches them; the other readers fall back to an empty list or null instead of
 * throwing.
 */
package app.cache.list;

import app.measurement.StringDecoder;

import com.cyrito.CyriToManagerPro;
import com.cyrito.core.firebase.PhoneManagerProConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

import entry.CacheEntry;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class ListCache {
    public static final Helper helper = new Helper();
    public static final ListCache instance;
    public final File metaFile;

    public final File listFile;

    public final File historyFile;

    public ListCache() {
        try {
            CyriToManagerPro.AppHolder appHolder = CyriToManagerPro.HOLDER;
            // File names come from StringDecoder, and all three files sit in the same cache
            // directory.
            metaFile = new File(appHolder.getApplication().getCacheDir(), StringDecoder.decode(""));
            listFile = new File(appHolder.getApplication().getCacheDir(), StringDecoder.decode(""));
            historyFile = new File(appHolder.getApplication().getCacheDir(), StringDecoder.decode(""));
            // createNewFile only creates a file that is absent and returns false otherwise, so
            // contents written earlier survive a restart.
            metaFile.createNewFile();
            listFile.createNewFile();
            historyFile.createNewFile();
        } catch (Throwable thrown) {
            // Any failure, including a checked IOException, is rethrown unchecked. Because this
            // runs inside Holder's static initializer, an exception here makes class
            // initialization fail.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Throws on an unreadable file or malformed JSON; readFresh catches both.
     */
    public final CacheEntry readMetaEntry() throws IOException {
        Gson json = new Gson();
        String preString = FilesKt.readText(metaFile, Charsets.UTF_8);
        CacheEntry entry = json.fromJson(preString, CacheEntry.class);
        // Gson returns null for an empty file, so a fresh CacheEntry stands in for a missing
        // entry.
        return entry == null ? new CacheEntry() : entry;
    }

    // Returns the cached items unless they are older than the configured number of hours.
    public final List<String> readFresh() {
        try {
            CacheEntry entry = readMetaEntry();

            PhoneManagerProConfig.Companion companion = PhoneManagerProConfig.companion;
            // The config value is in hours and is converted to milliseconds; for example, 24 gives
            // 86,400,000 ms.
            long expMs = TimeUnit.HOURS.toMillis(PhoneManagerProConfig.instance.getLongValue(StringDecoder.decode("")));

            long now = System.currentTimeMillis();
            // Stale once now reaches timestamp + expMs: with timestamp 1,000 and expMs 500, a read
            // at 1,500 already gets an empty list.
            if (now >= entry.timestamp + expMs) {
                // decoded messages are not used
                StringDecoder.decode("");
                StringDecoder.decode("");
                return new ArrayList<>();
            }
            return entry.items;
        } catch (Exception ex) {
            // Any failure while reading, parsing or fetching config yields an empty list rather
            // than an exception.
            return new ArrayList<>();
        }
    }


    public final List<String> readHistory() {
        List<String> res;
        try {
            Gson json = new Gson();
            String preString = FilesKt.readText(historyFile, Charsets.UTF_8);

            HistoryToken token = new HistoryToken();
            // Unchecked cast; Gson builds the list from the token's generic type.
            List<String> list = (List<String>) json.fromJson(preString, token.getType());

            // fromJson gives null for an empty file, which is mapped to an empty list here.
            if (list != null)
                res = list;
            else
                res = new ArrayList<>();
        } catch (Exception ex) {
            res = new ArrayList<>();
        }
        return res;

    }

    // Returns null when the file cannot be read or parsed.
    public final List<String> readList() {
        try {
            Gson json = new Gson();
            String preString = FilesKt.readText(listFile, Charsets.UTF_8);

            FileListToken token = new FileListToken();
            // Unlike readHistory, a null from an empty file is returned as is.
            return (List<String>) json.fromJson(preString, token.getType());

        } catch (Exception ex) {
            return null;

        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no throws clause is demanded,
        // while the throwable keeps its real type at run time. The declared return type lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public static final class Helper {
    }

    /**
     * Holds the default instance; its static block runs when ListCache's own static block first
     * reads defaultCache.
     */
    public static final class Holder {
        public static final Holder holder;

        public static final ListCache defaultCache;

        static {
            holder = new Holder();
            defaultCache = new ListCache();
        }
    }

    static {
        // Initializing ListCache pulls in Holder, which builds the instance and so creates the
        // files.
        instance = ListCache.Holder.defaultCache;
    }
}
