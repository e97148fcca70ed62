/*
 * Dispatches one click to one of six actions, chosen by the id given at construction. Each action
 * casts the stored target to the type it needs, so the id and the target must match or the cast
 * throws ClassCastException.
 */
package ui.click;

import app.measurement.StringDecoder;

import android.view.View;

import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.remote.monitor.charge.data.ChargeMonitorType;
import com.cyrito.remote.monitor.charge.ui.StartMonitorChargePage;
import com.cyrito.ui.app.permission.StartManagePermissionPage;
import com.cyrito.ui.home.StartHomePage;
import com.cyrito.ui.home.main.antivirus.AntiVirusPage;

import app.ui.largefile.ImageVideoViewHolder;

import viewholder.NotifyBlockViewHolder;

/**
 * 单事件点击路由：通过构造参数 id 区分具体需要执行的点击动作。
 */
public final class ActionClickRouter implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ActionClickRouter(final Object target, final int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Ids 0 to 4 each select one page or view holder action, and every other id, including
        // negative ones, falls to the default branch.
        switch (id){
            case 0:
                ((StartMonitorChargePage)target).stopAndFinish(ChargeMonitorType.FULL);
                break;
            case 1:
                ((StartManagePermissionPage) target).onBackPressed();
                break;
            case  2: {
                StartHomePage page = (StartHomePage) target;
                // The analytics event is logged before navigation starts.
                PhoneManagerProAnalytics.logEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                page.startPage(StartManagePermissionPage.class);
            }
                break;
            case 3: {
                AntiVirusPage page = (AntiVirusPage) target;
                page.startScan(true);
            }
                break;
            case 4:
                ((ImageVideoViewHolder)target).binding.switchSelected.performClick();
                break;
            default:
                ((NotifyBlockViewHolder)target).binding.switchTurn.performClick();
                break;
        }
    }
}
