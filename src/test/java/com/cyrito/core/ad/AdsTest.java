/*
 * Robolectric tests of the ad pipeline for the RESULT scene. Two tests load straight through a
 * platform adapter into an AdInnerCallback, find the cached ad by the page's string and index 0,
 * and show it. One shows it in a container; the other shows it full screen on the ad page. They
 * check the show or result callbacks, the used flag, the revenue log and the request count. The
 * third test sets up a remote group of two failing ads and checks that requestAd ends in one skip.
 */
package com.cyrito.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.ads3.AdRegistry;
import app.config.RemoteConfig;

import com.cyrito.R;
import com.cyrito.core.ad.impl.AdLoadCallback;
import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.core.ad.impl.limit.request.RequestLimitParser;
import com.cyrito.ui.ad.StartAdPage;
import com.cyrito.data.enums.AdScene;
import com.facebook.internal.FacebookInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

import adconfig.AdConfig;
import adconfig.AdGroup;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own activity, its own
     * cache key and zeroed counts.
     */
    private final FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private int loaded;
    private int skipped;
    /**
     * Counts both outcomes, so a test can check that exactly one of them fired and how often.
     */
    private final GlobalAdManager.LoadListener listener = new GlobalAdManager.LoadListener() {
        @Override
        public void onLoaded() {
            loaded++;
        }

        @Override
        public void onSkipped() {
            skipped++;
        }
    };

    private static AdConfig config() {
        // Every test builds its ads from this one config, keyed to the RESULT scene.
        return new AdConfig(AdScene.RESULT.value, 0, false, 30, "unit", "", "", "", 100, 0);
    }

    // The scene's ad as the platform loader gets it (the type and platform dispatch above it run on hidden names)
    private AdInnerCallback loadFromAdMob(AdConfig config) {
        // AdLoadCallback carries the manager, the page, index 0, the scene and the test's
        // listener. A successful load is therefore cached under this page and index and also
        // reaches the listener.
        AdInnerCallback callback = new AdInnerCallback(page, new AdLoadCallback(GlobalAdManager.instance, page, 0, AdScene.RESULT, listener));
        // The callback is given the same config the adapter receives for the load.
        callback.adData = config;
        AdRegistry.INSTANCE.adapterOne.loadInterstitialAd(page, config, callback);
        // Load results arrive through the main looper, so idling delivers them before the caller
        // reads the counts.
        shadowOf(Looper.getMainLooper()).idle();
        return callback;
    }

    @Before
    public void startProviders() {
        // The system starts the app's providers: the Facebook SDK's starts the SDK that logs the ads' revenue
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.cyrito.FacebookInitProvider");
    }

    @After
    public void tearDown() {
        // RemoteConfig is a shared singleton, and clearing its groups keeps one test's scene setup
        // out of the next test.
        RemoteConfig.INSTANCE.groups.clear();
    }

    @Test
    public void loadedAdIsCachedForThePageShownInItsContainerAndPaid() {
        loadFromAdMob(config());
        assertEquals(1, loaded);

        // The lookup key is the page's toString plus the index 0 that the load used.
        GlobalAdManager.CachedAd cached = GlobalAdManager.instance.findCached(page.toString(), 0);
        boolean[] shown = new boolean[1];
        cached.callback = new GlobalAdManager.ShowListener() {
            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdResult(boolean isError) {
            }

            @Override
            public void onAdShown() {
                shown[0] = true;
            }
        };
        FrameLayout container = new FrameLayout(page);
        // The container is attached to the page's content before the ad is shown in it.
        page.setContentView(container);
        cached.adItem.show(container, R.layout.view_ads);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shown[0]);
        // The cached entry is marked used once its ad has been shown.
        assertTrue(cached.used);
        // Revenue reporting is verified through a log line under the Adjust tag that starts with
        // "ad revenue".
        assertTrue(ShadowLog.getLogsForTag("Adjust").stream().anyMatch(log -> log.msg.startsWith("ad revenue")));
    }

    @Test
    public void failedLoadsEndOnThePagesNoAdPath() {
        // Each of the scene's two ads fails in turn; the page is told once that there is no ad
        RemoteConfig.INSTANCE.groups.put(AdScene.RESULT.value,
                new AdGroup(Collections.singletonList(100), Collections.singletonMap(0, Arrays.asList(config(), config()))));
        // Index 0 matches the map key under which the two configs were stored.
        GlobalAdManager.instance.requestAd(page, AdScene.RESULT, 0, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, skipped);
        // No onLoaded either: once both ads have failed, the listener hears only the skip.
        assertEquals(0, loaded);
    }

    @Test
    public void fullScreenNativeAdShowsOnTheAdPageAndItsCloseButtonEndsIt() {
        AdConfig config = config();
        AdInnerCallback callback = new AdInnerCallback(page, new AdLoadCallback(GlobalAdManager.instance, page, 0, AdScene.RESULT, listener));
        callback.adData = config;
        // This is the second adapter's full-screen load. Showing it later starts the ad activity
        // instead of drawing into a view.
        AdRegistry.INSTANCE.adapterTwo.loadFullScreenAd(page, config, callback);
        shadowOf(Looper.getMainLooper()).idle();
        GlobalAdManager.CachedAd cached = GlobalAdManager.instance.findCached(page.toString(), 0);
        Boolean[] result = new Boolean[1];
        cached.callback = new GlobalAdManager.ShowListener() {
            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdResult(boolean isError) {
                result[0] = isError;
            }

            @Override
            public void onAdShown() {
            }
        };
        // The request count before the ad is shown, so the test can check that showing and closing
        // it adds exactly one entry.
        int requests = RequestLimitParser.INSTANCE.limits.size();

        // Showing a full-screen ad only records an activity start under Robolectric. The test
        // reads that intent and builds the ad page from it.
        cached.adItem.show(page, R.layout.view_ads);
        Intent started = shadowOf(page).getNextStartedActivity();
        StartAdPage adPage = Robolectric.buildActivity(StartAdPage.class, started).setup().get();
        assertTrue(ShadowLog.getLogsForTag("Adjust").stream().anyMatch(log -> log.msg.startsWith("ad revenue")));

        // The close button sits in the ad page's root layout. Clicking it must finish the page and
        // report a result without error.
        adPage.getBinding().layoutRoot.findViewById(R.id.adCloseBtn).performClick();
        assertTrue(adPage.isFinishing());
        // Compared against Boolean.FALSE rather than just not true, because a null would mean
        // onAdResult never ran.
        assertEquals(Boolean.FALSE, result[0]);
        assertEquals(requests + 1, RequestLimitParser.INSTANCE.limits.size());
    }
}
