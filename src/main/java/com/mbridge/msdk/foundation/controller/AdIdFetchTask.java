/*
 * Runs on a background thread to obtain an advertising identifier, record an app status, and then
 * hand a configuration object to the caller's Handler. If an authority check and authorization
 * both pass, it first asks Google Play services for the advertising ID. If that throws an
 * Exception, it falls back to the OAID binder service in DeviceInfoManager. Either result is
 * cached in AppInfoUtils and persisted through DeviceInfoManager. The config message and the final
 * refresh run even when the authority check fails.
 */
package com.mbridge.msdk.foundation.controller;

import decoder.Strings;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mbridge.msdk.cache.AppConfig;
import com.mbridge.msdk.cache.CacheManager;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityManager;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

final class AdIdFetchTask implements Runnable {
    private final Handler handler;
    private final DeviceInfoManager outer;

    public AdIdFetchTask(DeviceInfoManager outer, Handler h) {
        this.outer = outer;
        this.handler = h;
    }

    @Override
    public final void run() {
        if (AuthorityManager.getInstance().checkAuthority(Strings.decodeString(""))) {
            if (AuthorityManager.isAuthorized()) {
                try {
                    // The class lookup throws ClassNotFoundException when the named class is
                    // absent, which drops straight into the OAID fallback before any Google call
                    // is made.
                    Class.forName(Strings.decodeString(""));

                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(
                            DeviceInfoManager.getContextOf(outer));

                    AppInfoUtils.cacheAdvertisingId(info.getId());
                    DeviceInfoManager.saveAdvertisingId(outer, info.getId());

                } catch (Exception gootException) {
                    // Fall back to the OAID service when the Google advertising ID is unavailable
                    try {
                        DeviceInfoManager.OaidServiceFetcher.OaidResult oaidResult =
                                outer.new OaidServiceFetcher().fetch(DeviceInfoManager.getContextOf(outer));

                        AppInfoUtils.cacheAdvertisingId(oaidResult.getOaid());
                        DeviceInfoManager.saveAdvertisingId(outer, oaidResult.getOaid());

                    } catch (Exception oaidFetchException) {
                    }
                } catch (Throwable t) {
                    // Throwables that are not Exceptions, such as linkage errors, are only printed
                    // here, and the OAID fallback is not tried for them.
                    t.printStackTrace();
                }
            }

            try {
                // Status 1 means the looked-up package is installed and enabled, 2 means installed
                // but disabled, and 0 (below) means not found.
                DeviceUtils.setAppStatus(
                        DeviceInfoManager.getContextOf(outer)
                                .getPackageManager()
                                .getApplicationInfo(Strings.decodeString(""), 0)
                                .enabled ? 1 : 2);
            } catch (PackageManager.NameNotFoundException notFound) {
                DeviceUtils.setAppStatus(0);
            } catch (Throwable t) {
                LogUtils.d(DeviceInfoManager.emptyString, t.getMessage());
            }
        }

        try {
            AppConfig appConfig =
                    CacheManager.getInstance().loadConfig(DeviceInfoManager.getInstance().getAdvertisingId());

            if (appConfig == null) {
                // Replacing a null config means that, when no exception is thrown, the handler
                // always receives a non-null obj.
                appConfig = CacheManager.getInstance().createDefaultConfig();
            }

            Message msg = Message.obtain();
            msg.obj = appConfig;
            // The receiving Handler tells this message apart by what code 9 and reads obj as the
            // AppConfig.
            msg.what = 9;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This runs after the message is sent, so the Handler may process the config before
            // device info is refreshed and storage is reloaded.
            DeviceUtils.refreshDeviceInfo(DeviceInfoManager.getContextOf(outer));
            CacheManager.loadAllFromStorage(
                    DeviceInfoManager.getContextOf(outer),
                    DeviceInfoManager.getAdvertisingIdOf(outer));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
