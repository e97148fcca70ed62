/*
 * Builds the ordered list of feature suggestions shown on a result page. The constructor reads the
 * last-use time of six features from the config once. getFunList then builds one item per feature,
 * removes the feature the page is for, sorts the rest with the shared comparator and moves any
 * feature used within the last 15 minutes to the end. Because the times are read only once, a
 * factory kept across later feature uses still ranks by the old times until a new one is made.
 */
package com.cyrito.ui.home.ex.result.factory;

import com.cyrito.R;
import com.cyrito.CyriToManagerPro;
import com.cyrito.data.ConfigGetter;
import com.cyrito.data.enums.ActionType;

import comparator.ActionItemComparator;

import action.model.ActionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import text.StringUtils2;

import app.util.TimeUtils;

/**
 * Builds the list of other features suggested on a result page.
 *
 * Features used within the reuse window are moved to the end of the list.
 */
public final class ResultFunListFactory {
    /**
     * Read-only map from a feature to its last-use time; a type with no entry gives null on lookup
     * and is never moved.
     */
    public final Map<ActionType, Long> lastUseTimes;
    /**
     * 15 minutes is 900,000 ms.
     */
    public final long reuseWindowMillis = TimeUnit.MINUTES.toMillis(15); // Consider "recently used" as within 15 minutes

    public ResultFunListFactory() {
        this.lastUseTimes = MapsKt.mapOf(new Pair[]{
                new Pair<>(ActionType.JUNK, ConfigGetter.getConfig().getJunkLastUseTime()),
                new Pair<>(ActionType.BOOST_OPTIMIZATION, ConfigGetter.getConfig().getBoostLastUseTime()),
                new Pair<>(ActionType.POWER_CONSUMPTION, ConfigGetter.getConfig().getBatteryLastUseTime()),
                new Pair<>(ActionType.ANTIVIRUS, ConfigGetter.getConfig().getAntivirusLastUseTime()),
                new Pair<>(ActionType.COMPRESS, ConfigGetter.getConfig().getCompressLastUseTime()),
                new Pair<>(ActionType.SPEAKER, ConfigGetter.getConfig().getSpeakerLastUseTime())
        });
    }


    public final List<ActionItem> getFunList(ActionType current) {
        // The junk subtitle comes from one of two suppliers: the fallback when the config's src
        // value is empty according to StringUtils2.isEmpty, and otherwise the one built with this
        // factory.
        JunkResultSub1 junkSubtitle = new JunkResultSub1(this);
        JunkResultSub2 junkFallbackSubtitle = JunkResultSub2.INSTANCE;
        CyriToManagerPro.AppHolder app = CyriToManagerPro.HOLDER;

        // Define the base order of the suggested features
        List<ActionItem> functions = CollectionsKt.mutableListOf(new ActionItem[]{
                new ActionItem(
                        R.drawable.ic_result_junk,
                        R.string.result_junk_title,
                        (CharSequence) (StringUtils2.isEmpty(ConfigGetter.getConfig().getSrc())
                                ? junkFallbackSubtitle.invoke()
                                : junkSubtitle.invoke()),
                        R.string.result_clean_button,
                        ActionType.JUNK
                ),
                new ActionItem(
                        R.drawable.ic_result_boost,
                        R.string.result_boost_title,
                        app.getApplication().getString(R.string.result_boost_sub),
                        R.string.result_optimize_button,
                        ActionType.BOOST_OPTIMIZATION
                ),
                new ActionItem(
                        R.drawable.ic_result_battery,
                        R.string.result_battery_title,
                        app.getApplication().getString(R.string.result_battery_sub),
                        R.string.result_optimize_button,
                        ActionType.POWER_CONSUMPTION
                ),
                new ActionItem(
                        R.drawable.ic_result_antivirus,
                        R.string.result_antivirus_title,
                        app.getApplication().getString(R.string.result_antivirus_sub),
                        R.string.result_optimize_button,
                        ActionType.ANTIVIRUS
                ),
                new ActionItem(
                        R.drawable.ic_result_compress,
                        R.string.result_compress_title,
                        app.getApplication().getString(R.string.result_compress_sub),
                        R.string.result_compress_button,
                        ActionType.COMPRESS
                ),
                new ActionItem(
                        R.drawable.ic_result_speaker,
                        R.string.result_speaker_title,
                        app.getApplication().getString(R.string.result_speaker_sub),
                        R.string.result_speaker_button,
                        ActionType.SPEAKER
                )
        });

        // Remove the item we're showing to avoid duplication
        functions.remove(new ActionItem(current));

        // Sort items with the shared item comparator
        Collections.sort(functions, ActionItemComparator.INSTANCE);

        // Move items that have been used recently to the end of the list
        List<ActionItem> items = new ArrayList<>(functions);
        // Looping over the copy lets the body remove and append items in functions without a
        // ConcurrentModificationException. Recent items keep their sorted order at the end: for
        // sorted A, B, C with A and C recent, moving A gives B, C, A, and then moving C gives B,
        // A, C.
        for (ActionItem item : items) {
            Long lastUse = lastUseTimes.get(item.actionType);
            // A feature with no stored time is never treated as recent.
            if (lastUse != null && !TimeUtils.isOlderThan(lastUse, reuseWindowMillis)) {
                // The position is found with a probe item built from the action type alone, so the
                // match depends on how ActionItem defines equality; -1 means no match and the list
                // is left as it is.
                int index = functions.indexOf(new ActionItem(item.actionType));
                if (index != -1) {
                    ActionItem recentItem = functions.get(index);
                    functions.remove(recentItem);
                    functions.add(recentItem);
                }
            }
        }

        return functions;
    }
}
