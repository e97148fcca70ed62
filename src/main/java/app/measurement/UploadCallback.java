/*
 * Handles the result of one upload attempt on a worker thread, updating the measurement's stored
 * timing values and its local store, then deciding when the next upload runs. On success it
 * deletes each uploaded row in one transaction and may start another upload at once. On failure it
 * records failure times and passes the pending ids to deleteByIds. Whatever the outcome, the
 * finally block clears the uploading flag and calls releaseUpload, after the beginBatch call at
 * the start.
 */
package app.measurement;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;

import clock.DefaultClock;
import util.Preconditions;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class UploadCallback implements LogCallback {
    public final AppMeasurement measurement;

    public UploadCallback(AppMeasurement measurement, String name) {
        this.measurement = measurement;
    }

    @Override
    public final void onLog(String appId, int status, Throwable error, byte[] response, Map headers) {
        // Must not run on the main thread, since the rest of the method does database work.
        this.measurement.getComponents().assertNotMainThread();
        AppMeasurement current = this.measurement;
        current.beginBatch();
        try {
            if (response == null) {
                // An empty array stands in for a missing body, so the success log can read
                // response.length without a null check.
                response = new byte[0];
            }

            ArrayList pendingIds = this.measurement.pendingIds;
            Preconditions.checkNotNull(pendingIds);
            // The id list is taken and cleared up front; it must already be non-null when the
            // callback arrives.
            this.measurement.pendingIds = null;
            // Only 200 or 204 with no error counts as success. For example, a 200 with a non-null
            // error goes to the failure path below.
            if ((status == 200 || status == 204) && error == null) {
                try {
                    Objects.requireNonNull((DefaultClock) this.measurement.getClock());
                    this.measurement.prefs.lastUploadAttempt.setValue(System.currentTimeMillis());
                    // Success clears retryDelay to 0, whereas the failure path below stores the
                    // current wall-clock time in it.
                    this.measurement.prefs.retryDelay.setValue(0L);
                    this.measurement.scheduleNext();
                    this.measurement.getLogger().verbose.log(StringDecoder.decodeString(""), status, response.length);
                    MeasurementStore store = this.measurement.store;
                    AppMeasurement.checkInitialized(store);
                    store.startTransaction();
                    try {
                        for (Long id : (ArrayList<Long>) pendingIds) {
                            try {
                                MeasurementStore idStore = this.measurement.store;
                                AppMeasurement.checkInitialized(idStore);
                                long rowId = id;
                                idStore.checkOnWorkerThread();
                                idStore.ensureInitialized();
                                SQLiteDatabase database = idStore.getWritableDatabase();
                                String[] args = {String.valueOf(rowId)};
                                try {
                                    // Each id must delete exactly one row; deleting zero rows or
                                    // several rows is turned into an SQLiteException.
                                    if (database.delete(StringDecoder.decodeString(""), StringDecoder.decodeString(""), args) != 1) {
                                        throw new SQLiteException(StringDecoder.decodeString(""));
                                    }
                                }
                                catch (SQLiteException e) {
                                    idStore.components.getLogger().error.log(StringDecoder.decodeString(""), e);
                                    throw e;
                                }
                            }
                            catch (SQLiteException e) {
                                // ids listed as skipped may fail to delete without aborting the batch
                                ArrayList skippedIds = this.measurement.skippedIds;
                                // If skippedIds is null, any failed delete ends the loop before
                                // markTransactionSuccessful is reached.
                                if (skippedIds == null || !skippedIds.contains(id)) {
                                    throw e;
                                }
                            }
                        }

                        MeasurementStore successStore = this.measurement.store;
                        AppMeasurement.checkInitialized(successStore);
                        successStore.markTransactionSuccessful();
                    }
                    finally {
                        MeasurementStore endStore = this.measurement.store;
                        AppMeasurement.checkInitialized(endStore);
                        // Runs even when a delete failed, so the transaction always ends; it is
                        // marked successful first only if every id was handled.
                        endStore.endTransaction2();
                    }

                    this.measurement.skippedIds = null;
                    AppMeasurement.checkInitialized(this.measurement.connectivity);
                    // With a network connection and shouldRetry true, the next upload is scheduled
                    // at once. Otherwise retryAt is cleared to -1 and scheduleNext picks the next
                    // time.
                    if (this.measurement.connectivity.isNetworkConnected() && this.measurement.shouldRetry()) {
                        this.measurement.scheduleUploadNow();
                    }
                    else {
                        this.measurement.retryAt = -1L;
                        this.measurement.scheduleNext();
                    }

                    this.measurement.backoffStart = 0L;
                    return;
                }
                catch (SQLiteException e) {
                    this.measurement.getLogger().error.log(StringDecoder.decodeString(""), e);
                    Objects.requireNonNull((DefaultClock) this.measurement.getClock());
                    // A store failure starts a backoff measured on the elapsed-realtime clock
                    // rather than on wall-clock time.
                    this.measurement.backoffStart = SystemClock.elapsedRealtime();
                    this.measurement.getLogger().verbose.log(StringDecoder.decodeString(""), this.measurement.backoffStart);
                    return;
                }
            }

            this.measurement.getLogger().verbose.log(StringDecoder.decodeString(""), status, error);
            Objects.requireNonNull((DefaultClock) this.measurement.getClock());
            this.measurement.prefs.retryDelay.setValue(System.currentTimeMillis());
            // Status 503 or 429 also records a throttle time; other failures, such as 500, only
            // set retryDelay.
            if (status == 503 || status == 429) {
                Objects.requireNonNull((DefaultClock) this.measurement.getClock());
                this.measurement.prefs.throttleTime.setValue(System.currentTimeMillis());
            }

            MeasurementStore failureStore = this.measurement.store;
            AppMeasurement.checkInitialized(failureStore);
            // On failure, the pending ids are passed to deleteByIds before the next upload is
            // scheduled.
            failureStore.deleteByIds(pendingIds);
            this.measurement.scheduleNext();
        }
        finally {
            // Runs on every path, including the early returns after success and after a store
            // failure.
            this.measurement.uploading = false;
            this.measurement.releaseUpload();
        }
    }
}
