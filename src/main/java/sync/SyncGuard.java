package sync;

/** Runs a block under a guard. */
public final class SyncGuard {
    private SyncGuard() {
    }

    /** A block run under the guard. */
    public interface GuardedBlock {
        Object execute();
    }
}
