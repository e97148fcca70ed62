/*
 * Follows the about menu's second entry to StartAboutAppPage and checks its version line. It then
 * fires the single clickable span in the privacy text and opens the StartWebPage that this starts.
 * The menu comes from StartAboutFunPageTest.openMenu, so the test relies on the about entry being
 * at position 1 of that list.
 */
package com.cyrito.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.cyrito.R;
import com.cyrito.ui.home.about.StartAboutFunPage;
import com.cyrito.ui.home.about.StartAboutFunPageTest;
import com.cyrito.ui.website.StartWebPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AboutAppPageTest {
    @Test
    public void showsTheVersionAndItsPrivacyLinkOpensTheWebPage() {
        // openMenu goes through home's settings button, as a user would.
        StartAboutFunPage menu = StartAboutFunPageTest.openMenu();
        menu.getBinding().rvAboutList.findViewHolderForAdapterPosition(1).itemView.performClick();
        StartAboutAppPage page = Robolectric.buildActivity(StartAboutAppPage.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(page.getString(R.string.tip_app_version, ""), page.getBinding().tvVersion.getText().toString());

        // The privacy text must be a Spanned, and the cast fails if the view holds plain text.
        // Exactly one ClickableSpan is expected across its whole length.
        Spanned privacy = (Spanned) page.getBinding().tvPrivacy.getText();
        ClickableSpan[] links = privacy.getSpans(0, privacy.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Calling the span's onClick with its own TextView does what a tap on the link does.
        links[0].onClick(page.getBinding().tvPrivacy);

        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(StartWebPage.class.getName(), web.getComponent().getClassName());
        StartWebPage webPage = Robolectric.buildActivity(StartWebPage.class, web).setup().get();
        // The web page is set up from the intent the span started. The check is that it turned
        // JavaScript on in its WebView settings.
        assertTrue(webPage.getBinding().web.getSettings().getJavaScriptEnabled());
    }
}
