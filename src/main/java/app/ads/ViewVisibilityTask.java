/*
 * Runs one visibility pass over the started, unfinished ad sessions from ListenerRegistry2 and
 * reports the results through the shared ViewTreeTracker. Each session's ad view is classed as
 * visible or hidden, with a reason for hidden views, by checking in order its attachment, its
 * window focus, and each ancestor up the view tree; the results are recorded in the tracker's
 * ViewStateSnapshot. Hidden sessions are then posted one at a time with location JSON, and visible
 * sessions are posted together. The snapshot is then emptied, except for focusCache, and every
 * FlushCallback is notified.
 */
package app.ads;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.ErrorReasons.AppUtils;
import app.measurement.StringTable.StringDecoder;

public final class ViewVisibilityTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ViewTreeTracker viewTreeTracker = ViewTreeTracker.INSTANCE;
        // Drops views left over from the previous pass before any session is examined.
        viewTreeTracker.pendingViews.clear();
        for (AdSession2 pendingSession : (Collection<AdSession2>) ListenerRegistry2.INSTANCE.getPending()) {
        }
        // Start of this pass; read again at the end to compute the elapsed nanoseconds before the
        // flush callbacks.
        viewTreeTracker.lastTimestamp = System.nanoTime();
        ViewStateSnapshot viewStateSnapshot = viewTreeTracker.viewState;
        ListenerRegistry2 registry = ListenerRegistry2.INSTANCE;
        if (registry != null) {
            for (AdSession2 session : (Collection<AdSession2>) registry.getPending()) {
                View adView = session.getAdView();
                boolean lostFocus = false;
                // Only sessions that have started and not finished are examined; others leave no
                // trace in the snapshot.
                boolean active = session.started && !session.finished;
                if (!active) {
                    continue;
                }
                String sessionId = session.sessionId;
                // A session with no ad view is marked hidden at once, but viewsById gets no entry,
                // so the reporting loop below finds a null view for it.
                if (adView == null) {
                    viewStateSnapshot.hiddenIds.add(sessionId);
                    viewStateSnapshot.reasons.put(sessionId, StringDecoder.decodeString(""));
                } else {
                    String lastMessage = null;
                    // A detached view is hidden no matter what its focus or ancestors are.
                    if (!adView.isAttachedToWindow()) {
                        lastMessage = StringDecoder.decodeString("");
                    } else {
                        // focusCache remembers views seen without window focus. A focused view is
                        // removed from it, and an unfocused view not yet cached is stored as
                        // false. lostFocus becomes true only when the stored entry for the view is
                        // true.
                        if (adView.hasWindowFocus()) {
                            viewStateSnapshot.focusCache.remove(adView);
                        } else if (viewStateSnapshot.focusCache.containsKey(adView)) {
                            lostFocus = (Boolean) viewStateSnapshot.focusCache.get(adView);
                        } else {
                            viewStateSnapshot.focusCache.put(adView, false);
                        }
                        if (lostFocus) {
                            lastMessage = StringDecoder.decodeString("");
                        } else {
                            // Climbs the view hierarchy until an ancestor explains why the view is hidden.
                            HashSet visitedViews = new HashSet();
                            // visitedViews gathers each ancestor that gave no reason; they go into
                            // ancestorViews only when the walk passes the top of the tree without
                            // finding one.
                            View view = adView;
                            while (true) {
                                if (view == null) {
                                    viewStateSnapshot.ancestorViews.addAll(visitedViews);
                                    break;
                                }
                                String describeVisibility = ViewStates.describeVisibility(view);
                                if (describeVisibility != null) {
                                    lastMessage = describeVisibility;
                                    break;
                                }
                                visitedViews.add(view);
                                ViewParent parent = view.getParent();
                                // A parent that is not a View, such as the one above the root
                                // view, ends the walk as if the top had been reached.
                                view = parent instanceof View ? (View) parent : null;
                            }
                        }
                    }
                    // No reason was found: the session is visible, its ad view is mapped back to
                    // its id, and each of its tracked views is indexed.
                    if (lastMessage == null) {
                        viewStateSnapshot.visibleIds.add(sessionId);
                        viewStateSnapshot.viewIds.put(adView, sessionId);
                        ArrayList trackedViews = session.trackedViews;
                        int size = trackedViews.size();
                        for (int i = 0; i < size; i++) {
                            ViewSignalInfo viewSignalInfo = (ViewSignalInfo) trackedViews.get(i);
                            View trackedView = (View) viewSignalInfo.viewWrapper.get();
                            // A tracked view whose wrapper returns null is skipped.
                            if (trackedView != null) {
                                ViewEntry viewEntry = (ViewEntry) viewStateSnapshot.trackedEntries.get(trackedView);
                                // When several sessions track one view, a single entry is kept: if
                                // sessions A then B track view V, the entry for V is created with
                                // A, and B is appended to its ids.
                                if (viewEntry == null) {
                                    viewStateSnapshot.trackedEntries.put(trackedView, new ViewEntry(viewSignalInfo, session.sessionId));
                                } else {
                                    viewEntry.ids.add(session.sessionId);
                                }
                            }
                        }
                    } else if (lastMessage != StringDecoder.decodeString("")) {
                        viewStateSnapshot.hiddenIds.add(sessionId);
                        viewStateSnapshot.viewsById.put(sessionId, adView);
                        viewStateSnapshot.reasons.put(sessionId, lastMessage);
                    }
                }
            }
        }
        // One timestamp is taken for every report from this pass, so hidden and visible
        // notifications carry the same nanoTime.
        long nanoTime = System.nanoTime();
        EcPublicKeyWrapper ecPublicKeyWrapper = (EcPublicKeyWrapper) viewTreeTracker.traversal.traverser;
        // Each hidden session is reported on its own, with a one-element id set. Its JSON starts
        // from zero insets, gains its location and reason when a reason exists, and ends with the
        // screen size.
        if (viewTreeTracker.viewState.hiddenIds.size() > 0) {
            Iterator hiddenIterator = viewTreeTracker.viewState.hiddenIds.iterator();
            while (hiddenIterator.hasNext()) {
                String hiddenId = (String) hiddenIterator.next();
                JSONObject insetsJson = JsonUtils2.insetsJson(0, 0, 0, 0);
                View hiddenView = (View) viewTreeTracker.viewState.viewsById.get(hiddenId);
                ViewTreeTraverser viewTreeTraverser = (ViewTreeTraverser) viewTreeTracker.traversal.locator;
                String reason = (String) viewTreeTracker.viewState.reasons.get(hiddenId);
                if (reason != null) {
                    JSONObject describeViewLocation = viewTreeTraverser.describeViewLocation(hiddenView);
                    JsonUtils2.putString(describeViewLocation, hiddenId);
                    // A JSONException while adding the reason is caught, so the id and location
                    // are still merged and posted.
                    try {
                        describeViewLocation.put(StringDecoder.decodeString(""), reason);
                    } catch (JSONException e) {
                        StringDecoder.decodeString("");
                        AppUtils.initialize();
                    }
                    JsonUtils2.mergeJson(insetsJson, describeViewLocation);
                }
                JsonUtils2.putScreenSize(insetsJson);
                HashSet hiddenSet = new HashSet();
                hiddenSet.add(hiddenId);
                ReportingHandler reportingHandler = viewTreeTracker.collector;
                ((SessionBuilder) reportingHandler.payload).post(new WebViewNotifyTask(reportingHandler, hiddenSet, insetsJson, nanoTime));
            }
        }
        // All visible sessions share one report; processViews fills visibleJson from the tracker
        // before the screen size is added.
        if (viewTreeTracker.viewState.visibleIds.size() > 0) {
            JSONObject visibleJson = JsonUtils2.insetsJson(0, 0, 0, 0);
            ecPublicKeyWrapper.processViews(null, visibleJson, viewTreeTracker, true, false);
            JsonUtils2.putScreenSize(visibleJson);
            ReportingHandler visibleHandler = viewTreeTracker.collector;
            HashSet visibleSet = viewTreeTracker.viewState.visibleIds;
            ((SessionBuilder) visibleHandler.payload).post(new NotifyViewsTask(visibleHandler, visibleSet, visibleJson, nanoTime));
        } else {
            // With no visible sessions, nothing is posted for them and the collector's subscribe
            // is called instead.
            viewTreeTracker.collector.subscribe();
        }
        // Every per-pass collection is emptied and dirty is reset, so the next pass rebuilds from
        // scratch while focusCache keeps its history.
        viewStateSnapshot.viewIds.clear();
        viewStateSnapshot.trackedEntries.clear();
        viewStateSnapshot.viewsById.clear();
        viewStateSnapshot.ancestorViews.clear();
        viewStateSnapshot.visibleIds.clear();
        viewStateSnapshot.hiddenIds.clear();
        viewStateSnapshot.reasons.clear();
        viewStateSnapshot.dirty = false;
        // Elapsed time of the whole pass, measured from the lastTimestamp set near the start.
        long elapsed = System.nanoTime() - viewTreeTracker.lastTimestamp;
        if (viewTreeTracker.trackedViews.size() > 0) {
            Iterator callbackIterator = viewTreeTracker.trackedViews.iterator();
            while (callbackIterator.hasNext()) {
                FlushCallback flushCallback = (FlushCallback) callbackIterator.next();
                TimeUnit.NANOSECONDS.toMillis(elapsed);
                // Each registered FlushCallback gets onFlush, and ViewFlushCallback instances also
                // get onFlushComplete right after it.
                flushCallback.onFlush();
                if (flushCallback instanceof ViewFlushCallback) {
                    ((ViewFlushCallback) flushCallback).onFlushComplete();
                }
            }
        }
    }
}
