package base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import foreground.ForegroundNotifier;

/** Keeps the toolbar notification in the foreground while the app runs; ForegroundNotifier starts it. */
public abstract class BaseForegroundService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ForegroundNotifier.instance.showForeground(this);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ForegroundNotifier.instance.stop(this);
        super.onDestroy();
    }
}
