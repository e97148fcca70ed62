package com.lorlebex.sdk.cloudscan;

import com.lorlebex.sdk.data.AppInfo;

import java.util.List;

/**
 * Callbacks of a {@link CloudScanClient} scan, all on the main thread.
 */
public interface CloudScanListener {
    void onScanStarted();

    void onScanProgress(int current, int total, AppInfo appInfo);

    void onScanFinished(List<AppInfo> results);

    void onScanError(int code, String message);

    void onScanCanceled();

    void onScanInterrupt();
}
