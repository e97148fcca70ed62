/*
 * Keeps string settings in a java.util.Properties file under the app's files directory. The file
 * is loaded once in the background, and the typed getters block until that load ends. getInstance
 * hands out one shared instance per file name. An Editor folds its changes into the live map under
 * loadLock and tags the result with an edit version. apply and commit then write that snapshot
 * through WorkDispatcher or on the calling thread, and writeToDisk skips stale versions; the old
 * file is renamed to a backup that is deleted on success and restored by the next load if it is
 * still there.
 */
package com.bytedance.sdk.component;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class FilePreferences {
    /**
     * Maps each raw name to its File. Created lazily under the class lock.
     */
    private static ArrayMap<String, File> fileCache;
    /**
     * Maps each File to its one instance, so every caller using the same name shares state and
     * locks.
     */
    private static ArrayMap<File, FilePreferences> instances;
    /**
     * If set before an instance is created, it runs that instance's initial load; otherwise a new
     * thread does.
     */
    private static ExecutorService executor;

    /**
     * Edit version of the last snapshot written successfully. Requests with a version at or below
     * it are not written again.
     */
    private long diskVersion;
    /**
     * Raised by buildCommit only when a commit really changes the map, under loadLock.
     */
    private long editVersion;

    private final Object loadLock = new Object();
    private final Object writeLock = new Object();

    /**
     * Set to true once by loadFromFile. Readers wait on loadLock until it is true.
     */
    private volatile boolean loaded = false;
    /**
     * Counts CommitRequests that were built but whose write task has not finished. Raised in
     * buildCommit and lowered after each write, both under loadLock.
     */
    private int pendingEdits = 0;

    private static boolean debugEnabled = false;

    private final File file;

    private final File backupFile;
    /**
     * Live map read by the getters. buildCommit may replace it with a copy, and loadFromFile with
     * the map it read.
     */
    private Properties properties = new Properties();
    public static File getFile(FilePreferences p) {
        return p.file;
    }


    /**
     * The backup path is the target's path with a fixed suffix appended.
     */
    public static File backupFileFor(File file) {
        return new File(file.getPath() + StringDecoder.decodeString(""));
    }

    public static Properties setProperties(FilePreferences p, Properties v) {
        p.properties = v;
        return v;
    }

    public static ExecutorService setExecutor(ExecutorService svc) {
        executor = svc;
        return svc;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static class ExecutorSetter {
        public static void setExecutor(ExecutorService svc) {
            FilePreferences.setExecutor(svc);
        }
    }

    /**
     * Resolves the name to a File, then the File to a cached instance, so repeated calls with one
     * name return the same object.
     */
    public static FilePreferences getInstance(Context context, String name) {
        // A null or empty name falls back to a fixed default name.
        String rawName = TextUtils.isEmpty(name)
                ? StringDecoder.decodeString("")
                : name;

        File targetFile;
        synchronized (FilePreferences.class) {
            if (fileCache == null) {
                fileCache = new ArrayMap<>();
            }
            targetFile = fileCache.get(rawName);
            if (targetFile == null) {
                targetFile = new File(context.getFilesDir(), rawName);
                fileCache.put(rawName, targetFile);
            }
        }

        FilePreferences prefs;
        synchronized (FilePreferences.class) {
            if (instances == null) {
                instances = new ArrayMap<>();
            }
            prefs = instances.get(targetFile);
            // A new instance starts its background load in the constructor, so the first getter
            // may block until the file is read.
            if (prefs == null) {
                prefs = new FilePreferences(targetFile);
                instances.put(targetFile, prefs);
            }
        }

        return prefs;
    }

    private FilePreferences(File file) {
        this.file = file;
        this.backupFile = backupFileFor(file);
        synchronized (this.loadLock) {
            this.loaded = false;
        }
        // The executor is read once here, so setExecutor affects only instances created after it
        // is called.
        Executor sharedThreadPool = executor;
        if (sharedThreadPool == null) {
            new Thread(StringDecoder.decodeString("")) {
                @Override
                public void run() {
                    loadFromFile();
                }
            }.start();
        } else {
            sharedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    loadFromFile();
                }
            });
        }
    }

    /**
     * The task writes under writeLock and then lowers pendingEdits under loadLock. This tells
     * buildCommit that the snapshot is no longer being stored.
     */
    private void dispatchWrite(final CommitRequest request, final boolean isSync) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (getWriteLock(FilePreferences.this)) {
                    writeToDisk(request, isSync);
                }
                synchronized (getLoadLock(FilePreferences.this)) {
                    decrementPending(FilePreferences.this);
                }
            }
        };

        if (isSync) {
            boolean isSinglePending;
            synchronized (this.loadLock) {
                // buildCommit has already counted this request, so a value of 1 means no other
                // write is queued or running.
                isSinglePending = (pendingEdits == 1);
            }
            // A synchronous commit with no other write pending runs on the calling thread.
            if (isSinglePending) {
                task.run();
                return;
            }
        }

        // apply posts with delay so it runs after 100 ms together with other queued writes. A
        // commit that has to wait posts without delay, and its task runs behind the tasks queued
        // before it.
        WorkDispatcher.post(task, !isSync);
    }

    public static void dispatchWrite(FilePreferences p, CommitRequest request, boolean isSync) {
        p.dispatchWrite(request, isSync);
    }

    public static Object getLoadLock(FilePreferences p) {
        return p.loadLock;
    }

    /**
     * Ends every path with setResult. The second flag is what commit returns, and the first
     * records whether the file was written.
     */
    private void writeToDisk(CommitRequest request, boolean isSync) {
        if (debugEnabled) {
            System.currentTimeMillis();
        }

        boolean targetExists = file.exists();

        if (debugEnabled) {
            System.currentTimeMillis();
        }

        // If the target file is missing, the version check and backup are skipped and the snapshot
        // is written directly.
        if (targetExists) {
            boolean proceed;
            // Example: two applies build versions 3 and 4. When task 3 runs, editVersion is
            // already 4, so it is skipped and task 4 writes the newer map. A commit writes
            // whenever its version is above diskVersion.
            if (diskVersion < request.version) {
                if (isSync) {
                    proceed = true;
                } else {
                    synchronized (loadLock) {
                        proceed = editVersion == request.version;
                    }
                }
            } else {
                proceed = false;
            }

            if (!proceed) {
                // Nothing is written, but commit still reports success because an equal or newer
                // version is on disk or will be written.
                request.setResult(false, true);
                return;
            }

            boolean backupExists = backupFile.exists();

            if (debugEnabled) {
                System.currentTimeMillis();
            }

            // Keep the previous contents as a backup until the new write has finished.
            if (!backupExists) {
                // If the rename fails, nothing is written and the request reports failure.
                if (!file.renameTo(backupFile)) {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    Objects.toString(file);
                    StringDecoder.decodeString("");
                    Objects.toString(backupFile);
                    request.setResult(false, false);
                    return;
                }
            } else {
                // An existing backup is still the last complete copy, so it is kept and only the
                // target is removed.
                file.delete();
            }
        }

        try {
            FileOutputStream fos = null;
            synchronized (writeLock) {
                try {
                    fos = new FileOutputStream(file);

                    if (debugEnabled) {
                        System.currentTimeMillis();
                    }

                    // Writes the snapshot in Properties text format with no comment header.
                    request.props.store(fos, null);

                    if (debugEnabled) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                        Objects.toString(request.props);
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                        file.getAbsolutePath();
                        StringDecoder.decodeString("");
                    }
                } catch (Exception ex) {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    request.setResult(false, false);
                    return;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Throwable t) {
                            t.getMessage();
                            StringDecoder.decodeString("");
                        }
                    }
                }
            }

            if (debugEnabled) {
                System.currentTimeMillis();
            }

            // Deleting the backup only after the store finishes marks the write as complete. If
            // the process dies before this point, loadFromFile restores the backup.
            backupFile.delete();

            if (debugEnabled) {
                System.currentTimeMillis();
            }

            // Later requests with this version or lower will now be skipped.
            diskVersion = request.version;
            request.setResult(true, true);

            if (debugEnabled) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
        } catch (Throwable err) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            // The partly written target is removed so that the backup stays the copy the next load
            // restores.
            if (file.exists() && !file.delete()) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                Objects.toString(file);
            }
            request.setResult(false, false);
        }
    }

    public static void writeToDisk(FilePreferences p, CommitRequest request, boolean isSync) {
        p.writeToDisk(request, isSync);
    }

    public static int getPendingEdits(FilePreferences p) {
        return p.pendingEdits;
    }

    public static int incrementPending(FilePreferences p) {
        return p.pendingEdits++;
    }

    public static int decrementPending(FilePreferences p) {
        return p.pendingEdits--;
    }

    public static long getEditVersion(FilePreferences p) {
        return p.editVersion;
    }

    public static long incrementEditVersion(FilePreferences p) {
        return p.editVersion++;
    }

    public static Properties getProperties(FilePreferences p) {
        return p.properties;
    }

    public static Object getWriteLock(FilePreferences p) {
        return p.writeLock;
    }

    /**
     * Runs its work only once. Later calls return at once because loaded is already true.
     */
    public void loadFromFile() {
        synchronized (loadLock) {
            if (loaded) {
                if (debugEnabled) {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                }
                return;
            }

            // A leftover backup means the last write did not finish; restore it.
            if (backupFile.exists()) {
                // The target may be half written, so it is replaced by the backup before reading.
                file.delete();
                backupFile.renameTo(file);
            }

            if (debugEnabled) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                file.getAbsolutePath();
                StringDecoder.decodeString("");
                file.exists();
            }

            if (file.exists()) {
                Properties loaded = new Properties();
                FileInputStream fis = null;
                try {
                    try {
                        fis = new FileInputStream(file);
                        loaded.load(fis);

                        if (debugEnabled) {
                            StringDecoder.decodeString("");
                            StringDecoder.decodeString("");
                            StringDecoder.decodeString("");
                            loaded.size();
                            StringDecoder.decodeString("");
                            file.getAbsolutePath();
                        }

                        // An empty file, or one that failed to parse, leaves the current map
                        // object in place.
                        if (!loaded.isEmpty()) {
                            properties = loaded;
                        }
                    } catch (Exception ex) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                    }
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (Throwable t) {
                            StringDecoder.decodeString("");
                            t.getMessage();
                            StringDecoder.decodeString("");
                        }
                    }
                }
            }

            loaded = true;
            // Wakes every reader blocked in awaitLoaded.
            loadLock.notifyAll();
        }
    }

    /**
     * The caller must hold loadLock, because wait needs that monitor; every caller here does. The
     * loop waits again after interrupts and spurious wakeups until the load has finished.
     */
    private void awaitLoaded() {
        while (!loaded) {
            try {
                loadLock.wait();
            } catch (InterruptedException ignored) {
            }
        }
    }

    public boolean contains(String key) {
        synchronized (loadLock) {
            try {
                awaitLoaded();
                return properties.containsKey(key);
            } catch (NumberFormatException e) {
                StringDecoder.decodeString("");
                e.getMessage();
                StringDecoder.decodeString("");
                return false;
            }
        }
    }

    /**
     * The default is turned into a string and parsed like a stored value. For example, a missing
     * key with 1.5f gives "1.5" and then 1.5, while a stored "abc" fails to parse and returns the
     * default.
     */
    public float getFloat(String key, float defVal) {
        if (TextUtils.isEmpty(key)) {
            return defVal;
        }
        synchronized (loadLock) {
            try {
                awaitLoaded();
                String raw = properties.getProperty(key, String.valueOf(defVal));
                return Float.parseFloat(raw);
            } catch (NumberFormatException e) {
                StringDecoder.decodeString("");
                e.getMessage();
                StringDecoder.decodeString("");
                return defVal;
            }
        }
    }

    /**
     * For example, a missing key with default 5 parses "5" and returns 5. A stored "7.0" throws
     * NumberFormatException, so 5 is returned.
     */
    public int getInt(String key, int defVal) {
        if (TextUtils.isEmpty(key)) {
            return defVal;
        }
        synchronized (loadLock) {
            try {
                awaitLoaded();
                String raw = properties.getProperty(key, String.valueOf(defVal));
                return Integer.parseInt(raw);
            } catch (NumberFormatException e) {
                StringDecoder.decodeString("");
                e.getMessage();
                StringDecoder.decodeString("");
                return defVal;
            }
        }
    }

    /**
     * A stored value outside the long range, or one that is not a number, returns the default.
     */
    public long getLong(String key, long defVal) {
        if (TextUtils.isEmpty(key)) {
            return defVal;
        }
        synchronized (loadLock) {
            try {
                awaitLoaded();
                String raw = properties.getProperty(key, String.valueOf(defVal));
                return Long.parseLong(raw);
            } catch (NumberFormatException e) {
                StringDecoder.decodeString("");
                e.getMessage();
                StringDecoder.decodeString("");
                return defVal;
            }
        }
    }

    /**
     * Returns the stored text as is, or defVal when the key is missing or empty.
     */
    public String getString(String key, String defVal) {
        if (TextUtils.isEmpty(key)) {
            return defVal;
        }
        synchronized (loadLock) {
            awaitLoaded();
            return properties.getProperty(key, defVal);
        }
    }

    /**
     * Any stored text other than "true", ignoring case, gives false. For example, a stored "1"
     * returns false.
     */
    public boolean getBoolean(String key, boolean defVal) {
        if (TextUtils.isEmpty(key)) {
            return defVal;
        }
        synchronized (loadLock) {
            try {
                awaitLoaded();
                String raw = properties.getProperty(key, String.valueOf(defVal));
                return Boolean.parseBoolean(raw);
            } catch (NumberFormatException e) {
                StringDecoder.decodeString("");
                e.getMessage();
                StringDecoder.decodeString("");
                return defVal;
            }
        }
    }

    /**
     * Waits for the initial load so the Editor's later commit applies to the file's contents.
     */
    public Editor edit() {
        synchronized (loadLock) {
            awaitLoaded();
        }
        return new Editor();
    }

    /**
     * Carries one versioned snapshot from buildCommit to writeToDisk and back to a waiting commit.
     */
    public static class CommitRequest {
        public final long version;
        public final Properties props;
        public final CountDownLatch latch = new CountDownLatch(1);
        public volatile boolean result = false;
        public boolean diskWriteResult = false;

        private CommitRequest(long version, Properties props) {
            this.version = version;
            this.props = props;
        }

        /**
         * Called once per request. Counting down the latch releases the thread waiting in commit.
         */
        public void setResult(boolean disk, boolean total) {
            this.diskWriteResult = disk;
            this.result = total;
            this.latch.countDown();
        }
    }

    /**
     * Gathers changes privately until apply or commit. A second editor's changes stay separate
     * until its own commit.
     */
    public class Editor implements SharedPreferences.Editor {
        private final Object stateLock = new Object();
        private final Map<String, Object> pendingValues = new HashMap<>();
        private boolean clearRequested = false;

        public Editor setInt(String key, int val) {
            synchronized (stateLock) {
                pendingValues.put(key, val);
                return this;
            }
        }

        public Editor setLong(String key, long val) {
            synchronized (stateLock) {
                pendingValues.put(key, val);
                return this;
            }
        }

        public Editor setFloat(String key, float val) {
            synchronized (stateLock) {
                pendingValues.put(key, val);
                return this;
            }
        }

        public Editor setString(String key, @Nullable String val) {
            synchronized (stateLock) {
                pendingValues.put(key, val);
                return this;
            }
        }

        /**
         * The set is copied so that later changes by the caller do not alter the pending value. At
         * commit it is stored as String.valueOf of the set.
         */
        public Editor setStringSet(String key, @Nullable Set<String> values) {
            synchronized (stateLock) {
                pendingValues.put(key, values == null ? null : new HashSet<>(values));
                return this;
            }
        }

        public Editor setBoolean(String key, boolean val) {
            synchronized (stateLock) {
                pendingValues.put(key, val);
                return this;
            }
        }

        // The editor itself is stored as the marker for a removed key.
        public Editor removeKey(String key) {
            synchronized (stateLock) {
                pendingValues.put(key, this);
                return this;
            }
        }

        public Editor clearAll() {
            synchronized (stateLock) {
                clearRequested = true;
                return this;
            }
        }

        /**
         * Applies the pending changes to the live map under loadLock and returns it with the
         * resulting edit version.
         */
        private CommitRequest buildCommit() {
            Properties snapshot;
            long newVersion;
            synchronized (getLoadLock(FilePreferences.this)) {
                // Copy the map while an earlier commit may still be writing it.
                if (getPendingEdits(FilePreferences.this) > 0) {
                    Properties copy = new Properties();
                    copy.putAll(getProperties(FilePreferences.this));
                    setProperties(FilePreferences.this, copy);
                }
                snapshot = getProperties(FilePreferences.this);
                // Counted before dispatch so that dispatchWrite and later buildCommit calls see
                // this request as pending.
                incrementPending(FilePreferences.this);

                synchronized (stateLock) {
                    boolean mutated = false;

                    // Clear runs before the puts, so clear().putInt("a", 1) still leaves "a"
                    // stored.
                    if (clearRequested) {
                        if (!snapshot.isEmpty()) {
                            snapshot.clear();
                            mutated = true;
                        }
                        clearRequested = false;
                    }

                    for (Map.Entry<String, Object> entry : pendingValues.entrySet()) {
                        String k = entry.getKey();
                        Object v = entry.getValue();
                        // A null value removes the key, the same way remove does.
                        if (v == this || v == null) {
                            if (snapshot.containsKey(k)) {
                                snapshot.remove(k);
                                mutated = true;
                            }
                            continue;
                        }
                        String candidate = String.valueOf(v);
                        if (snapshot.containsKey(k)) {
                            Object existing = snapshot.get(k);
                            // Storing a value equal to the existing one does not count as a
                            // change.
                            if (existing != null && existing.equals(candidate)) {
                                continue;
                            }
                        }
                        snapshot.put(k, candidate);
                        mutated = true;
                    }
                    pendingValues.clear();

                    // Example: if every put matches what is stored, editVersion stays at, say, 7.
                    // The request then carries 7, and writeToDisk skips it because the file
                    // already has version 7.
                    if (mutated) {
                        incrementEditVersion(FilePreferences.this);
                    }
                    newVersion = getEditVersion(FilePreferences.this);
                }
            }
            return new CommitRequest(newVersion, snapshot);
        }

        @Override
        public void apply() {
            // Does not wait; the write runs later on the WorkDispatcher thread.
            CommitRequest req = buildCommit();
            dispatchWrite(FilePreferences.this, req, false);
        }

        @Override
        public boolean commit() {
            if (isDebugEnabled()) {
                System.currentTimeMillis();
            }

            // Writes on this thread when no other write is pending; otherwise it queues the write
            // and blocks.
            CommitRequest req = buildCommit();
            dispatchWrite(FilePreferences.this, req, true);

            try {
                // Blocks until writeToDisk calls setResult.
                req.latch.await();
            } catch (InterruptedException e) {
                if (isDebugEnabled()) {
                    StringDecoder.decodeString("");
                    getFile(FilePreferences.this).getName();
                    StringDecoder.decodeString("");
                    long version = req.version;
                    StringDecoder.decodeString("");
                    System.currentTimeMillis();
                    StringDecoder.decodeString("");
                }
                // If the wait is interrupted, commit returns false even though the write may still
                // finish later.
                return false;
            } catch (Throwable t) {
                if (isDebugEnabled()) {
                    StringDecoder.decodeString("");
                    getFile(FilePreferences.this).getName();
                    StringDecoder.decodeString("");
                    long version = req.version;
                    StringDecoder.decodeString("");
                    System.currentTimeMillis();
                    StringDecoder.decodeString("");
                }
                throw t;
            }

            if (isDebugEnabled()) {
                StringDecoder.decodeString("");
                getFile(FilePreferences.this).getName();
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                System.currentTimeMillis();
                StringDecoder.decodeString("");
            }
            return req.result;
        }

        @Override
        public SharedPreferences.Editor clear() {
            return clearAll();
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean val) {
            return setBoolean(key, val);
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float val) {
            return setFloat(key, val);
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int val) {
            return setInt(key, val);
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long val) {
            return setLong(key, val);
        }

        @Override
        public SharedPreferences.Editor putString(String key, @Nullable String val) {
            return setString(key, val);
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, @Nullable Set<String> values) {
            return setStringSet(key, values);
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            return removeKey(key);
        }
    }
}
