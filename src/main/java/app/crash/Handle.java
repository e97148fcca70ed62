/*
 * Empty marker interface for the session handles returned by CrashBridge.openSession.
 */
package app.crash;

public interface Handle {}
