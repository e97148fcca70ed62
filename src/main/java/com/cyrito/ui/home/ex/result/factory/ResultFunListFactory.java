package com.cyrito.ui.home.ex.result.factory;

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
    public final Map<ActionType, Long> lastUseTimes;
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
        JunkResultSub1 junkSubtitle = new JunkResultSub1(this);
        JunkResultSub2 junkFallbackSubtitle = JunkResultSub2.INSTANCE;
        CyriToManagerPro.AppHolder app = CyriToManagerPro.HOLDER;

        // Define the base order of the suggested features
        List<ActionItem> functions = CollectionsKt.mutableListOf(new ActionItem[]{
                new ActionItem(
                        2131231622,
                        2131952007,
                        (CharSequence) (StringUtils2.isEmpty(ConfigGetter.getConfig().getSrc())
                                ? junkFallbackSubtitle.invoke()
                                : junkSubtitle.invoke()),
                        2131952225,
                        ActionType.JUNK
                ),
                new ActionItem(
                        2131231619,
                        2131951799,
                        app.getApplication().getString(2131952229),
                        2131952456,
                        ActionType.BOOST_OPTIMIZATION
                ),
                new ActionItem(
                        2131231620,
                        2131951841,
                        app.getApplication().getString(2131952221),
                        2131952456,
                        ActionType.POWER_CONSUMPTION
                ),
                new ActionItem(
                        2131231618,
                        2131951712,
                        app.getApplication().getString(2131952224),
                        2131952456,
                        ActionType.ANTIVIRUS
                ),
                new ActionItem(
                        2131231624,
                        2131952206,
                        app.getApplication().getString(2131952223),
                        2131952222,
                        ActionType.COMPRESS
                ),
                new ActionItem(
                        2131231627,
                        2131952271,
                        app.getApplication().getString(2131952232),
                        2131952231,
                        ActionType.SPEAKER
                )
        });

        // Remove the item we're showing to avoid duplication
        functions.remove(new ActionItem(current));

        // Sort items with the shared item comparator
        Collections.sort(functions, ActionItemComparator.INSTANCE);

        // Move items that have been used recently to the end of the list
        List<ActionItem> items = new ArrayList<>(functions);
        for (ActionItem item : items) {
            Long lastUse = lastUseTimes.get(item.actionType);
            if (lastUse != null && !TimeUtils.isOlderThan(lastUse, reuseWindowMillis)) {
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
