package com.cyrito.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import app.prefs2.PreferenceProperty;

import com.cyrito.R;
import com.cyrito.ui.website.StartWebPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AboutAppPageTest {
    @Test
    public void showsTheVersionAndItsPrivacyLinkOpensTheWebPage() {
        // The app's start opens this store (the build overlay's start does not yet)
        PreferenceProperty.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("", 0);
        StartAboutAppPage page = Robolectric.buildActivity(StartAboutAppPage.class).setup().get();
        assertEquals(page.getString(R.string.tip_app_version, ""), page.getBinding().tvVersion.getText().toString());

        Spanned privacy = (Spanned) page.getBinding().tvPrivacy.getText();
        ClickableSpan[] links = privacy.getSpans(0, privacy.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(page.getBinding().tvPrivacy);

        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(StartWebPage.class.getName(), web.getComponent().getClassName());
        StartWebPage webPage = Robolectric.buildActivity(StartWebPage.class, web).setup().get();
        assertTrue(webPage.getBinding().web.getSettings().getJavaScriptEnabled());
    }
}
