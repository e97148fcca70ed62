/*
 * Close-button click handler for one running-app row; it hands that row's app to the adapter's
 * onItemClick callback.
 */
package app.runningprocess;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.view.View;

public final class CloseAppClickListener implements View.OnClickListener {
    public final RunningAppAdapter adapter;
    public final RunningAppInfo app;

    public CloseAppClickListener(RunningAppAdapter adapter, RunningAppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        // The callback is read when the click happens, not when the row was bound, so one set
        // after binding still applies. While it is null the click does nothing.
        Function1<? super RunningAppInfo, Unit> listener = this.adapter.onItemClick;
        if (listener != null) {
            listener.invoke(this.app);
        }
    }

}
