package com.lorlebex.sdk.cloudscan;

import com.lorlebex.sdk.data.AppInfo;

import java.util.Comparator;

/**
 * Orders the interest list by APK size, smallest first.
 */
public class AppInfoComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo a, AppInfo b) {
        return Long.compare(a.getSizeInBytes(), b.getSizeInBytes());
    }
}
