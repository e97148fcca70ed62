/*
 * Reports memory sizes in megabytes and returns 0 instead of throwing when a source can't be read.
 * Total and available memory come from the first and third lines of one text file, reopened on
 * each call, whose second token is read as kilobytes. The Java heap figure comes from Runtime and
 * the memory class from ActivityManager.
 */
package com.anythink.core.common.monitor;

import app.measurement.StringDecoder;

import com.anythink.core.common.adselect.Codec;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class MemoryUtil {

    public static int getTotalMemoryMb() {
        return readMemInfoLine(1);
    }

    /**
     * 使用 BufferedReader 和 FileReader 读取内存信息
     *
     * @param lineNumber 读取的行数
     * @return 解析后的内存值（MB），出错时返回0
     */
    private static int readMemInfoLine(int lineNumber) {
        BufferedReader reader = null;
        FileReader fileReader = null;

        try {
            String meminfoPath = Codec.decode(StringDecoder.decodeString(""));
            fileReader = new FileReader(meminfoPath);
            reader = new BufferedReader(fileReader, 8 * 1024);
            String line = "";

            // Reads lineNumber lines and keeps the last; if the file ends early, line becomes null
            // and the split below throws, which returns 0.
            for (int i = 0; i < lineNumber; i++) {
                line = reader.readLine();
            }

            // 解析内存值
            String[] parts = line.split(StringDecoder.decodeString(""));
            long memoryKb = Long.valueOf(parts[1]);
            // Integer division truncates, e.g. 3906250 kB / 1024 = 3814 MB.
            return (int) (memoryKb / 1024);

        } catch (Throwable e) {
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            // Closing the BufferedReader above also closes this FileReader; this close covers the
            // case where the BufferedReader was never created.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static int getJavaHeapMb(ActivityManager activityManager) {
        try {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            // Runtime.totalMemory is the heap the VM currently holds, in bytes; e.g. 268435456 /
            // 1024 / 1024 = 256. A null activityManager throws first and yields 0.
            return (int) ((Runtime.getRuntime().totalMemory() / 1024) / 1024);
        } catch (Throwable ignore) {
        }
        return 0;
    }

    /**
     * 获取应用程序内存类大小（MB）
     *
     * @param context         应用程序上下文
     * @param activityManager ActivityManager实例
     * @return 应用程序内存类大小（MB）
     */
    private static int getMemoryClassMb(Context context, ActivityManager activityManager) {
        int memClass = activityManager.getMemoryClass();

        // Apps whose manifest sets the large-heap flag get the large memory class instead of the
        // normal one.
        if ((context.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP)
                == ApplicationInfo.FLAG_LARGE_HEAP) {
            memClass = activityManager.getLargeMemoryClass();
        }

        return memClass;
    }

    public static int getAvailableMemoryMb() {
        return readMemInfoLine(3);
    }

}
