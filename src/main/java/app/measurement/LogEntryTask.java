package app.measurement;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.Objects;

public final class LogEntryTask implements Runnable {
    public final AppLogger logSink;
    public final int index;
    public final String message;
    public final Object tag;
    public final Object arg1;
    public final Object arg2;

    public LogEntryTask(AppLogger logSink, int index, String message, Object tag, Object arg1, Object arg2) {
        this.logSink = logSink;
        this.index = index;
        this.message = message;
        this.tag = tag;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        char charAt;
        LogState state = this.logSink.app.getMeasurementHelper();
        if (state.isEnabled()) {
            if (this.logSink.pendingChar == '\u0000') {
                ConfigFlags config = this.logSink.app.analyticsConfig;
                if (config.cachedDebugFlag == null) {
                    synchronized (config) {
                        if (config.cachedDebugFlag == null) {
                            boolean booleanValue;
                            ApplicationInfo applicationInfo = config.context.appContext.getApplicationInfo();
                            String current = ProcessInfo.CurrentProcess.getCurrentProcessName();
                            if (applicationInfo != null) {
                                String str = applicationInfo.processName;
                                if (str == null || !str.equals(current)) {
                                    booleanValue = false;
                                    config.cachedDebugFlag = Boolean.valueOf(booleanValue);
                                } else {
                                    booleanValue = true;
                                    config.cachedDebugFlag = Boolean.valueOf(booleanValue);
                                }
                            }
                            if (config.cachedDebugFlag == null) {
                                config.cachedDebugFlag = Boolean.TRUE;
                                config.context.getLogger().verboseLogger.log(Strings.decodeString(""));
                            }
                        }
                    }
                }
                if (config.cachedDebugFlag.booleanValue()) {
                    AppLogger logger = this.logSink;
                    Objects.requireNonNull(logger.app);
                    logger.pendingChar = 'C';
                } else {
                    AppLogger logger2 = this.logSink;
                    Objects.requireNonNull(logger2.app);
                    logger2.pendingChar = 'c';
                }
            }
            if (this.logSink.pendingId < 0) {
                this.logSink.app.analyticsConfig.checkInitialized();
                this.logSink.pendingId = 74029;
            }
            int i = this.index;
            charAt = Strings.decodeString("").charAt(i);
            char pendingChar = this.logSink.pendingChar;
            long pendingId = this.logSink.pendingId;
            String formatMessage = AppLogger.formatMessage(true, this.message, this.tag, this.arg1, this.arg2);
            StringBuilder sb = new StringBuilder();
            sb.append(Strings.decodeString(""));
            sb.append(charAt);
            sb.append(pendingChar);
            sb.append(pendingId);
            final String entry = Formatter.TextAppendUtil.appendAndReport("", sb, formatMessage);
            String s;
            if (entry.length() > 1024) {
                s = entry.substring(0, 1024);
            } else {
                s = entry;
            }
            final SessionClearer clearer = state.sessionClearer;
            if (clearer != null) {
                clearer.owner.ensureInitialized();
                if (clearer.owner.getSchedulerHelper().getLong(clearer.timestampKey, 0L) == 0L) {
                    clearer.clearSession();
                }
                if (s == null) {
                    s = "";
                }
                final long count = clearer.owner.getSchedulerHelper().getLong(clearer.sessionIdKey, 0L);
                if (count <= 0L) {
                    final SharedPreferences.Editor editor = clearer.owner.getSchedulerHelper().edit();
                    editor.putString(clearer.valueKey, s);
                    editor.putLong(clearer.sessionIdKey, 1L);
                    editor.apply();
                    return;
                }
                final long nextLong = clearer.owner.app.getAnalyticsHelper().getRandom().nextLong();
                final long newCount = count + 1L;
                final long threshold = Long.MAX_VALUE / newCount;
                final SharedPreferences.Editor countEditor = clearer.owner.getSchedulerHelper().edit();
                // keeps one of all entries seen so far with equal chance
                if ((nextLong & Long.MAX_VALUE) < threshold) {
                    countEditor.putString(clearer.valueKey, s);
                }
                countEditor.putLong(clearer.sessionIdKey, newCount);
                countEditor.apply();
            }
        } else {
            Log.println(6, this.logSink.getLogTag(), Strings.decodeString(""));
        }
    }
}
