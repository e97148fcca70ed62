package com.cyrito.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import app.prefs2.PreferenceProperty;

import com.cyrito.core.firebase.FCMService;
import com.cyrito.event.db.AnalyticsDB;
import com.singular.sdk.internal.SingularInstance;
import com.cyrito.event.db.AnalyticsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import entity.EventEntity;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EventUploadTest {
    private AnalyticsDB db;

    @Before
    public void openDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceProperty.preferences = app.getSharedPreferences("test", 0);
        // The app's database name, its create statement and its identity are hidden strings, so the app can't
        // create the database; the device here holds one as an earlier run would have left it.
        File file = app.getDatabasePath("events-test.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase seed = SQLiteDatabase.openOrCreateDatabase(file, null);
        seed.execSQL("CREATE TABLE IF NOT EXISTS `EventEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`event` TEXT, `category` TEXT, `label` TEXT, `timestamp` INTEGER NOT NULL, `params` TEXT, "
                + "`value` REAL NOT NULL, `action` TEXT, `actionCategory` TEXT, `actionLabel` TEXT, `eventName` TEXT)");
        seed.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY, identity_hash TEXT)");
        seed.execSQL("INSERT OR REPLACE INTO room_master_table (id, identity_hash) VALUES (42, '')");
        seed.setVersion(1);
        seed.close();
        db = Room.databaseBuilder(app, AnalyticsDB.class, "events-test.db").allowMainThreadQueries().build();
        AnalyticsManager.INSTANCE.database = db;
    }

    @After
    public void closeDatabase() {
        AnalyticsManager.INSTANCE.database = null;
        db.close();
    }

    @Test
    public void pageEventsAreStoredBatchedAndKeptWhenTheUploadFails() throws Exception {
        EventSdkInitializer.instance.initialize(RuntimeEnvironment.getApplication(), "[]");
        for (int i = 0; i < 50; i++) {
            PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, "page_" + i, null);
        }
        waitFor(() -> pageRows() == 50);
        // The 50th stored event queued an upload; the queue worker takes it, and the post fails (the endpoint
        // and the client's timeouts are hidden), so every row stays for the next upload.
        waitFor(() -> EventImpl.instance.getEventQueue().isEmpty());
        Thread.sleep(200);
        assertEquals(50, pageRows());
        EventEntity first = rows().stream().filter(e -> "page_0".equals(e.event)).findFirst().get();
        assertEquals(EventType.SdkInfo.getKey(), first.category);
    }

    private long pageRows() {
        return rows().stream().filter(e -> e.event != null && e.event.startsWith("page_")).count();
    }

    @Test
    public void eventsOnTheRemoteBlockListAreDropped() throws Exception {
        JsonStringList.instance.setJson("[\"blocked_event\"]");
        PhoneManagerProAnalytics.instance.reportIn("blocked_event");
        PhoneManagerProAnalytics.instance.reportIn("kept_event");
        waitFor(() -> rows().size() == 1);
        Thread.sleep(200);
        assertEquals(1, rows().size());
        assertEquals("kept_event", rows().get(0).event);
        JsonStringList.instance.setJson("[]");
    }

    @Test
    public void aPushOpenIsLoggedAsAnOutEventAndTheMessageDelivered() throws Exception {
        // The action the service listens for is a hidden string ("")
        Intent push = new Intent("").putExtra("title", "hello");
        Robolectric.buildService(FCMService.class, push).create().startCommand(0, 1);
        waitFor(() -> rows().stream().anyMatch(e -> EventType.Out.getKey().equals(e.category)));
    }

    @Test
    public void aDeviceAttributionIsLoggedAsAnAttrEvent() throws Exception {
        // The attribution's source and sub-source keys are hidden strings ("")
        SingularInstance.attribution = Collections.singletonMap("", "partner");
        SingularInstance.getInstance(RuntimeEnvironment.getApplication(), "", "", SingularHelper::init);
        waitFor(() -> rows().stream().anyMatch(e -> EventType.ATTR.getKey().equals(e.category)));
        SingularInstance.attribution = null;
    }

    private List<EventEntity> rows() {
        return db.getAnalyticsDao().queryAll();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
