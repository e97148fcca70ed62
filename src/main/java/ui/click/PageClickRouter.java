/*
 * Routes one click to one of three page actions, chosen by the id given at construction. The
 * stored activity is cast to the page type that the action needs, so a mismatched id and activity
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
import com.cyrito.ui.home.about.StartAboutFunPage;

import ui.base.BaseViewBindingActivity;

/**
 * 单页面入口点击事件路由：通过 id 区分具体动作。
 */
public final class PageClickRouter implements View.OnClickListener {
    public final int id;
    public final BaseViewBindingActivity target;

    public PageClickRouter(final BaseViewBindingActivity activity, final int id) {this.id = id;this.target = activity;}
    @Override
    public void onClick(View v) {
        // Id 0 stops the charge monitor with CONNECTED and id 1 requests permissions. Any other id
        // logs an analytics event and then opens StartAboutFunPage.
        switch (id){
            case 0:
                ((StartMonitorChargePage)target).stopAndFinish(ChargeMonitorType.CONNECTED);
                break;
            case 1:
                StartManagePermissionPage.requestPermission((StartManagePermissionPage) target);
                break;
            default: {
                StartHomePage page = (StartHomePage) target;
                PhoneManagerProAnalytics.logEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                page.startPage(StartAboutFunPage.class);
            }
                break;
        }
    }
}
