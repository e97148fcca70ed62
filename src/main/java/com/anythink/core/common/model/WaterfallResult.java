/*
 * Wraps a list of loaded AdItems together with a selected item and a finished flag. getFirst,
 * getLast and size treat a null list like an empty one, and toPairList turns each item's adapter
 * unit info into a UnitGroupPair.
 */
package com.anythink.core.common.model;

import java.util.ArrayList;
import java.util.List;

public final class WaterfallResult {
    public List<AdItem> units;
    public AdItem selected;
    public boolean finished;

    /**
     * Returns null, not an empty list, when units is null or empty, and keeps the order of units
     * in the result.
     */
    public final List<UnitGroupSet.UnitGroupPair> toPairList() {
        if (units != null && units.size() != 0) {
            List<UnitGroupSet.UnitGroupPair> list = new ArrayList<>();
            for (AdItem item : units) {
                OfferItem unit = item.getAdapter().getUnitGroupInfo();
                list.add(new UnitGroupSet.UnitGroupPair(unit, unit.getAdSource()));
            }
            return list;
        }
        return null;
    }

    public final AdItem getFirst() {
        if (units != null && units.size() > 0) {
            return units.get(0);
        }
        return null;
    }

    public final AdItem getLast() {
        if (units != null && units.size() > 0) {
            return units.get(units.size() - 1);
        }
        return null;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final int size() {
        return units != null ? units.size() : 0;
    }

    public final AdItem getSelected() {
        return selected;
    }

}
