/*
 * Reports a boolean battery condition. fetchState reads the current sticky battery broadcast and
 * returns true when the status extra is 1 or the charge fraction is above 0.15. After that,
 * handleIntent changes the value on the two actions registered by createFilter. Both paths end in
 * the inherited setValue, which ignores repeated values and notifies listeners on the dispatcher's
 * serial executor.
 */
package app.power;

import app.measurement.StringDecoder;

import logging.LogHelper;

import app.concurrent.main.Dispatcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

/**
 * 电量等级监听器，状态值为1或电量高于15%时为true，否则为false
 */
public final class BatteryLevelReceiver extends BroadcastStateObservable<Boolean> {

    public static final String TAG =
            LogHelper.createTag(StringDecoder.decodeString(""));

    public BatteryLevelReceiver(
            @NonNull Context context,
            @NonNull Dispatcher dispatcher) {
        super(context,dispatcher);
    }

    @Override public final void handleIntent(@NonNull Intent intent) {
        // Intents with no action are ignored and leave the cached value unchanged.
        if (intent.getAction() == null) return;

        final LogHelper logHelper = LogHelper.getInstance();
        String.format(StringDecoder.decodeString(""), intent.getAction());
        logHelper.logInfo();

        final String action = intent.getAction();
        if (action.equals(StringDecoder.decodeString(""))) {
            setValue(true);
        } else if (action.equals(StringDecoder.decodeString(""))) {
            setValue(false);
        }
    }

    @NonNull @Override
    public final IntentFilter createFilter() {
        final IntentFilter filter = new IntentFilter();

        filter.addAction(StringDecoder.decodeString(""));
        filter.addAction(StringDecoder.decodeString(""));

        return filter;
    }

    @Override
    public final Boolean fetchState() {
        final IntentFilter filter =
                new IntentFilter(StringDecoder.decodeString(""));
        // With a null receiver this only returns the latest matching sticky broadcast and
        // registers nothing.
        final Intent intent = appContext.registerReceiver(null, filter);

        // Without a sticky broadcast the state is unknown, so null is returned instead of a guess.
        if (intent == null) {
            final LogHelper logHelper = LogHelper.getInstance();
            StringDecoder.decodeString("");
            logHelper.logError();

            return null;
        } else {
            final int status = intent.getIntExtra(
                    StringDecoder.decodeString(""), -1
            );
            final float level =
                    intent.getIntExtra(StringDecoder.decodeString(""), -1);
            final float scale =
                    intent.getIntExtra(StringDecoder.decodeString(""), -1);

            // Because level is a float, the division is not integer division. Level 10 and scale
            // 100 give 0.1, which is not above 0.15, so only status 1 makes the result true.
            return (status == 1 || level / scale > 0.15f);
        }
    }
    
}
