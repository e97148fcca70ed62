/*
 * Click listener that picks its action by kind and casts target to match. Kind 0 notifies a
 * settings item listener. Kinds 1 to 3 go back from the about, process-list and clean-notify
 * pages, and any other value reports a consent click.
 */
package app.ui.settings;

import consent.ConsentCallbacks;
import listener.SettingsItemListener;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.cyrito.ui.home.about.StartAboutFunPage;
import com.cyrito.ui.home.main.appprocess.StartAppProcessListPage;
import com.cyrito.ui.home.more.notify.StartCleanNotifyPage;

public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public DispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SettingsItemListener listener = (SettingsItemListener) target;
                // Only kind 0 tolerates a null target; every other case dereferences target
                // directly.
                if (listener != null) {
                    listener.onItemClick();
                }
            }
            break;
            case 1: {
                // The cast checks the concrete page type, so any other ComponentActivity here
                // throws ClassCastException.
                ComponentActivity activity = (StartAboutFunPage) target;
                activity.onBackPressed();
            }
            break;
            case 2: {
                StartAppProcessListPage activity = (StartAppProcessListPage) target;
                activity.onBackPressed();
            }
            break;
            case 3: {
                StartCleanNotifyPage activity = (StartCleanNotifyPage) target;
                activity.onBackPressed();
            }
            break;
            default: {
                ConsentCallbacks callback = (ConsentCallbacks) target;
                callback.onConsentClick();
            }
            break;
        }
    }
}
