package com.cyrito.remote.monitor.charge;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrito.data.ConfigGetter;
import com.cyrito.remote.monitor.charge.data.ChargeMonitorType;
import com.cyrito.utils.ChannelUtils;

import kotlin.jvm.internal.Intrinsics;

import registry.ActionRegistry;

/**
 * 充电相关监听
 */
public final class ChargeMonitorReceiver extends BroadcastReceiver {

    public static final ChargeMonitorReceiver INSTANCE = new ChargeMonitorReceiver();

    @Override
    public final void onReceive(Context context, Intent intent) {
        String originAction = StringDecoder.decodeString("");
        boolean isAction = Intrinsics.areEqual(originAction, intent != null ? intent.getAction() : null);
        if (isAction) {
            BatteryStatusManager.Companion companion = BatteryStatusManager.Companion;
            BatteryStatusManager manager = companion.getMANAGER();

            boolean isNull = context == null || intent == null;

            if (!isNull) {
                boolean useAlternate = ChannelUtils.isChannelUser();

                try {
                    manager.checkPushAllowed(context, useAlternate);
                } catch (Exception e) {
                    manager.compareStatus(intent);
                    return;
                }

                try {
                    manager.handleBatteryChange(context, useAlternate, intent);
                    manager.lastBatteryStatus = manager.getBatteryStatus(intent);
                } catch (Exception e) {
                    boolean charging = manager.compareStatus(intent);

                    if (charging) {
                        int status = manager.getBatteryStatus(intent);

                        if (status != 2) {
                            int code = status;
                            if (code == 3 || code == 5) {
                                boolean reportOn = ConfigGetter.getConfig().getChargingReportReminderStatus();
                                if (reportOn && !ActionRegistry.isSuppressed(context)) {
                                    ChargeMonitorType type = ChargeMonitorType.REPORT;
                                    manager.sendChargeNotice(context, type, useAlternate);
                                }
                            }
                        } else {
                            ConfigGetter.putConfig(BatteryStatusManager.ClearLowBatteryStages.INSTANCE);

                            boolean chargeAlarmOn = ConfigGetter.getConfig().getChargingReminderStatus();
                            if (chargeAlarmOn && !ActionRegistry.isSuppressed(context)) {
                                ChargeMonitorType type = ChargeMonitorType.REMINDER;
                                manager.sendChargeNotice(context, type, useAlternate);
                            }
                        }
                    }
                }
            }
        }
    }
}
