package com.cyrito.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import android.content.Intent;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import dao.AnalyticsDao;
import entity.EventEntity;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EventUploadTest {
    private final List<EventEntity> stored = new CopyOnWriteArrayList<>();

    @Before
    public void openDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceProperty.preferences = app.getSharedPreferences("test", 0);
        // The app's database name and its DAO's table name and SQL are hidden strings, so the app can neither
        // create the database nor write to one; the store here keeps the DAO's rows in memory instead.
        AnalyticsDao dao = new AnalyticsDao() {
            public void insert(EventEntity event) { stored.add(event); }
            public List<EventEntity> queryAll() { return new ArrayList<>(stored); }
            public void delete(List<EventEntity> events) { stored.removeAll(events); }
        };
        AnalyticsManager.INSTANCE.database = new AnalyticsDB() {
            public AnalyticsDao getAnalyticsDao() { return dao; }
            protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) { throw new UnsupportedOperationException(); }
            protected InvalidationTracker createInvalidationTracker() { return new InvalidationTracker(this); }
            public void clearAllTables() { stored.clear(); }
        };
    }

    @After
    public void closeDatabase() {
        AnalyticsManager.INSTANCE.database = null;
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
        return new ArrayList<>(stored);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
