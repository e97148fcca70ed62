package settingitem;

import com.cyrito.ui.app.setting.adapter.data.ItemType;

/** A settings row with a switch: its icon, title and subtitle, whether it is on, and the reminder it turns. */
public final class SettingsItem {
    public final int iconRes;
    public final int title;
    public final int subtitle;
    public boolean checked;
    public final ItemType itemType;

    public SettingsItem(int iconRes, int title, int subtitle, boolean checked, ItemType itemType) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.itemType = itemType;
    }
}
