/*
 * Tracks whether the device is charging. fetchState reads the current sticky battery broadcast
 * once, and handleIntent then updates the value from two actions that mean true and two that mean
 * false. createFilter and fetchState both branch on API level M, so the registered actions and the
 * extra that is read depend on the platform version.
 */
package app.power;

import app.measurement.StringDecoder;

import logging.LogHelper;

import app.concurrent.main.Dispatcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * 充电状态监听器
 */
public final class ChargingStatusReceiver extends BroadcastStateObservable<Boolean> {

    public static final String TAG =
            LogHelper.createTag(StringDecoder.decodeString(""));

    public ChargingStatusReceiver(
            @NonNull Context context,
            @NonNull Dispatcher dispatcher) {
        super(context,dispatcher);
    }

    @Override
    public final void handleIntent(@NonNull Intent intent) {
        final String action = intent.getAction();

        // A broadcast with no action is dropped before anything is logged.
        if (action == null) return;

        final LogHelper logHelper = LogHelper.getInstance();
        String.format(StringDecoder.decodeString(""), action);
        logHelper.logInfo();

        // Two actions map to true and two to false, and any other action leaves the value as it
        // was.
        if (action.equals(StringDecoder.decodeString(""))) {
            setValue(true);
        } else if (action.equals(StringDecoder.decodeString(""))) {
            setValue(true);
        } else if (action.equals(StringDecoder.decodeString(""))) {
            setValue(false);
        } else if (action.equals(StringDecoder.decodeString(""))) {
            setValue(false);
        }
    }

    @Override
    public final IntentFilter createFilter() {
        final IntentFilter filter = new IntentFilter();

        // From API level M one pair of actions is registered, and below it a different pair, so
        // the filter always holds two actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            filter.addAction(StringDecoder.decodeString(""));
            filter.addAction(StringDecoder.decodeString(""));
        } else {
            filter.addAction(StringDecoder.decodeString(""));
            filter.addAction(StringDecoder.decodeString(""));
        }

        return filter;
    }

    @Override
    public final Boolean fetchState() {
        final IntentFilter filter =
                new IntentFilter(StringDecoder.decodeString(""));
        final Intent intent = appContext.registerReceiver(null, filter);

        // Without a sticky broadcast the charging state is unknown, so null is returned.
        if (intent == null) {
            final LogHelper logHelper = LogHelper.getInstance();
            StringDecoder.decodeString("");
            logHelper.logError();

            return null;
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int state = intent.getIntExtra(
                    StringDecoder.decodeString(""),
                    -1
            );

            // From M on, both CHARGING and FULL count as charging, so a full battery also reports
            // true.
            return (state == BatteryManager.BATTERY_STATUS_CHARGING ||
                    state == BatteryManager.BATTERY_STATUS_FULL);
        } else {
            final int state = intent.getIntExtra(
                    StringDecoder.decodeString(""), 0);

            // Below M the extra defaults to 0 when it is absent, so a missing value reads as not
            // charging.
            return (state != 0);
        }
    }

}
