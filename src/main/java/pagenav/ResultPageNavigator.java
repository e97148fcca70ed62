/*
 * Routes actions from a result page to the next screen. onMessage launches a package-specific
 * intent through the page's result launcher and uses the page's currentTarget to allow only one
 * launch. onAction logs an analytics event, picks a destination from the action's enum position,
 * then opens it and closes the page.
 */
package pagenav;

import toast.ToastUtil;

import app.measurement.StringDecoder;

import text.StringUtils2;

import android.content.Intent;
import android.net.Uri;

import app.callback.AppActionListener;

import com.cyrito.R;
import com.cyrito.data.enums.ActionType;
import com.cyrito.data.enums.OperateSource;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.ex.result.StartAllResultPage;
import com.cyrito.ui.home.main.antivirus.AntiVirusPage;
import com.cyrito.ui.home.main.appprocess.StartAppProcessListPage;
import com.cyrito.ui.home.main.batteryinfo.StartBatteryResultPage;
import com.cyrito.ui.home.main.wifi.StartTestSpeedPage;
import com.cyrito.ui.home.more.compress.permission.StartGetPermissionPage;
import com.cyrito.ui.home.more.speaker.StartCleanerSpeakerPage;
import com.cyrito.utils.JunkRouter;

import registry.ActionRegistry;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * 结果页跳转处理类
 */
public final class ResultPageNavigator implements AppActionListener {
  /**
   * The hosting page: its currentTarget and resultLauncher are read and written here, and it is
   * the context for every intent.
   */
  public final StartAllResultPage page;

  public ResultPageNavigator(StartAllResultPage startAllResultPage) {
    this.page = startAllResultPage;
  }

  @Override
  public final void onMessage(String packageName) {
    // A non-empty currentTarget blocks the call; nothing in this class clears it.
    if (!StringUtils2.isEmpty(this.page.currentTarget)) {
      return;
    }
    Intent intent = new Intent(StringDecoder.decodeString(""));
    intent.putExtra(StringDecoder.decodeString(""), true);
    // The package name becomes the URI's scheme-specific part, with no fragment.
    intent.setData(Uri.fromParts(StringDecoder.decodeString(""), packageName, null));
    StartAllResultPage startAllResultPage = this.page;
    // Set before launching, so a repeat call is already blocked.
    startAllResultPage.currentTarget = packageName;
    startAllResultPage.resultLauncher.launch(intent);
  }


  @Override
  public final void onAction(ActionType actionType) {
    Intent activity;
    // Reported before routing, so the event is logged even when no screen opens.
    PhoneManagerProAnalytics.reportInEvent(
        PhoneManagerProAnalytics.instance,
        StringDecoder.decodeString(""),
        MapsKt.mapOf(
            new Pair<String, String>(
                StringDecoder.decodeString(""),
                actionType.key)));
    // Routing depends on enum position, so reordering the ActionType constants changes
    // destinations. Positions 0, 1, 3, 5, 6 and 8 have fixed targets; any other, such as 2, goes
    // to the speed test when Wi-Fi is available.
    int ordinal = actionType.ordinal();
    if (ordinal == 0) {
      activity = new Intent(this.page, (JunkRouter.Companion.getJunkPageClass()));
    } else if (ordinal == 1) {
      activity = new Intent(this.page, AntiVirusPage.class);
    } else if (ordinal == 3) {
      activity = new Intent(this.page, StartAppProcessListPage.class);
    } else if (ordinal != 5) {
      if (ordinal != 6) {
        if (ordinal == 8) {
          activity = new Intent(this.page, StartCleanerSpeakerPage.class);
        } else if (ActionRegistry.isWifiAvailable(this.page)) {
          activity = new Intent(this.page, StartTestSpeedPage.class);
        } else {
          // With no Wi-Fi, a toast is shown and activity stays null.
          ToastUtil.show(R.string.toast_no_wifi, 80.0f);
          activity = null;
        }
      } else {
        activity = new Intent(this.page, StartGetPermissionPage.class);
        // Tells the permission page, through an extra, that the request is for COMPRESS.
        activity.putExtra(StringDecoder.decodeString(""), ActionType.COMPRESS);
      }
    } else {
      activity = new Intent(this.page, StartBatteryResultPage.class);
    }
    // On null nothing starts and the page stays open. Otherwise a true flag and
    // OperateSource.RESULT_PAGE are added as extras, and the page finishes after starting the next
    // screen.
    if (activity != null) {
      StartAllResultPage startAllResultPage = this.page;
      activity.putExtra(StringDecoder.decodeString(""), true);
      activity.putExtra(StringDecoder.decodeString(""), OperateSource.RESULT_PAGE);
      startAllResultPage.startActivity(activity);
      startAllResultPage.finish();
    }
  }
}
