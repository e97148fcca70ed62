/*
 * Opens the about menu from home's settings button. It checks that the menu lists 4 entries when
 * the remote applyGlobal switch is on, and that the last entry shows the RateUsPop dialog. Its
 * openMenu helper is shared with the feedback, about-app and settings tests, which use entries 0,
 * 1 and 2 of the same list.
 */
package com.cyrito.ui.home.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.core.firebase.SettingsParser;
import com.cyrito.ui.home.StartHomePage;
import com.cyrito.ui.popup.rateus.RateUsPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartAboutFunPageTest {
    /** Home's settings button opens the menu. */
    public static StartAboutFunPage openMenu() {
        // A fresh home page is built for each call, so every caller gets its own menu.
        StartHomePage home = Robolectric.buildActivity(StartHomePage.class).setup().get();
        home.getBinding().viewTitle.imgSettings.performClick();
        // The menu is built from the intent that home's settings button started.
        return Robolectric.buildActivity(StartAboutFunPage.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    // The feedback, about and settings entries are followed into their pages by those pages' tests
    @Test
    public void listsTheSettingsEntryByItsRemoteSwitchAndTheLastEntryShowsTheRating() {
        // The remote settings switch that shows the settings entry
        SettingsParser.INSTANCE.secondarySettings.applyGlobal = true;
        StartAboutFunPage page = openMenu();
        RecyclerView list = page.getBinding().rvAboutList;
        // With the switch on there are 4 entries: feedback at 0, about at 1, settings at 2 and the
        // rating at 3.
        assertEquals(4, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The rating entry shows a dialog instead of starting a page.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateUsPop);
    }
}
