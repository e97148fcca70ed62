/*
 * Counts the entries of a directory whose path is built from decoded parts around this process's
 * pid, returning -1 on any failure, including a null listing.
 */
package com.ralnevan.insight.util;

import app.measurement.StringDecoder;

import java.io.File;

public final class FdCounter {

    public static int countOpenFds() {
        int pid = android.os.Process.myPid();

        try {
            File dir = new File(StringDecoder.decodeString("")  + pid + StringDecoder.decodeString(""));
            File[] files = dir.listFiles();
            return files.length;
        } catch (Throwable ignored) {

        }
        return -1;
    }
}
