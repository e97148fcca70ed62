/*
 * Writes one CacheRecord's string form to the private app file named by the store's StorageConfig,
 * as a Callable that TaskFileStore.persist runs on its executor.
 */
package app.storage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class FileWriteTask implements Callable {

    public final TaskFileStore owner;
    public final CacheRecord value;

    @Override
    public final Object call() throws IOException {
        TaskFileStore taskFileStore = this.owner;
        CacheRecord cacheRecord = this.value;
        StorageConfig storageConfig = taskFileStore.storage;
        // Locking the StorageConfig keeps this write from interleaving with other code that locks
        // the same object.
        synchronized (storageConfig) {
            // Mode 0 is Context.MODE_PRIVATE, which replaces any previous file content rather than
            // appending.
            FileOutputStream openFileOutput = storageConfig.context.openFileOutput(storageConfig.fileName, 0);
            try {
                openFileOutput.write(cacheRecord.toString().getBytes(StorageConfig.charset));
                openFileOutput.close();
            } catch (Throwable th) {
                openFileOutput.close();
                throw th;
            }
        }
        return null;
    }

    public FileWriteTask(TaskFileStore taskFileStore, CacheRecord cacheRecord) {
        this.owner = taskFileStore;
        this.value = cacheRecord;
    }
}
