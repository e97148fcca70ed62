/*
 * Measures this process's CPU use as a percentage per core by comparing two time counters read
 * from a per-process stat file with the values saved by the previous call. The previous counter
 * total and timestamp live in static fields, so each call measures the interval since the one
 * before it. The first call only primes those fields and returns 0. Any failure, such as a null
 * first line or fewer than 15 tokens, prints the stack trace, leaves the saved sample unchanged
 * and returns 0.
 */
package com.anythink.core.common.monitor;

import app.measurement.StringDecoder;

import com.anythink.core.common.adselect.Codec;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class CpuUsageReader {

    /**
     * The path is built once, at class load, from two decoded strings placed around the current
     * process id.
     */
    private static final File procStatFile = new File(
            Codec.decode(StringDecoder.decodeString("")) + android.os.Process.myPid() + Codec.decode(StringDecoder.decodeString(""))
    );
    private static final int MAX_SAMPLES = 100;
    private static long lastTotalTime = 0;
    private static long lastSampleTime = SystemClock.uptimeMillis();

    public static int readUsage() {
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = new FileInputStream(procStatFile);
            inputStreamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = bufferedReader.readLine();
            String[] toks = line.split(" ");
            // utime + stime of this process
            long currTotalTime = Long.parseLong(toks[13]) + Long.parseLong(toks[14]);
            long diffTime = currTotalTime - lastTotalTime;
            long currSampleTime = SystemClock.uptimeMillis();
            float sampleTime = currSampleTime - lastSampleTime;
            // Converts the elapsed milliseconds to seconds and scales by 100; e.g. 2000 ms gives
            // 200, so a counter rise of 50 gives 50 / 200 * 100 = 25, and on 4 cores (int) (25 /
            // 4) = 6.
            sampleTime = (sampleTime / 1000) * MAX_SAMPLES;
            // Must be checked before lastTotalTime is overwritten on the next line.
            boolean firstSample = lastTotalTime == 0;
            lastTotalTime = currTotalTime;
            lastSampleTime = currSampleTime;
            return firstSample ? 0 : (int) (((diffTime / sampleTime) * 100) / Runtime.getRuntime().availableProcessors());
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) bufferedReader.close();
                if (inputStreamReader != null) inputStreamReader.close();
                if (fileInputStream != null) fileInputStream.close();
            } catch (Throwable ignore) {
            }
        }
        // Reached only after an exception, since the try block returns directly.
        return 0;
    }
}
