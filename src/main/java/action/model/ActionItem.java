/*
 * Holds one action entry's display data (icon and title resources, summary, amount). Equality and
 * hashing use only the action type, so two items with the same type count as duplicates in sets
 * and maps.
 */
package action.model;

import com.cyrito.data.enums.ActionType;

public final class ActionItem {
    public final ActionType actionType;
    public int amount;
    public int iconRes;
    public int titleRes;
    public CharSequence summary;

    public ActionItem(final ActionType actionType) {
        this.actionType = actionType;
        // Starts the summary as empty text so it is non-null even when only the type is given.
        this.summary = "";
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof ActionItem && ((ActionItem) object).actionType == this.actionType;
    }

    public ActionItem(final int iconRes, final int titleRes, final CharSequence charSequence, final int amount, final ActionType actionType) {
        this(actionType);
        this.iconRes = iconRes;
        this.amount = amount;
        this.summary = charSequence;
        this.titleRes = titleRes;
    }

    @Override
    public final int hashCode() {
        return this.actionType.hashCode();
    }
}
