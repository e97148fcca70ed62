/*
 * Lets callers query a status flag and signal that a visit starts.
 */
package app.analytics2;

public interface StateVisitor {
    boolean isDone();

    boolean isFailed();

    boolean isPending();

    void visitStart();

    boolean isActive();
}
