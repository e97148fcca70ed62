/*
 * Sorts suggested actions by the stored last-use time of the feature each one opens, in ascending
 * order, so the action unused for the longest time comes first. compare reads the reminder config
 * once per comparison and maps each action type to its own time field.
 */
package comparator;

import action.model.ActionItem;

import app.reminders.AppReminderState;

import com.cyrito.data.ConfigGetter;

import java.util.Comparator;

/** Orders the suggested functions by when each was last used, the longest unused first. */
public final class ActionItemComparator implements Comparator<ActionItem> {
    public static final ActionItemComparator INSTANCE = new ActionItemComparator();

    @Override
    public final int compare(ActionItem first, ActionItem second) {
        AppReminderState config = ConfigGetter.getConfig();
        // Long.compare avoids the overflow that subtracting two times could cause. For example,
        // times 100 and 50 give 1, so the second item sorts first.
        return Long.compare(lastUseTime(config, first), lastUseTime(config, second));
    }

    private static long lastUseTime(AppReminderState config, ActionItem item) {
        switch (item.actionType) {
            case JUNK:
                return config.getJunkLastUseTime();
            case APP_PROCESS:
                return config.getBoostLastUseTime();
            case BATTERY_RESULT:
                return config.getBatteryLastUseTime();
            case ANTIVIRUS:
                return config.getAntivirusLastUseTime();
            case COMPRESS:
                return config.getCompressLastUseTime();
            case SPEAKER:
                return config.getSpeakerLastUseTime();
            default:
                // Any other action type gets time 0, so it sorts ahead of every type with a
                // positive stored time.
                return 0L;
        }
    }
}
