/*
 * Opens the feedback page from the about menu's first entry. It checks that the send button is
 * enabled only for text that is not blank. With no text or only spaces the button stays disabled,
 * and real text enables it. Sending shows a toast and finishes the page.
 */
package com.cyrito.ui.about;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyrito.ui.home.about.StartAboutFunPage;
import com.cyrito.ui.home.about.StartAboutFunPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FeedbackPageTest {
    @Test
    public void sendsOnlyAFeedbackThatIsNotBlank() {
        // The menu is reached from home, so the page starts from the intent the menu sent.
        StartAboutFunPage menu = StartAboutFunPageTest.openMenu();
        menu.getBinding().rvAboutList.findViewHolderForAdapterPosition(0).itemView.performClick();
        StartFeedbackPage page = Robolectric.buildActivity(StartFeedbackPage.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // With no text typed, the button starts disabled.
        assertFalse(page.getBinding().btnFeedback.isEnabled());
        // Three spaces are not empty, so this checks that the page tests for blank text rather
        // than only for length.
        page.getBinding().editFeedback.setText("   ");
        assertFalse(page.getBinding().btnFeedback.isEnabled());

        page.getBinding().editFeedback.setText("The cleaner works well");
        assertTrue(page.getBinding().btnFeedback.isEnabled());
        // A toast appears and the page finishes, with no further screen expected.
        page.getBinding().btnFeedback.performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(page.isFinishing());
    }
}
