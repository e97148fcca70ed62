/*
 * Callback with one method, run when some work has finished.
 */
package app.ads;

public interface Finishable {

    void onFinished();

}
