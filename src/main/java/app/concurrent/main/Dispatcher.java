/*
 * Marker type with no members; MainDispatcher implements it to run tasks.
 */
package app.concurrent.main;

public interface Dispatcher {}
