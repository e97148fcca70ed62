/*
 * Robolectric test of the rating popup. rate shows a RateUsPop over a host activity, sets the
 * stars, presses rate, checks that the popup has closed, and returns the next activity the host
 * started. Four stars lead to the feedback page, while five lead to an implicit intent.
 */
package com.cyrito.ui.popup.rateus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.measurement.StringDecoder;

import com.cyrito.ui.about.StartFeedbackPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RateUsPopTest {

    private static Intent rate(Activity host, float stars) {
        // The popup's callback does nothing and returns Unit, which a Kotlin function type needs
        // from a Java lambda.
        RateUsPop pop = new RateUsPop(host, () -> kotlin.Unit.INSTANCE);
        pop.show();
        pop.getBinding().ratingBar.setRating(stars);
        pop.getBinding().btnRate.performClick();
        assertFalse(pop.isShowing());
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void fewerThanFiveStarsOpenFeedbackAndFiveOpenTheStore() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        assertEquals(StartFeedbackPage.class.getName(), rate(host, 4f).getComponent().getClassName());

        // The store's action and address are hidden strings: an implicit intent carrying them
        Intent store = rate(host, 5f);
        // With no component set, the system picks the handler, unlike the explicit intent to the
        // feedback page.
        assertNull(store.getComponent());
        assertEquals(StringDecoder.decode(""), store.getAction());
    }
}
