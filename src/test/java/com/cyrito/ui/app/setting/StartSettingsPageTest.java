/*
 * Opens the settings page from the about menu's third entry, with the remote applyGlobal switch on
 * so the entry is listed. It checks that the list has 8 rows and that clicking the charging row
 * flips its item and the row's switch together. It also checks that the last row replaces the list
 * with a 3-row reminders list under its own title. Back brings the 8 rows back.
 */
package com.cyrito.ui.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.adapter.SettingsAdapter;

import com.cyrito.R;
import com.cyrito.core.firebase.SettingsParser;
import com.cyrito.ui.home.about.StartAboutFunPage;
import com.cyrito.ui.home.about.StartAboutFunPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import settingitem.SettingsItem;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartSettingsPageTest {
    @Test
    public void aSwitchTurnsAndTheRemindersRowOpensItsOwnSwitches() {
        // The remote settings switch that shows the menu's settings entry
        SettingsParser.INSTANCE.secondarySettings.applyGlobal = true;
        // The switch is set before the menu is built, because the menu decides its entries when it
        // starts.
        StartAboutFunPage menu = StartAboutFunPageTest.openMenu();
        menu.getBinding().rvAboutList.findViewHolderForAdapterPosition(2).itemView.performClick();
        StartSettingsPage page = Robolectric.buildActivity(StartSettingsPage.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView list = page.getBinding().rvSettings;
        SettingsAdapter adapter = (SettingsAdapter) list.getAdapter();
        // The adapter is cast to SettingsAdapter so that its items list can be read below.
        assertEquals(8, adapter.getItemCount());

        // Item 1 is taken to be the charging switch, and the cast fails if a different kind of
        // item sits there.
        SettingsItem charging = (SettingsItem) adapter.items.get(1);
        boolean before = charging.checked;
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        assertNotEquals(before, charging.checked);
        // Comparing with the row's SwitchCompat shows that the click changed the view as well as
        // the item.
        assertEquals(charging.checked, ((SwitchCompat) row.findViewById(R.id.switchSettings)).isChecked());

        // Row 7 may lie below the first screen. Scrolling and idling the looper bind its holder
        // before it is looked up.
        list.scrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertEquals(page.getString(R.string.settings_reminders_title), page.getBinding().viewTitle.tvTitle.getText().toString());
        // The same RecyclerView now holds the reminders adapter, so its count is read afresh from
        // getAdapter().
        assertEquals(3, list.getAdapter().getItemCount());

        // While the reminders list is showing, back restores the 8-row list.
        page.onBackPressed();
        assertEquals(8, list.getAdapter().getItemCount());
    }
}
