package pageclicks;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.applovin.exoplayer2.a.FRZJa6_2;
import com.cyrito.ui.home.more.notify.StartGetNotifyPermissionPage;

/** The notification access page's enable button: opens the system's listener settings and then the guide over them. */
public final class PageClickListener implements View.OnClickListener {
    public final StartGetNotifyPermissionPage page;
    public final int kind;

    public PageClickListener(StartGetNotifyPermissionPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.page.permissionLauncher.launch(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        new Handler(Looper.getMainLooper()).postDelayed(new FRZJa6_2(this.page, 1), 500L);
    }
}
