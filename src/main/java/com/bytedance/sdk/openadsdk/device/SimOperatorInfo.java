/*
 * Caches the SIM operator name, MCC and MNC in static fields and queues a background refresh of
 * them at most once per ten minutes. Each public getter first calls startIfDue, which may queue a
 * refresh, then returns the current cached value, so a call may see values from the previous
 * refresh. loadSimInfo reads SIM state and operator codes from TelephonyManager and overwrites a
 * cached value only with a non-empty new one, so old values survive failed reads. getMcc also
 * consults the device configuration and returns null when the SIM state is absent or unknown.
 */
package com.bytedance.sdk.openadsdk.device;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;

import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * sim operator info
 * supply mcc mnc operator name
 */
public class SimOperatorInfo {
    private static String simOperatorName;
    private static String mcc;
    private static String mnc;
    /**
     * Starts true so getMcc does not return null before the first refresh; loadSimInfo sets it
     * true at the start of each read and false only for an unknown or absent SIM. It is volatile
     * because the background task writes it and callers read it.
     */
    private static volatile boolean simReady = true;

    public static String getSimOperatorName() {
        SimOperatorInfo.OperatorRefreshTask.startIfDue();
        return simOperatorName;
    }

    public static String getMcc() {
        try {
            SimOperatorInfo.OperatorRefreshTask.startIfDue();
            if (!simReady) {
                Logger2.e(StringDecoder.decodeString(""), StringDecoder.decodeString("") + StringDecoder.decodeString(simReady ? "" : ""));
                return null;
            }
            Configuration configuration = AppContext.getContext().getResources().getConfiguration();
            // Configuration mcc is 0 when unset; the cached operator-derived mcc is used instead,
            // which may itself still be null.
            String mccValue = configuration.mcc != 0 ? String.valueOf(configuration.mcc) : mcc;
            Logger2.e(StringDecoder.decodeString(""), StringDecoder.decodeString("") + configuration.mcc + StringDecoder.decodeString("") + mcc);
            return mccValue;
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
        // Any failure, such as a null context, ends in null.
        return null;
    }

    public static String getMnc() {
        SimOperatorInfo.OperatorRefreshTask.startIfDue();
        return mnc;
    }

    /**
     * 读取sim卡状态、运营商名称及mcc、mnc
     */
    private static void loadSimInfo() {
        if (AppContext.getContext() == null) {
            return;
        }

        simReady = true;
        TelephonyManager telephonyManager;
        String tmpOperatorName;
        String tmpOperator;
        try {
            telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(StringDecoder.decodeString(""));

            try {
                // A failure reading the state leaves simReady true and still lets the operator
                // reads go ahead.
                int simState = telephonyManager.getSimState();
                switch (simState) {
                    case TelephonyManager.SIM_STATE_UNKNOWN:
                    case TelephonyManager.SIM_STATE_ABSENT: {
                        simReady = false;
                        break;
                    }
                    case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    case TelephonyManager.SIM_STATE_READY:
                    default:
                        break;
                }
                Logger2.e(StringDecoder.decodeString(""), StringDecoder.decodeString(simReady ? "" : ""));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                tmpOperatorName = telephonyManager.getSimOperatorName();
            } catch (Throwable ignored) {
                tmpOperatorName = null;
            }

            tmpOperator = null;
            try {
                // The network operator is preferred; the SIM operator is the fallback when the
                // network value is null or shorter than five characters, the shortest MCC plus
                // MNC.
                tmpOperator = telephonyManager.getNetworkOperator();
            } catch (Throwable ignored) {
            }
            if (tmpOperator == null || tmpOperator.length() < 5) {
                try {
                    tmpOperator = telephonyManager.getSimOperator();
                } catch (Throwable ignored) {
                }
            }
            String mccValue = null, mncValue = null;
            // The first three characters are the MCC and the rest the MNC; for example "46001"
            // gives MCC "460" and MNC "01". A string of four or fewer characters leaves both null.
            if (!TextUtils.isEmpty(tmpOperator) && tmpOperator.length() > 4) {
                mccValue = tmpOperator.substring(0, 3);
                mncValue = tmpOperator.substring(3);
            }
            // Empty results never overwrite a cached value, so the last good value is kept.
            if (!TextUtils.isEmpty(tmpOperatorName)) {
                simOperatorName = tmpOperatorName;
            }
            if (!TextUtils.isEmpty(mccValue)) {
                mcc = mccValue;
            }
            if (!TextUtils.isEmpty(mncValue)) {
                mnc = mncValue;
            }
        } catch (Throwable ignored) {
            return;
        }

    }

    /**
     * 主动刷新sim卡信息
     */
    public static void refreshSimInfo() {
        loadSimInfo();
    }

    /**
     * 后台任务，读取sim卡状态、运营商名称、运营商id等信息
     */
    public static class OperatorRefreshTask extends NamedRunnable {
        public static AtomicBoolean running = new AtomicBoolean(false);
        private static AtomicLong lastRunTime = new AtomicLong(0);

        /**
         * lastRunTime starts at 0, so the first call always queues a refresh. It is set before
         * submitting, so calls over the next ten minutes return early even while the task waits in
         * the queue. Example: a refresh queued at minute 0 blocks a call at minute 9, and a call
         * at minute 10 queues another.
         */
        public static void startIfDue() {
            if (!running.get()) {
                long currentTime = System.currentTimeMillis();
                long last = lastRunTime.get();

                // 保证10分钟内只执行一次
                if ((currentTime - last < 10 * 60 * 1000)) {
                    return;
                }

                lastRunTime.set(currentTime);
                ExecutorUtils.submitTask(new OperatorRefreshTask(StringDecoder.decodeString(""), 5));
            }
        }

        @Override
        public void run() {
            // 置为true，表示任务执行中
            running.set(true);
            // running is true only while the refresh body runs, so startIfDue skips scheduling
            // during it.
            refreshSimInfo();
            // 执行完成置为false
            running.set(false);
        }

        public OperatorRefreshTask(String name, int priority) {
            super(name, priority);
        }
    }
}
