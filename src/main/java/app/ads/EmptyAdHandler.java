/*
 * Implements AdHandlerContract with no fields and an empty constructor.
 */
package app.ads;

public final class EmptyAdHandler implements AdHandlerContract {
    public EmptyAdHandler() {

    }
}
