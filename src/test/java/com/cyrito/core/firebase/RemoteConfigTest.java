/*
 * Checks under Robolectric that a remote-config refresh activates defaults placed in the client's
 * defaults cache, and that the activated value reaches the event block list. The test counts entry
 * tags in the bundled defaults XML and expects none. It then seeds the cache directly, triggers
 * the refresh and polls until the activated and fetched caches return the same reference.
 */
package com.cyrito.core.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.XmlResourceParser;
import android.os.Looper;

import com.cyrito.event.JsonStringList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.util.Collections;

import app.prefs2.PreferenceProperty;
import configdefaults.DefaultsContainer;
import configdefaults.DefaultsXmlTags;
import configsource.RemoteConfigProvider;
import remoteconfig.RemoteConfigClient;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RemoteConfigTest {
    @Test
    public void fetchAndActivateAppliesTheDefaultsToTheEventBlockList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Preference-backed properties read this static store, so it must be set before any config
        // or event code touches preferences.
        PreferenceProperty.preferences = app.getSharedPreferences("test", 0);
        // The bundled defaults (resource 0x7f160000) hold no entry: every key the app reads is hidden.
        XmlResourceParser xml = app.getResources().getXml(2132148224);
        int entries = 0;
        for (int type = xml.getEventType(); type != XmlPullParser.END_DOCUMENT; type = xml.next()) {
            if (type == XmlPullParser.START_TAG && DefaultsXmlTags.ENTRY_TAG.equals(xml.getName())) {
                entries++;
            }
        }
        assertEquals(0, entries);
        // A default under the (hidden) key the app reads, as the start puts the parsed defaults.
        RemoteConfigClient client = RemoteConfigProvider.getClient();
        client.defaultsCache.put(new DefaultsContainer(new JSONObject(Collections.singletonMap("", "[\"blocked_event\"]")),
                DefaultsContainer.DEFAULT_DATE, new JSONArray(), new JSONObject()));

        PhoneManagerProConfig.instance.refreshRemoteConfig();
        waitForActivation(client);

        assertEquals("[\"blocked_event\"]", PhoneManagerProConfig.instance.getStringValue(""));
        assertEquals(Collections.singletonList("blocked_event"), JsonStringList.instance.items);
        // Empties the process-wide block list so later tests in the same JVM start without it.
        JsonStringList.instance.setJson("[]");
    }

    /**
     * Polls every 20 ms and drains the main looper each time, until both caches return the same
     * reference or 10 s pass. A timeout doesn't fail here; the assertions after it report the
     * problem. The closing sleep and idle let callbacks queued by the activation run before the
     * test reads the values.
     */
    private static void waitForActivation(RemoteConfigClient client) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (client.activatedCache.get() != client.fetchedCache.get() && System.currentTimeMillis() < end);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
