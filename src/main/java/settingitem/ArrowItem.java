package settingitem;

import com.cyrito.R;

/** The settings row that opens the function reminders. */
public final class ArrowItem {
    public final int iconRes = R.drawable.ic_settings_reminders;
    public final int title = R.string.settings_reminders_title;
    public final int subtitle = R.string.settings_reminders_desc;
}
