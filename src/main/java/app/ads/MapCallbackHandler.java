/*
 * Event listener whose mode is fixed by the constructor. Kind 0 sends map-encoded events to an
 * EntryCallback; kind 1 calls the view tracker of a weakly held AdSignalReporter. In mode 0 one
 * key selects the event. One event builds a LabelEntry from a parsed integer and a non-empty
 * value, two other events call the callback's no-argument methods, and unknown events are ignored.
 */
package app.ads;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class MapCallbackHandler implements EventListener3 {
    public final int kind;
    public final Object target;

    public MapCallbackHandler(AdSignalReporter viewTracker) {
        this.kind = 1;
        // The reporter is held weakly so this handler does not keep it alive. Once it is
        // collected, handle does nothing.
        this.target = new WeakReference(viewTracker);
    }

    public MapCallbackHandler(EntryCallback callback) {
        this.kind = 0;
        this.target = callback;
    }

    @Override
    public final void handle(Object unused, Map map) {
        switch (this.kind) {
            case 0: {
                String date = (String) map.get(Strings.decodeString(""));
                if (Strings.decodeString("").equals(date)) {
                    LabelEntry entry = null;
                    try {
                        // A missing or non-numeric time makes Integer.parseInt throw
                        // NumberFormatException, which is logged and leaves entry null.
                        int time = Integer.parseInt((String) map.get(Strings.decodeString("")));
                        String value = (String) map.get(Strings.decodeString(""));
                        // An empty or missing value also leaves entry null, so onEntry can be
                        // called with null.
                        if (!TextUtils.isEmpty(value)) {
                            entry = new LabelEntry(value, time);
                        }
                    } catch (NumberFormatException e) {
                        AdLog.zzk(Strings.decodeString(""), e);
                    }
                    ((EntryCallback) this.target).onEntry(entry);
                    return;
                } else if (Strings.decodeString("").equals(date)) {
                    ((EntryCallback) this.target).zzc();
                    return;
                } else if (Strings.decodeString("").equals(date)) {
                    ((EntryCallback) this.target).zzb();
                    return;
                } else {
                    return;
                }
            }
            default: {
                AdSignalReporter viewTracker = (AdSignalReporter) ((WeakReference) this.target).get();
                if (viewTracker != null) {
                    viewTracker.viewTracker.zza();
                    return;
                }
                return;
            }
        }
    }
}
