/*
 * Declares no members, so an implementing class must supply no methods.
 */
package app.work.notify;

public interface ForegroundServiceCallback {

}
