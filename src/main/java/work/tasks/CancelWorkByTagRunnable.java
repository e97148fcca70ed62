/*
 * Cancels every stored work item carrying the given tag. It reads the matching ids and cancels
 * each one inside a single database transaction, then calls finishCancellation once after the
 * transaction ends.
 */
package work.tasks;

import androidx.work.impl.WorkDatabase;

import persistence.WorkNameDao;
import persistence.WorkSpecDao;

import java.util.ArrayList;
import java.util.List;

public final class CancelWorkByTagRunnable extends WorkRunnable {

    public final workmanager.WorkManagerImpl workManagerImpl;
    public final String tag;

    public CancelWorkByTagRunnable(workmanager.WorkManagerImpl workManagerImpl,
                                   String tag) {

        this.workManagerImpl = workManagerImpl;
        this.tag = tag;
    }

    @Override
    public final void runInternal() {
        WorkDatabase db = this.workManagerImpl.workDatabase;
        // If any cancel throws, the finally block ends the transaction without marking it
        // successful, so nothing commits. finishCancellation is then skipped as the exception
        // propagates.
        db.beginTransaction();
        try {
            WorkNameDao dao = db.workSpecDao();
            List idList = ((WorkSpecDao) dao).getIdsForTag(tag);
            for (String id : (ArrayList<String>) idList) {
                cancel(workManagerImpl, id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        finishCancellation(workManagerImpl);
    }
}
