package work;

/** A task that a guarded block performs. */
public interface GuardedTask {
    Object perform();
}
