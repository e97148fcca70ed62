/*
 * Listens for the broadcast actions that TrackingStateManager registers it for, and only the third
 * compared action has any effect. For that action it reads an event code and a token from the
 * extras, finds the AdResultInfo with that token through the manager's static accessors, and
 * reports the event with AdEventReporter. When the event is 4 it first removes the item from the
 * manager.
 */
package com.anythink.core.common;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.common.adselect.Codec;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.AdResultInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Title: ActionReceiver
 * @Package com.anythink.core.common
 */
final class ActionReceiver extends BroadcastReceiver {

    /**
     * Manager whose current item and listener list are searched and whose removeListener is
     * called; it is set once by the constructor.
     */
    public final TrackingStateManager owner;

    public ActionReceiver(TrackingStateManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing or empty action returns here, before action.equals could be called on null.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals(Codec.encode(StringDecoder.decodeString("")))) {

        } else if (action.equals(Codec.encode(StringDecoder.decodeString("")))) {

        } else if (action.equals(Codec.encode(StringDecoder.decodeString("")))) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            // A default of -1 marks a missing event code; a missing event or an empty token ends
            // handling without a report.
            int event = extras.getInt(StringDecoder.decodeString(""), -1);
            String token = extras.getString(StringDecoder.decodeString(""), "");
            if (event == -1 || TextUtils.isEmpty(token)) {
                return;
            }
            final AdResultInfo item = findItemByToken(token);
            if (item == null) {
                return;
            }

            // Event 4 removes the item, which also clears the manager's current item, so a
            // repeated event 4 with the same token finds nothing and is not reported again, as
            // long as the manager is enabled.
            if (event == 4) {
                owner.removeListener(item);
            }

            AdEventReporter.reportProgress(
                    item.getPlacementId(),
                    item.getUnitId(),
                    "",
                    event,
                    "",
                    0, 0);

        }

    }

    /**
     * Checks the manager's current item first and then scans the listener list in order, returning
     * the first item whose token matches, or null.
     */
    private AdResultInfo findItemByToken(String token) {

        AdResultInfo result = null;

        if (TrackingStateManager.getCurrentItemOf(owner) != null && TextUtils.equals(TrackingStateManager.getCurrentItemOf(owner).getToken(), token)) {
            result = TrackingStateManager.getCurrentItemOf(owner);
        } else if (TrackingStateManager.getListenersOf(owner) != null && TrackingStateManager.getListenersOf(owner).size() > 0) {
            // The list is a CopyOnWriteArrayList, so this loop walks a snapshot and cannot fail
            // while other threads add or remove items.
            for (AdResultInfo item : (CopyOnWriteArrayList<AdResultInfo>) TrackingStateManager.getListenersOf(owner)) {
                if (item != null && TextUtils.equals(item.getToken(), token)) {
                    result = item;
                    break;
                }
            }
        }
        return result;
    }
}
