/*
 * A singleton listener for a view-tree walk that turns each handled view into JSON and decides
 * whether to go into its children. For each view that is a root, or any view once tracking is on,
 * it collects signals and merges them into the parent JSON. A view with a stored id is then tagged
 * with it and its children are skipped. Any other view gets pending info if present and is handed
 * back to the collector for its children. The shared viewState holds root views, ids, flags,
 * pending infos and the tracking flag. scheduleFlush posts its two runnables only while
 * pendingHandler is null, and nothing shown here sets it back to null.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.coroutines.AppUtils;

public final class ViewTreeTracker implements TraversalListener {
    public static final Handler MAIN_HANDLER;
    public static final ViewVisibilityTask flushRunnable;
    public static final DelayRunnable delayRunnable;
    public static final ViewTreeTracker INSTANCE;
    public static Handler pendingHandler;
    public final ReportingHandler collector;
    public final ViewState viewState;
    public final ViewTracker viewTracker;
    public final ArrayList trackedViews;
    public final ArrayList pendingViews;
    public long lastTimestamp;

    static {
        ViewTreeTracker viewTreeTracker = new ViewTreeTracker();
        INSTANCE = viewTreeTracker;
        MAIN_HANDLER = new Handler(Looper.getMainLooper());
        pendingHandler = null;
        flushRunnable = new ViewVisibilityTask();
        delayRunnable = new DelayRunnable();
    }

    public ViewTreeTracker() {
        this.trackedViews = new ArrayList();
        this.pendingViews = new ArrayList();
        this.viewState = new ViewState();
        this.viewTracker = new ViewTracker();
        this.collector = new ReportingHandler(new SessionBuilder());
    }

    @Override // app.ads.TraversalListener
    public final void traverse(View view, SignalCollector signalCollector, JSONObject jSONObject, boolean z) {
        // Mode codes: 1 for a root view, 3 to skip a non-root view while tracking is off, and 2
        // for a non-root view once tracking is on.
        int i = 2;
        // Only views for which describeVisibility returns null are handled; any other result skips
        // the view and its children.
        if (ViewStates.describeVisibility(view) == null) {
            ViewState viewState = this.viewState;
            if (viewState.rootViews.contains(view)) {
                i = 1;
            } else if (!viewState.tracking) {
                i = 3;
            }
            if (i == 3) {
                return;
            }
            JSONObject viewJson = signalCollector.collect(view);
            // The merge happens before viewJson gets its id, flag or pending fields below.
            JsonUtils2.merge(jSONObject, viewJson);
            String str = null;
            // A stored id is used once: it is removed on first visit, so a later visit goes down
            // the pending path instead.
            if (this.viewState.viewIds.size() != 0) {
                str = (String) this.viewState.viewIds.get(view);
                if (str != null) {
                    this.viewState.viewIds.remove(view);
                }
            }
            if (str != null) {
                JsonUtils2.putString(viewJson, str);
                ViewState viewState2 = this.viewState;
                // true only when the view had no flag entry yet
                boolean firstSeen = false;
                // If the view has a flag entry, it is set to TRUE and false is reported. Without
                // an entry nothing is stored and true is reported, so every visit to a view
                // without an entry reports true.
                if (viewState2.viewFlags.containsKey(view)) {
                    viewState2.viewFlags.put(view, Boolean.TRUE);
                } else {
                    firstSeen = true;
                }
                Boolean flag = firstSeen;
                try {
                    viewJson.put(Strings.Strings.decodeString(""), flag);
                } catch (JSONException e) {
                    Strings.Strings.decodeString("");
                    AppUtils.initialize();
                }
                // Once any view is tagged, tracking stays on and later non-root views get mode 2
                // instead of being skipped.
                this.viewState.tracking = true;
                // A tagged view ends the walk at itself; its children are not processed.
                return;
            }
            ViewState viewState3 = this.viewState;
            // Pending info is also used once and removed on this visit.
            PendingViewInfo pendingViewInfo = (PendingViewInfo) viewState3.pendingInfos.get(view);
            if (pendingViewInfo != null) {
                viewState3.pendingInfos.remove(view);
            }
            if (pendingViewInfo != null) {
                ViewSignalInfo viewSignalInfo = pendingViewInfo.signalInfo;
                JSONArray jSONArray = new JSONArray();
                ArrayList arrayList = pendingViewInfo.ids;
                int size = arrayList.size();
                // The ids are copied in list order, so the JSON array keeps their order.
                for (int i2 = 0; i2 < size; i2++) {
                    jSONArray.put((String) arrayList.get(i2));
                }
                try {
                    viewJson.put(Strings.Strings.decodeString(""), jSONArray);
                    viewJson.put(Strings.Strings.decodeString(""), viewSignalInfo.label);
                    viewJson.put(Strings.Strings.decodeString(""), viewSignalInfo.category);
                    viewJson.put(Strings.Strings.decodeString(""), viewSignalInfo.description);
                } catch (JSONException e2) {
                    Strings.Strings.decodeString("");
                    AppUtils.initialize();
                }
            }
            // The fourth argument is true only for root views. The fifth carries z downward and
            // becomes true from this view on if it had pending info.
            signalCollector.processChildren(view, viewJson, this, i == 1, z || pendingViewInfo != null);
        }
    }

    public final void scheduleFlush() {
        // While pendingHandler is non-null, further calls do nothing. The flush runnable runs on a
        // later main-loop turn, and the delayed one after 200 ms.
        if (pendingHandler == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            pendingHandler = handler;
            handler.post(flushRunnable);
            pendingHandler.postDelayed(delayRunnable, 200L);
        }
    }
}
