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
        RunningAppInfo info = this.app;
        RunningAppAdapter adapter2 = this.adapter;
        Function1<? super RunningAppInfo, Unit> listener = adapter2.onItemClick;
        if (listener != null) {
            listener.invoke(info);
        }
    }

}
