/*
 * Runs when the listener-settings screen returns and ignores the result itself, checking access
 * again through the page's shared checker. Only with access on does it start the notification
 * cleaner and finish the permission page; otherwise that page stays open.
 */
package results;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyrito.ui.home.more.notify.StartCleanNotifyPage;
import com.cyrito.ui.home.more.notify.StartGetNotifyPermissionPage;

/** Back from the listener settings: with access on, the notification cleaner takes the page's place. */
public final class PermissionResultCallback implements ActivityResultCallback<ActivityResult> {
    public final StartGetNotifyPermissionPage page;
    public final int kind;

    public PermissionResultCallback(StartGetNotifyPermissionPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (StartGetNotifyPermissionPage.checker.isNotifyEnabled()) {
            this.page.startActivity(new Intent(this.page, StartCleanNotifyPage.class));
            this.page.finish();
        }
    }
}
