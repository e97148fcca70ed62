/*
 * Runs one setup step for a RewardAdController. It makes sure the controller holds a database
 * helper and clears stored entries for the controller's unit ID through PermissionUtils. For type
 * 1 it also writes a counter to shared preferences.
 */
package com.mbridge.msdk.reward.controller;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.PermissionUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SharedPreferencesUtils;

final class InitTask implements Runnable {
    public final RewardAdController controller;
    public final int type;

    public InitTask(RewardAdController rewardAdController, int i) {
        this.controller = rewardAdController;
        this.type = i;
    }

    @Override
    public final void run() {
        try {
            // The helper is created lazily from the application context and stored back on the
            // controller, so later runs reuse it.
            if (RewardAdController.getDbHelper(controller) == null) {

                RewardAdController.setDbHelper(controller, DatabaseHelper.getInstance(
                        DeviceInfoManager.getInstance().getAppContext()));
            }

            PermissionUtils helper = PermissionUtils.getInstance(
                    RewardAdController.getDbHelper(controller));

            if (helper != null) {
                helper.clear(
                        RewardAdController.getUnitId(controller));
            }

        } catch (Throwable th) {
            // A failure in the database step is logged and swallowed, so the preference write
            // below still runs.
            LogUtils.logError(StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""));
        }

        // Increment the stored counter for this app only for type 1
        if (type == 1) {
            // The key joins the app ID, a decoded string and the type, so with type 1 it ends in
            // 1. The stored value is getShowCount plus one.
            SharedPreferencesUtils.put(
                    RewardAdController.getContext(controller),
                    RewardAdController.getAppId(controller)
                            + StringDecoder.decodeString("") + type,
                    RewardAdController.getShowCount(controller) + 1);
        }
    }
}
