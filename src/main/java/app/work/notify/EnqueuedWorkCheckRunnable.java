/*
 * Looks up a work spec by id and, if the spec has constraints, registers it with the foreground
 * processor. The spec is stored by id in luJu, added to tq, and the whole tq collection is then
 * passed to niN4.xQ. All of this happens while holding the processor's PGV8 lock, so code that
 * synchronizes on that object sees the three steps as one.
 */
package app.work.notify;

import androidx.work.impl.WorkDatabase;

import workmodel.WorkSpec;
import workmodel.WorkSpecDaoImpl;

public final class EnqueuedWorkCheckRunnable implements Runnable {

    public final androidx.work.impl.foreground.e0nA foregroundProcessor;
    public final WorkDatabase database;
    public final String workSpecId;

    public EnqueuedWorkCheckRunnable(androidx.work.impl.foreground.e0nA processor, WorkDatabase workDatabase, String str) {
        this.foregroundProcessor = processor;
        this.database = workDatabase;
        this.workSpecId = str;
    }

    @Override
    public final void run() {
        WorkSpec workSpec = ((WorkSpecDaoImpl) this.database.Faw5v()).getWorkSpec(this.workSpecId);
        // A missing spec, or one without constraints, is not registered, and niN4 is not called.
        if (workSpec != null && workSpec.hasConstraints()) {
            synchronized (this.foregroundProcessor.PGV8) {
                this.foregroundProcessor.luJu.put(this.workSpecId, workSpec);
                this.foregroundProcessor.tq.add(workSpec);
                androidx.work.impl.foreground.e0nA processor = this.foregroundProcessor;
                processor.niN4.xQ(processor.tq);
            }
        }
    }
}
