/*
 * Click listener whose action is chosen by kind, with target cast to the type that kind expects.
 * Kind 0 forwards the click to a settings switch. Kinds 1 and 2 go back from the process-list and
 * large-file pages. Kind 3 opens the notify page and closes the current one, and any other value
 * dismisses a popup.
 */
package app.ui.settings;

import torvator.TorvaTorPopup;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cyrito.ui.home.main.appprocess.StartAppProcessListPage;
import com.cyrito.ui.home.more.largefile.StartScanLargeFilesPage;
import com.cyrito.ui.home.more.notify.StartCleanNotifyPage;
import com.cyrito.ui.home.more.notify.block.StartNotifyPage;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        // A target that does not match its kind fails with ClassCastException when clicked, not at
        // construction.
        switch (kind) {
            case 0: {
                SettingsSwitchViewHolder holder = (SettingsSwitchViewHolder) target;
                // Runs the switch's own click handling, so tapping the whole row acts like tapping
                // the switch.
                holder.binding.switchSettings.performClick();
            }
            break;
            case 1: {
                StartAppProcessListPage activity = (StartAppProcessListPage) target;
                activity.onBackPressed();
            }
            break;
            case 2: {
                StartScanLargeFilesPage activity = (StartScanLargeFilesPage) target;
                activity.onBackPressed();
            }
            break;
            case 3: {
                StartCleanNotifyPage activity = (StartCleanNotifyPage) target;
                activity.startActivity(new Intent(activity, StartNotifyPage.class));
                // Finishing after starting the new page removes the clean page from the back
                // stack, so back does not return to it.
                activity.finish();
            }
            break;
            default: {
                Dialog dialog = (TorvaTorPopup) target;
                dialog.dismiss();
            }
            break;
        }
    }
}
