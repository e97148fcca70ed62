package app.runningprocess;

import app.functions.ConfigUpdateAction;
import app.unit.UnitInstance;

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
        ConfigUpdateAction<? super RunningAppInfo, UnitInstance> listener = adapter2.onItemClick;
        if (listener != null) {
            listener.invoke(info);
        }
    }

}
