/*
 * Builds the toolbar notification's RemoteViews from one layout. The title shows only in the
 * expanded form. Four buttons open pages through the router activity, one text shows the battery
 * level, and the torch button sends a toggle broadcast. Scheduler builds a collapsed and an
 * expanded one on every refresh, so each label reflects the state at the moment it was built.
 */
package viewspec;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.RemoteViews;

import app.measurement.StringDecoder;

import com.cyrito.CyriToManagerPro;
import com.cyrito.R;
import com.cyrito.data.enums.ActionType;
import com.cyrito.data.enums.OperateSource;
import com.cyrito.general.factory.PendingIntentType;
import com.cyrito.remote.notify.receiver.FlashLightReception;
import com.cyrito.ui.home.main.battery.StartManageBatteryPage;
import com.cyrito.ui.home.main.optimize.StartPhoneOptimizerPage;
import com.cyrito.ui.home.main.virus.StartScanVirusPage;
import com.cyrito.ui.splash.StartUmpRouterPage;
import com.cyrito.utils.JunkRouter;

import logging.DebugLog;
import notify.intents.PendingIntents;

/**
 * The toolbar notification's views (expanded: with its title): buttons that open the junk, boost, battery and
 * virus pages through the router page, the battery level, and the torch switch.
 */
public final class ViewHolderSpec extends RemoteViews {

    public ViewHolderSpec(boolean expanded) {
        super(CyriToManagerPro.HOLDER.getApplication().getPackageName(), R.layout.notification_toolbar);
        Context context = CyriToManagerPro.HOLDER.getApplication();
        // GONE rather than INVISIBLE, so the collapsed form leaves no space for the title.
        setViewVisibility(R.id.toolbarTitle, expanded ? View.VISIBLE : View.GONE);
        // The junk page class is chosen when the views are built, so a different choice from
        // JunkRouter only appears after the next refresh.
        setOnClickPendingIntent(R.id.toolbarJunk, openPage(context, JunkRouter.Companion.getJunkPageClass(), ActionType.JUNK));
        setOnClickPendingIntent(R.id.toolbarBoost, openPage(context, StartPhoneOptimizerPage.class, ActionType.BOOSTER));
        setOnClickPendingIntent(R.id.toolbarBattery, openPage(context, StartManageBatteryPage.class, ActionType.BATTERY));
        setOnClickPendingIntent(R.id.toolbarVirus, openPage(context, StartScanVirusPage.class, ActionType.ANTIVIRUS));
        // The capacity property is a percentage. It can come back as Integer.MIN_VALUE when
        // unsupported, and the next line clamps that to 0, e.g. -2147483648 shows as 0.
        int level = ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        setTextViewText(R.id.toolbarBattery, context.getString(R.string.toolbar_battery, Math.max(level, 0)));
        // The torch label follows DebugLog's enabled flag at build time. After a toggle, a refresh
        // rebuilds this text.
        setTextViewText(R.id.toolbarFlash, context.getString(DebugLog.instance.enabled ? R.string.toolbar_flash_on : R.string.toolbar_flash_off));
        setOnClickPendingIntent(R.id.toolbarFlash, PendingIntents.DEFAULT.createPendingIntent(context, PendingIntentType.BROADCAST,
                new Intent(context, FlashLightReception.class).setAction(FlashLightReception.ACTION_TOGGLE)));
    }

    private static android.app.PendingIntent openPage(Context context, Class<?> page, ActionType actionType) {
        // Every button targets the same router activity. The target page's class name,
        // NOTIFICATION as the source and the button's action type go along as extras.
        return PendingIntents.DEFAULT.createPendingIntent(context, PendingIntentType.ACTIVITY, new Intent(context, StartUmpRouterPage.class)
                .putExtra(StringDecoder.decodeString(""), page.getName())
                .putExtra(StringDecoder.decodeString(""), OperateSource.NOTIFICATION)
                .putExtra(StringDecoder.decodeString(""), actionType));
    }
}
