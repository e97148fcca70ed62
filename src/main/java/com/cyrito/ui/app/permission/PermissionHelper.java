/*
 * Handles the storage-permission flow for a host screen. registerLaunchers must run first: on
 * Android 11 and above it registers only a settings-result launcher, and below that it also opens
 * a SharedPreferences file and registers a multiple-permission launcher. requestStoragePermission
 * then either opens a settings screen through settingsLauncher or asks through permissionLauncher,
 * depending on the API level and on a flag kept in preferences. PermissionUtils checks the current
 * grant and the rationale state, and reads memory info.
 */
package com.cyrito.ui.app.permission;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import b.ListResult;

import com.applovin.exoplayer2.a.O4t0Y_2;
import com.applovin.exoplayer2.a.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionHelper {

    public static final String PREFS_NAME = StringDecoder.decodeString("");

    /**
     * Set once the system reports that a rationale should be shown; a later request where the
     * rationale is no longer shown then saves the persistent flag.
     */
    public boolean permissionRequested;

    public ActivityResultLauncher settingsLauncher;
    public ActivityResultLauncher permissionLauncher;
    public SharedPreferences prefs;

    public static final PermissionUtils utils = new PermissionUtils();

    /**
     * Each launcher and prefs stays null when host is null, and later launches are then skipped by
     * the null checks. Results reach onPermission through the callback objects built from it and
     * host.
     */
    public void registerLaunchers(ListResult host, Function1<? super Boolean, Unit> onPermission) {
        // On R and above, prefs and permissionLauncher are never set here, so they stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.settingsLauncher = host != null ? host.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new O4t0Y_2(onPermission, host)) : null;
        } else {
            this.prefs = host != null ? host.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
            this.permissionLauncher = host != null ? host.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new callbacks.ResultDispatcher(onPermission, 0)) : null;
            this.settingsLauncher = host != null ? host.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new n_2(onPermission, host, 2)) : null;
        }
    }

    public void requestStoragePermission(Activity host, Function1<? super String, Unit> onLog) {
        // Android 11+: all-files access is granted from a system settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // If building or launching the first intent throws, a second intent with a different
            // action is launched instead.
            try {
                Intent intent = new Intent(StringDecoder.decodeString(""));
                intent.setData(Uri.fromParts(StringDecoder.decodeString(""), StringDecoder.decodeString(""), null));
                if (this.settingsLauncher != null) {
                    this.settingsLauncher.launch(intent);
                }
            } catch (Exception e) {
                Intent intent = new Intent(StringDecoder.decodeString(""));
                if (this.settingsLauncher != null) {
                    this.settingsLauncher.launch(intent);
                }
            }
            // On R and above, onLog always receives null and the method returns without touching
            // prefs.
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

        // The flag is read back from prefs rather than from the field, so it persists beyond this
        // helper instance; with null prefs it counts as not requested.
        SharedPreferences sharedPreferences2 = this.prefs;
        boolean hasRequested = false;
        if (sharedPreferences2 != null && sharedPreferences2.getBoolean(StringDecoder.decodeString(""), false)) {
            hasRequested = true;
        }

        // Once the flag is set, requests go to a settings screen and onLog receives a message;
        // otherwise the permission dialog is launched.
        if (hasRequested) {
            Intent intent = new Intent(StringDecoder.decodeString(""));
            intent.setData(Uri.fromParts(StringDecoder.decodeString(""), StringDecoder.decodeString(""), null));
            if (this.settingsLauncher != null) {
                this.settingsLauncher.launch(intent);
            }
            onLog.invoke(StringDecoder.decodeString(""));
        } else {
            if (this.permissionLauncher != null) {
                this.permissionLauncher.launch(new String[]{StringDecoder.decodeString("")});
            }
        }
    }

    public static final class PermissionUtils {
        /**
         * On R and above only the all-files grant counts; below that, a null context returns
         * false.
         */
        public final boolean hasAllFilesAccess(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            } else {
                String permission = StringDecoder.decodeString("");
                return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
        }

        public final boolean shouldShowRationale(Activity activity, String permission) {
            // Runtime rationale does not exist before API 23, so false is returned there, as it is
            // for a null activity.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null) {
                return false;
            }
            return activity.shouldShowRequestPermissionRationale(permission);
        }

        /**
         * context must be non-null, since it is dereferenced at once. If the service lookup
         * returns null, the MemoryInfo is returned with its default field values.
         */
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
