/*
 * Callback that receives an event object together with a debug log.
 */
package app.ads;

public interface EventListener2
{
    void onEvent(Object obj, DebugLog log);
}
