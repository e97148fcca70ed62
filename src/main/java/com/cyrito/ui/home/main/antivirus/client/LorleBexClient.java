/*
 * Adapts a cloud scanning SDK client to the app's ScanController and relays scan progress to a
 * FormLoader callback for either a quick or a comprehensive scan. Both scan methods follow the
 * same steps. Each builds a one-entry analytics event and reports it, then starts the scan with a
 * listener that reports the start, finish and error events using that same map and forwards each
 * stage to the callback. Finished results go to a coroutine launched in the supplied scope, so the
 * work after a scan runs there rather than inside the SDK listener. cancel asks the shared client
 * to stop its scan.
 */
package com.cyrito.ui.home.main.antivirus.client;

import android.content.Context;

import com.cyrito.event.PhoneManagerProAnalytics;
import com.lorlebex.sdk.cloudscan.CloudScanClient;
import com.lorlebex.sdk.cloudscan.CloudScanListener;
import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.Region;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import scan.FormLoader;
import scan.ScanController;

import app.measurement.StringDecoder;

public final class LorleBexClient implements ScanController {

    public final Context context;
    /**
     * Despite its name, this is the coroutine scope in which finished scan results are processed.
     */
    public final CoroutineScope listener;
    public final PhoneManagerProAnalytics analytics;
    public final CloudScanClient scanClient;

    public LorleBexClient(Context context, CoroutineScope listener) {
        StringDecoder.decodeString("");
        this.context = context;
        this.listener = listener;
        this.analytics = PhoneManagerProAnalytics.instance;
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        // Uses region INTL with 30,000 ms (30 s) limits for connecting and for the socket; this
        // one client serves both scan kinds and cancel.
        this.scanClient = new CloudScanClient.Builder(context).setRegion(Region.INTL).setConnectionTimeout(30000).setSocketTimeout(30000).build();
    }

    @Override
    public final void startQuickScan(FormLoader callback) {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        // The map is built once per scan and shared by the start, finish and error reports. The
        // error path copies it before adding its own entry, so the shared map stays unchanged.
        final Map event = MapsKt.mapOf(new Pair[]{new Pair(StringDecoder.decodeString(""), StringDecoder.decodeString(""))});
        PhoneManagerProAnalytics.reportBackgroundEvent(this.analytics, StringDecoder.decodeString(""), event);
        this.scanClient.startQuickScan(new CloudScanListener() {
            @Override
            public final void onScanError(int code, String message) {
                PhoneManagerProAnalytics analytics = LorleBexClient.this.analytics;
                String eventName = StringDecoder.decodeString("");
                Map<String, String> params = MapsKt.toMutableMap(event);
                // A null message is sent as an empty string, so the parameter map holds no null.
                params.put(StringDecoder.decodeString(""), message == null ? "" : message);
                PhoneManagerProAnalytics.reportBackgroundEvent(analytics, eventName, params);
                callback.onError(code);
            }

            @Override
            public final void onScanFinished(List<AppInfo> list) {
                PhoneManagerProAnalytics.reportBackgroundEvent(analytics, StringDecoder.decodeString(""), event);
                // The results are not passed to the callback here; the launched coroutine collects
                // them and delivers them to the callback.
                BuildersKt.launch(listener, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LorleBexClientKt.collectScanResult(list, LorleBexClient.this, callback, continuation));
            }

            // Cancel and interrupt are not forwarded, so in those cases the callback gets neither
            // an error nor a finish.
            @Override
            public final void onScanCanceled() {
                // does nothing
            }

            @Override
            public final void onScanInterrupt() {
                // does nothing
            }

            @Override
            public final void onScanStarted() {
                PhoneManagerProAnalytics.reportBackgroundEvent(analytics, StringDecoder.decodeString(""), event);
                callback.onStarted();
            }

            @Override
            public final void onScanProgress(int current, int total, AppInfo appInfo) {
                // Progress goes straight to the callback with no analytics report.
                callback.onProgress(current, total, appInfo);
            }
        });
    }

    @Override
    public final void startComprehensiveScan(FormLoader callback) {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        // Same event setup as the quick scan; only the scan started on the client differs.
        final Map event = MapsKt.mapOf(new Pair[]{new Pair(StringDecoder.decodeString(""), StringDecoder.decodeString(""))});
        PhoneManagerProAnalytics.reportBackgroundEvent(this.analytics, StringDecoder.decodeString(""), event);
        this.scanClient.startComprehensiveScan(new CloudScanListener() {
            @Override
            public final void onScanError(int code, String message) {
                PhoneManagerProAnalytics analytics = LorleBexClient.this.analytics;
                String eventName = StringDecoder.decodeString("");
                Map<String, String> params = MapsKt.toMutableMap(event);
                params.put(StringDecoder.decodeString(""), message == null ? "" : message);
                PhoneManagerProAnalytics.reportBackgroundEvent(analytics, eventName, params);
                callback.onError(code);
            }

            @Override
            public final void onScanFinished(List<AppInfo> list) {
                PhoneManagerProAnalytics.reportBackgroundEvent(analytics, StringDecoder.decodeString(""), event);
                BuildersKt.launch(listener, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LorleBexClientKt.collectScanResult(list, LorleBexClient.this, callback, continuation));
            }

            @Override
            public final void onScanCanceled() {
                // does nothing
            }

            @Override
            public final void onScanInterrupt() {
                // does nothing
            }

            @Override
            public final void onScanStarted() {
                PhoneManagerProAnalytics.reportBackgroundEvent(analytics, StringDecoder.decodeString(""), event);
                callback.onStarted();
            }

            @Override
            public final void onScanProgress(int current, int total, AppInfo appInfo) {
                callback.onProgress(current, total, appInfo);
            }
        });
    }

    @Override
    public final void cancel() {
        // Stops the scan on the shared client; no callback method is called from here.
        this.scanClient.cancelScan();
    }

}
