/*
 * Exercises the app's analytics paths under Robolectric: storing and batching events, the remote
 * block list, push delivery to the messaging service, the install-referrer exchange, ad revenue
 * reaching the Facebook logger, and Singular attribution becoming an event. Before each test the
 * analytics manager's database is replaced by a Room subclass whose DAO keeps rows in a shared
 * list, which the tests read through rows(). After each test that database is set back to null.
 * Every test waits through waitFor, because the app hands its work to other threads and to queues.
 */
package com.cyrito.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.prefs2.PreferenceProperty;

import com.cyrito.core.firebase.FCMService;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.internal.FacebookInitProvider;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.firebase.messaging.RemoteMessage;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import dao.AnalyticsDao;
import entity.EventEntity;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = EventUploadTest.ReceivingMessagingService.class)
public class EventUploadTest {
    /**
     * Copy-on-write because the app's worker threads insert while the test thread reads; copying
     * it in rows() takes a consistent snapshot.
     */
    private final List<EventEntity> stored = new CopyOnWriteArrayList<>();

    @Before
    public void openDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceProperty.preferences = app.getSharedPreferences("test", 0);
        // The app's database name and its DAO's table name and SQL are hidden strings, so the app can neither
        // create the database nor write to one; the store here keeps the DAO's rows in memory instead.
        AnalyticsDao dao = new AnalyticsDao() {
            // Each inserted event becomes one row, kept in insertion order.
            public void insert(EventEntity event) { stored.add(event); }
            public List<EventEntity> queryAll() { return new ArrayList<>(stored); }
            // removeAll matches by equals and removes every stored row equal to any row passed in.
            public void delete(List<EventEntity> events) { stored.removeAll(events); }
        };
        AnalyticsManager.INSTANCE.database = new AnalyticsDB() {
            public AnalyticsDao getAnalyticsDao() { return dao; }
            // The in-memory store needs no SQLite helper, so any path that tries to open a real
            // database throws instead.
            protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) { throw new UnsupportedOperationException(); }
            // Room's base class asks for a tracker while it is being built, so this must return
            // one even though no table is observed.
            protected InvalidationTracker createInvalidationTracker() { return new InvalidationTracker(this); }
            public void clearAllTables() { stored.clear(); }
        };
    }

    @After
    public void closeDatabase() {
        // Clears the singleton's database so the next test's setup installs a fresh store and no
        // rows carry over.
        AnalyticsManager.INSTANCE.database = null;
    }

    @Test
    public void pageEventsAreStoredBatchedAndKeptWhenTheUploadFails() throws Exception {
        EventSdkInitializer.instance.initialize(RuntimeEnvironment.getApplication(), "[]");
        // Fifty distinct names, page_0 to page_49, let pageRows() count exactly these rows apart
        // from any events the app stores on its own start.
        for (int i = 0; i < 50; i++) {
            PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, "page_" + i, null);
        }
        waitFor(() -> pageRows() == 50);
        // The 50th stored event queued an upload; the queue worker takes it, and the post fails (the endpoint
        // and the client's timeouts are hidden), so every row stays for the next upload.
        waitFor(() -> EventImpl.instance.getEventQueue().isEmpty());
        // The pause gives a failing upload time to delete rows if it were going to, so a count
        // still at 50 shows none were removed.
        Thread.sleep(200);
        assertEquals(50, pageRows());
        // The row for page_0 must carry the SdkInfo category key; get() throws if no such row was
        // stored.
        EventEntity first = rows().stream().filter(e -> "page_0".equals(e.event)).findFirst().get();
        assertEquals(EventType.SdkInfo.getKey(), first.category);
    }

    private long pageRows() {
        // Rows with a null event name are skipped rather than calling startsWith on null.
        return rows().stream().filter(e -> e.event != null && e.event.startsWith("page_")).count();
    }

    @Test
    public void eventsOnTheRemoteBlockListAreDropped() throws Exception {
        // The block list is a process-wide singleton, so this test fills it itself and empties it
        // again before it returns.
        JsonStringList.instance.setJson("[\"blocked_event\"]");
        PhoneManagerProAnalytics.instance.reportIn("blocked_event");
        PhoneManagerProAnalytics.instance.reportIn("kept_event");
        // The app's own start events may land beside them; only these two count here
        waitFor(() -> testRows().size() == 1);
        // Once one row has appeared, the pause and the second check confirm the blocked event
        // didn't arrive later.
        Thread.sleep(200);
        assertEquals(1, testRows().size());
        assertEquals("kept_event", testRows().get(0).event);
        JsonStringList.instance.setJson("[]");
    }

    @Test
    public void aPushReachesTheMessagingService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The system hands a high-priority push to the messaging library's receiver, which starts the app's service
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtra("title", "hello"));
        // A one-element array lets the lambda store the found intent, because captured locals must
        // be effectively final.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = startedService(app, FCMService.class)) != null);
        // Robolectric records service starts without running them, so the test builds the service
        // from the recorded intent and delivers one start command.
        Robolectric.buildService(FCMService.class, started[0]).create().startCommand(0, 1);
        // The shadow's onMessageReceived sets received before it calls the real method.
        waitFor(() -> ReceivingMessagingService.received != null);
        assertEquals("hello", ReceivingMessagingService.received.getData().get("title"));
    }

    @Test
    public void theInstallReferrerAnswerReachesTheAttribution() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's Play Store and its install referrer service
        ComponentName referrerService = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = referrerService.getPackageName();
        store.versionCode = 80837300;
        // The store package, the service and its bind-action filter must all be registered before
        // the referrer client's bind can resolve to the stub below.
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(referrerService);
        shadowOf(app.getPackageManager()).addIntentFilterForService(referrerService,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        boolean[] asked = new boolean[1];
        // A bind to this component receives the stub as its binder. The stub's c records that it
        // was asked and answers with install_referrer set to utm_source=test.
        shadowOf(app).setComponentNameAndServiceForBindService(referrerService, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                asked[0] = true;
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "utm_source=test");
                return answer;
            }
        });
        EventSdkInitializer.instance.initialize(app, "[]");
        // The attribution reads the referrer and closes the connection
        waitFor(() -> {
            // Idling inside the poll runs the main-thread connection callbacks. The wait ends once
            // the stub was asked and a connection was unbound.
            shadowOf(Looper.getMainLooper()).idle();
            return asked[0] && !shadowOf(app).getUnboundServiceConnections().isEmpty();
        });
    }

    @Test
    public void anAdsRevenueReachesTheFacebookLogger() throws Exception {
        // The system starts the app's providers; the Facebook SDK's provider starts the SDK
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.cyrito.FacebookInitProvider");
        // Debug mode together with APP_EVENTS logging makes the SDK log app-event problems under
        // the FacebookSDK.AppEvents tag that the wait below reads.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        PhoneManagerProAnalytics.instance.reportAdPainEvent(null, "", "unit", "placement", "interstitial", 0.5, "USD", "network", "format", "event", null);
        // The logger takes the purchase and refuses it: its parameter names are hidden strings ("")
        waitFor(() -> ShadowLog.getLogsForTag("FacebookSDK.AppEvents").stream().anyMatch(log -> log.msg.startsWith("Invalid app event")));
    }

    @Test
    public void aDeviceAttributionIsLoggedAsAnAttrEvent() throws Exception {
        // The attribution's source and sub-source keys are hidden strings ("")
        SingularInstance.attribution = Collections.singletonMap("", "partner");
        // SingularHelper::init is the callback for this instance. The test passes once any stored
        // row has the ATTR category key.
        SingularInstance.getInstance(RuntimeEnvironment.getApplication(), "", "", SingularHelper::init);
        waitFor(() -> rows().stream().anyMatch(e -> EventType.ATTR.getKey().equals(e.category)));
        SingularInstance.attribution = null;
    }

    private List<EventEntity> testRows() {
        // Only names ending in _event belong to this test; the app's own events are left out.
        return rows().stream().filter(e -> e.event != null && e.event.endsWith("_event")).collect(Collectors.toList());
    }

    private List<EventEntity> rows() {
        return new ArrayList<>(stored);
    }

    /**
     * Drains the main looper, then takes recorded service starts one by one until one targets the
     * given class. Starts for other services that are taken along the way are dropped.
     */
    private static Intent startedService(Application app, Class<?> service) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    // The app's messaging service as it is, noting the message that reaches it
    @Implements(FCMService.class)
    public static class ReceivingMessagingService extends ShadowService {
        static volatile RemoteMessage received;
        @RealObject
        private FCMService service;

        @Implementation
        public void onMessageReceived(RemoteMessage message) {
            received = message;
            reflector(MessagingService.class, service).onMessageReceived(message);
        }
    }

    @ForType(FCMService.class)
    interface MessagingService {
        @Direct
        void onMessageReceived(RemoteMessage message);
    }

    /**
     * Checks the condition every 20 ms and fails the test once 30 s pass without it holding. The
     * condition runs on the test thread, so any looper idling it needs must happen inside it, as
     * in the referrer test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
