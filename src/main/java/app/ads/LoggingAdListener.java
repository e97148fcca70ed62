/*
 * Records timing events for task lifecycle callbacks. The constructor builds two lookup maps from
 * a set of AdSlotPair, both mapping to each pair's key. Start and failure log a labeled event for
 * the given string and, when the task is found in nameByKey, another for the mapped name;
 * completion uses timeEvent and keyByFirst instead.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfcu;

import java.util.HashMap;
import java.util.Set;

public final class LoggingAdListener implements AdErrorListener {
    public final HashMap keyByFirst;
    public final HashMap nameByKey;
    public final TimedParamsBuilder logger;

    public LoggingAdListener(Set set, TimedParamsBuilder logger) {
        this.logger = logger;
        keyByFirst = new HashMap();
        nameByKey = new HashMap();
        // When two pairs share a first or second value, the later one in the set's iteration order
        // overwrites the earlier entry.
        for (AdSlotPair adListener : (Set<AdSlotPair>) set) {
            keyByFirst.put(adListener.first, adListener.key);
            nameByKey.put(adListener.second, adListener.key);
        }
    }


    @Override
    public final void onStarted(zzfcu task, String string) {
        logger.timeEventWithLabel(
                Strings.decodeString("").concat(String.valueOf(string)),
                Strings.decodeString(""));
        // The lookup uses the task's equals and hashCode, so a matching entry needs an equal task
        // object.
        if (nameByKey.containsKey(task)) {
            TimedParamsBuilder logger = this.logger;
            // String.valueOf turns a null mapped value into the text "null" instead of throwing.
            String name = String.valueOf((String) nameByKey.get(task));
            logger.timeEventWithLabel(
                    Strings.decodeString("").concat(name),
                    Strings.decodeString(""));
        }
    }

    @Override
    public final void onFailed(zzfcu task, String string, Throwable e) {
        logger.timeEventWithLabel(
                Strings.decodeString("").concat(String.valueOf(string)),
                Strings.decodeString(""));
        if (nameByKey.containsKey(task)) {
            TimedParamsBuilder logger = this.logger;
            String name = String.valueOf((String) nameByKey.get(task));
            logger.timeEventWithLabel(
                    Strings.decodeString("").concat(name),
                    Strings.decodeString(""));
        }
    }

    @Override
    public final void onCompleted(zzfcu task, String string) {
        logger.timeEvent(
                Strings.decodeString("").concat(String.valueOf(string)));
        // Completion matches a pair by its first value, while start and failure match by its
        // second.
        if (keyByFirst.containsKey(task)) {
            TimedParamsBuilder logger = this.logger;
            String name = String.valueOf((String) keyByFirst.get(task));
            logger.timeEvent(
                    Strings.decodeString("").concat(name));
        }
    }

    @Override
    public final void onLog(String string) {}
}
