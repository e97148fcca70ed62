/*
 * Packs one deferred action into a Runnable. The case id picks the action, and target and argument
 * are cast to that case's types only when run executes. The actions load data or a URL into a web
 * view, report a video error or an event map to a listener, hand a runnable to an executor, or
 * post events to an ad controller. The two-argument constructor always selects case 4, a plain URL
 * load; with the three-argument one, any id outside 0 to 5 reaches the error-posting branch.
 */
package app.ads;

import android.webkit.WebView;

import java.util.Map;
import java.util.Objects;

public final class DispatchRunnable3 implements Runnable {
    /**
     * If caseId does not match the runtime types of target and argument, the ClassCastException
     * only appears when run executes.
     */
    public final int caseId;
    public final Object target, argument;

    public DispatchRunnable3(WebView target, String argument) {
        this.caseId = 4;
        this.target = target;
        this.argument = argument;
    }
    public DispatchRunnable3(Object target, Object argument, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }
    @Override
    public void run() {
        switch (caseId) {
            case 0:
            {
                WebViewBridge bridge = (WebViewBridge) target;
                String s = (String) argument;
                Objects.requireNonNull(bridge);
                String mimeType = Strings.decodeString("");
                String encoding = Strings.decodeString("");
                bridge.webView.loadData(s, mimeType, encoding);
                break;
            }
            case 1:
            {
                VideoEventSource source = (VideoEventSource) target;
                String s = (String) argument;
                NonNullMarker listener = source.eventListener;
                // With no listener set, the error is dropped; a listener that is set must be an
                // AdVideoContainer.
                if (listener != null) {
                    String key = Strings.decodeString("");
                    ((AdVideoContainer) listener).reportError(key, s);
                }
                break;
            }
            case 2:
            {
                VideoController2 controller = (VideoController2) target;
                Map map = (Map) argument;

                controller.listener.onEventMap(Strings.decodeString(""), map);
                break;
            }
            case 3:
            {
                MobileAdsService service = (MobileAdsService) target;
                Runnable runnable = (Runnable) argument;
                // The runnable is not run here: it is wrapped with the service in a
                // DispatchRunnable2 with id 1, and that wrapper goes to the shared executor.
                com.google.android.gms.internal.ads.rdQ_2.oz.execute(
                        new DispatchRunnable2(service, runnable, 1));
                break;
            }
            case 4:
            {
                WebView target = (WebView) this.target;
                String argumentUrl = (String) argument;
                target.loadUrl(argumentUrl);
                break;
            }
            case 5:
            {
                ControllerHolder holder = (ControllerHolder) target;

                EventData data = (EventData) argument;
                Objects.requireNonNull(holder);
                synchronized (data) { }
                EventTarget factory = holder.factory;
                Wrapper wrapper = (Wrapper) factory;
                AdController controller = (AdController) wrapper.inner.controller;
                // The same segment is passed both to postEvent with code 1013 and inside the
                // LockedAction that carries the event data, so it has to be created first.
                TimedSegmentInfo segment = controller.createSegment();
                controller.postEvent(
                        segment,
                        1013,
                        new LockedAction(segment, data, 4));

                Objects.requireNonNull(wrapper.inner);
                Objects.requireNonNull(wrapper.inner);
                break;
            }
            default:
            {
                ErrorHolder holder = (ErrorHolder) target;
                Exception e = (Exception) argument;
                CallbackMarker2 callback = holder.callback;
                Wrapper wrapper = (Wrapper) callback;
                AdController controller = (AdController) wrapper.inner.controller;
                // Errors use a reading segment with event code 1030, and the exception travels
                // wrapped together with that segment.
                TimedSegmentInfo segment = controller.createReadingSegment();
                controller.postEvent(
                        segment,
                        1030,
                        new PrimitiveHolder(segment, e));
                break;
            }
        }
    }
}
