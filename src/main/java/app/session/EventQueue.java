/*
 * Marker interface with no methods, implemented by the SQLite-backed event queue.
 */
package app.session;

public interface EventQueue {
}
