/*
 * Stores a configuration data object against one work id, but only while that work is in the
 * RUNNING state, and reports completion through a settable future. All of it runs in one outer
 * database transaction. The spec is looked up first. If the work is running, a record is inserted
 * in a nested transaction; otherwise a warning is logged. Any throwable fails the future and
 * leaves the outer transaction unsuccessful.
 */
package work.tasks;

import app.measurement.StringDecoder;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.futures.SettableFuture;

import persistence.SystemIdInfo;
import persistence.SystemIdInfoDao;
import persistence.WorkSpec;
import persistence.WorkSpecDao;

import java.util.UUID;

public final class WorkerWrapperRunnable implements Runnable {

    public final UUID workId;
    public final Data config;
    public final SettableFuture future;
    public final WorkerWrapper workerWrapper;

    public WorkerWrapperRunnable(WorkerWrapper workerWrapper,
                                 UUID workId,
                                 Data config,
                                 SettableFuture future) {
        this.workerWrapper = workerWrapper;
        this.workId = workId;
        this.config = config;
        this.future = future;
    }

    @Override
    public final void run() {
        // This id string is the key for both the spec lookup and the inserted record.
        String workSpecId = workId.toString();
        logging.LogHelper log = logging.LogHelper.get();

        String tag = WorkerWrapper.TAG;
        String message = String.format(StringDecoder.decodeString(""), workId, config);
        log.debug();

        WorkerWrapper wrapper = workerWrapper;
        WorkDatabase db = wrapper.workDatabase;
        db.beginTransaction();
        try {
            WorkSpecDao dao = (WorkSpecDao) db.workSpecDao();
            WorkSpec spec = dao.getWorkSpec(workSpecId);
            // A missing spec throws here, and the catch below turns it into a failed future
            // instead of letting it escape run.
            if (spec == null) {
                String decodedError = StringDecoder.decodeString("");
                throw new IllegalStateException(decodedError);
            }

            WorkInfo.State state = spec.state;
            WorkInfo.State runningState = WorkInfo.State.RUNNING;
            if (state == runningState) {
                SystemIdInfo info = new SystemIdInfo(workSpecId, config);
                SystemIdInfoDao idDao = (SystemIdInfoDao) workerWrapper.workDatabase.workProgressDao();
                idDao.database.assertNotSuspendingTransaction();
                // The inner transaction nests inside the outer one, so the insert only becomes
                // durable if the outer transaction is also marked successful.
                idDao.database.beginTransaction();
                try {
                    idDao.insertionAdapter.insert(info);
                    idDao.database.setTransactionSuccessful();
                } finally {
                    idDao.database.endTransaction();
                }
            } else {
                logging.LogHelper log2 = logging.LogHelper.get();
                String specLog = String.format(StringDecoder.decodeString(""), workSpecId);
                log2.warning();
            }

            // The future completes with null even when the state was not RUNNING, so callers see
            // success whether or not a record was written.
            future.set(null);
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            logging.LogHelper log3 = logging.LogHelper.get();
            String errorTag = WorkerWrapper.TAG;
            String errorMsg = StringDecoder.decodeString("");
            log3.error(e);
            future.setException(e);
        } finally {
            db.endTransaction();
        }
    }
}
