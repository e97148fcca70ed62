package com.cyrito.ui.app.permission;

import app.measurement.StringDecoder;

import core.UnitInstance;

import functions.ConfigUpdateAction;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.activity.result.ActivityResultRegistry$e0nA;

import screens.ListResult;

import com.applovin.exoplayer2.events.O4t0Y_2;
import com.applovin.exoplayer2.events.n_2;

import contracts.ConditionalPropertyParcel;

public final class PermissionHelper {

    public static final String PREFS_NAME = StringDecoder.decodeString("");

    public boolean permissionRequested;

    public ActivityResultRegistry$e0nA settingsLauncher;
    public ActivityResultRegistry$e0nA permissionLauncher;
    public SharedPreferences prefs;

    public static final PermissionUtils utils = new PermissionUtils();

    public void registerLaunchers(ListResult host, ConfigUpdateAction<? super Boolean, UnitInstance> onPermission) {
        if (Build.VERSION.SDK_INT >= 30) {
            this.settingsLauncher = (ActivityResultRegistry$e0nA) (host != null ? host.registerForActivityResult(new contracts.ConsentController(), new O4t0Y_2(onPermission, host)) : null);
        } else {
            this.prefs = host != null ? host.getSharedPreferences(PREFS_NAME, 0) : null;
            this.permissionLauncher = (ActivityResultRegistry$e0nA) (host != null ? host.registerForActivityResult(new ConditionalPropertyParcel(), new callbacks.ResultDispatcher(onPermission, 0)) : null);
            this.settingsLauncher = (ActivityResultRegistry$e0nA) (host != null ? host.registerForActivityResult(new contracts.ConsentController(), new n_2(onPermission, host, 2)) : null);
        }
    }

    public void requestStoragePermission(Activity host, ConfigUpdateAction<? super String, UnitInstance> onLog) {
        // Android 11+: all-files access is granted from a system settings screen.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                Intent intent = new Intent(StringDecoder.decodeString(""));
                intent.setData(Uri.fromParts(StringDecoder.decodeString(""), StringDecoder.decodeString(""), null));
                if (this.settingsLauncher != null) {
                    this.settingsLauncher.e0nA(intent);
                }
            } catch (Exception e) {
                Intent intent2 = new Intent(StringDecoder.decodeString(""));
                if (this.settingsLauncher != null) {
                    this.settingsLauncher.e0nA(intent2);
                }
            }
            onLog.invoke(null);
            return;
        }

        // Remember a refusal after the rationale was shown, so later requests go to settings.
        if (utils.shouldShowRationale(host, StringDecoder.decodeString(""))) {
            this.permissionRequested = true;
        } else if (this.permissionRequested) {
            SharedPreferences sharedPreferences = this.prefs;
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    SharedPreferences.Editor putBoolean = editor.putBoolean(StringDecoder.decodeString(""), true);
                    if (putBoolean != null) {
                        putBoolean.apply();
                    }
                }
            }
        }

        SharedPreferences sharedPreferences2 = this.prefs;
        boolean hasRequested = false;
        if (sharedPreferences2 != null && sharedPreferences2.getBoolean(StringDecoder.decodeString(""), false)) {
            hasRequested = true;
        }

        if (hasRequested) {
            Intent intent3 = new Intent(StringDecoder.decodeString(""));
            intent3.setData(Uri.fromParts(StringDecoder.decodeString(""), StringDecoder.decodeString(""), null));
            if (this.settingsLauncher != null) {
                this.settingsLauncher.e0nA(intent3);
            }
            onLog.invoke(StringDecoder.decodeString(""));
        } else {
            if (this.permissionLauncher != null) {
                this.permissionLauncher.e0nA(new String[]{StringDecoder.decodeString("")});
            }
        }
    }

    public static final class PermissionUtils {
        public final boolean hasAllFilesAccess(Context context) {
            if (Build.VERSION.SDK_INT >= 30) {
                return Environment.isExternalStorageManager();
            } else {
                String permission = StringDecoder.decodeString("");
                return context != null && compat.PermissionCompat.checkSelfPermission(context, permission) == 0;
            }
        }

        public final boolean shouldShowRationale(Activity activity, String permission) {
            if (Build.VERSION.SDK_INT < 23 || activity == null) {
                return false;
            }
            return activity.shouldShowRequestPermissionRationale(permission);
        }

        public final ActivityManager.MemoryInfo getMemoryInfo(Context context) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(StringDecoder.decodeString(""));
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
            }
            return memoryInfo;
        }
    }
}
