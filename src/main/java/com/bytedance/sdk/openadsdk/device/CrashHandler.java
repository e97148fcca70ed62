/*
 * Installs a process-wide uncaught-exception handler that counts crashes whose stack trace
 * mentions the SDK's package and, after repeated crashes, resets SDK state. Construction saves the
 * previous default handler, registers this instance and prepares a crash directory under the app's
 * files directory. On each uncaught exception the stack trace text is matched against the package
 * name. Matching crashes are counted in a properties file that holds a count and a window start
 * time, and control then passes on to the previous handler. Three crashes within a five-minute
 * window delete the file and run initSdkModules to clear settings, cache and two reflectively
 * found modules.
 */
package com.bytedance.sdk.openadsdk.device;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.settings.SettingsKeys;
import com.bytedance.sdk.component.adexpress.cache.ResourceCache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 异常，需要将部分关键模块进行清理
 * 清理策略
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private String crashDirPath;

    /**
     * Handler that was the default before this one was installed; exceptions are forwarded to it
     * so the normal crash handling still runs.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        // The previous handler must be read before setDefaultUncaughtExceptionHandler replaces it,
        // otherwise it would be lost.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        initCrashDir();
    }

    /**
     * Each call builds a new instance and makes it the default handler; the newest instance chains
     * to whichever handler was default before it.
     */
    public static CrashHandler create() {
        return new CrashHandler();
    }

    private void initCrashDir() {
        // With no context yet, crashDirPath stays null; recordCrash calls this again later and
        // gives up if the path is still empty.
        Context ctx = AppContext.getContext();
        if (ctx == null) {
            return;
        }
        try {
            File file0 = ctx.getFilesDir();
            File file = new File(file0, StringDecoder.decodeString(""));
            // The result of mkdirs is not checked, so the path is stored even if the directory
            // could not be created; a later write then fails inside recordCrash's catch.
            file.mkdirs();
            crashDirPath = file.getPath();
        } catch (Throwable e) {
        }
    }

    private void initSdkModules() {

        // Each cleanup step sits in its own try so a failure in one still lets the rest run. The
        // reflected method is static and takes a Context, hence the null receiver.
        try {
            Method method1 = ReflectUtils.getMethod(StringDecoder.decodeString(""), StringDecoder.decodeString(""), Context.class);
            if (method1 != null) {
                method1.invoke(null, AppContext.getContext());
            }
        } catch (Throwable e) {
        }
        try {
            Method method2 = ReflectUtils.getMethod(StringDecoder.decodeString(""), StringDecoder.decodeString(""), Context.class);
            if (method2 != null) {
                method2.invoke(null, AppContext.getContext());
            }
        } catch (Throwable e) {
        }
        try {
            SettingsKeys.getInstance().reset();
        } catch (Throwable t) {
        }

        try {
            ResourceCache.clearCacheDir();
        } catch (Throwable t) {
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        boolean isMatch = false;
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            // The full stack trace, including causes, is rendered to text so a match can be found
            // anywhere in it, not only in the top frame.
            throwable.printStackTrace(printWriter);
            String exceptionPrintString = writer.toString();
            if (exceptionPrintString != null) {
                // A crash counts as the SDK's only when its trace text contains the package name
                // of AdSlot; other app crashes are not recorded.
                isMatch = exceptionPrintString.contains(AdSlot.class.getPackage().getName());
            }
        } catch (Throwable e) {
            //ignore
        }
        // 先记录日志
        if (isMatch) {
            recordCrash(thread, throwable);
        }
        // The self-check stops this handler from calling itself, which would recurse without end.
        if (defaultHandler != null && defaultHandler != this) { // 注意需要判断下，一般情况不会为自身
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * 用于记录sdk的crash数量信息
     */
    private void recordCrash(Thread thread, Throwable throwable) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            if (TextUtils.isEmpty(crashDirPath)) {
                initCrashDir();
            }
            if (TextUtils.isEmpty(crashDirPath)) {
                return;
            }
            // 记录crash数量
            File file = new File(crashDirPath, StringDecoder.decodeString(""));
            // On the first recorded crash, or when the file is unreadable, a new file is written
            // with count 1 and the current time as window start, and nothing else happens.
            if (!file.exists() || !file.isFile() || !file.canRead()) {
                Properties properties = new Properties();
                properties.setProperty(StringDecoder.decodeString(""), String.valueOf(1));
                properties.setProperty(StringDecoder.decodeString(""), String.valueOf(System.currentTimeMillis()));
                fos = new FileOutputStream(file);
                properties.store(fos, StringDecoder.decodeString(""));
                Logger2.e(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                return;
            }
            Properties properties = new Properties();
            fis = new FileInputStream(file);
            properties.load(fis);
            String crashCStr = properties.getProperty(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            String crashTStr = properties.getProperty(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            // A non-numeric stored value makes valueOf throw; the outer catch logs it and the file
            // is left as it was.
            Integer crashCount = Integer.valueOf(crashCStr);
            Long crashT = Long.valueOf(crashTStr);
            long now = System.currentTimeMillis();

            // 超过5分钟记录计数1，重新开始计数
            boolean timedExpire = false;
            // The window start is only rewritten when a window expires, so the five minutes run
            // from the first crash of the window. Example: crashes at 0, 2 and 4 minutes give
            // counts 1, 2, 3; a crash at 6 minutes instead resets to 1 with a new start time.
            if (now - crashT < 1000 * 60 * 5) {
                crashCount = crashCount + 1;
            } else {
                crashCount = 1;
                timedExpire = true;
            }

            // crash 3次以上
            boolean countExpire = false;
            // Reaching three sets the count to 0 and deletes the file instead of storing it, so
            // the next crash starts a fresh file at 1.
            if (crashCount >= 3) {
                countExpire = true;
            }
            if (countExpire) {
                crashCount = 0;
            }
            Logger2.e(StringDecoder.decodeString(""), StringDecoder.decodeString("") + crashCount
                    + StringDecoder.decodeString("") + countExpire + StringDecoder.decodeString("") + timedExpire);


            if (countExpire) {
                // 删除文件
                try {
                    file.delete();
                } catch (Throwable e) {// ignore
                }
            } else {
                properties.setProperty(StringDecoder.decodeString(""), String.valueOf(crashCount));
                if (timedExpire) {
                    properties.setProperty(StringDecoder.decodeString(""), String.valueOf(System.currentTimeMillis()));
                }
                fos = new FileOutputStream(file);
                properties.store(fos, StringDecoder.decodeString(""));
            }

            // 清理相关模块
            if (countExpire) {
                // Cleanup runs after the file is deleted, on the crashing thread, before the
                // exception is handed to the previous handler.
                initSdkModules();
            }

        } catch (Throwable e) {
            Logger2.logThrowable(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
        } finally {
            // Both streams are closed here because either branch may have opened one, and the
            // early return after the first crash still passes through finally.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable e) {
                }
            }
        }

    }
}
