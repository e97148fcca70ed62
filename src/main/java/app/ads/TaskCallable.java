/*
 * Runs one of several background tasks chosen by an integer type, with data holding that task's
 * input. Type 0 builds TaskInfoSignals from a ViewSignalSource. Type 1 takes one ViewTextVisitor
 * from a ForegroundViewPoller's queue and turns its hashes, or values stored earlier, into a
 * Bundle wrapped in a BundleWriter. Type 2 returns a BundleWriter2 over an empty JSONObject. Any
 * other type runs ThrowingTask.zza and returns null.
 */
package app.ads;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class TaskCallable implements Callable {
    public final Object data;
    /**
     * Chooses the branch in call; data must be of the class that branch casts to, or the cast
     * throws ClassCastException. Type 2 ignores data.
     */
    public final int type;

    public TaskCallable(Object obj, int i) {
        this.type = i;
        this.data = obj;
    }

    @Override // Callable
    public final Object call() throws Exception {
        switch (this.type) {
            case 0:
                ViewSignalSource source = (ViewSignalSource) this.data;
                return new TaskInfoSignals(source.target, source.signalScheduler.config, source.getViewParents());
            case 1:
                Bundle bundle2 = null;
                zzt.zzp();
                // The work runs only when a poller exists and zzM and zzN are not both true;
                // otherwise bundle2 stays null and an empty BundleWriter is returned.
                ForegroundViewPoller poller = zzt.zzo().R().zzg();
                if (poller != null && (!zzt.zzo().R().zzM() || !zzt.zzo().R().zzN())) {
                    // A paused poller is woken by clearing the flag and calling notifyAll under
                    // its lock, before its queue is read.
                    if (poller.paused) {
                        synchronized (poller.lock) {
                            poller.paused = false;
                            poller.lock.notifyAll();
                            AdLogger.zze(StringTable.StringDecoder.decodeString(""));
                        }
                    }
                    StateHolder holder = poller.stateHolder;
                    boolean z = poller.enabledFlagThree;
                    ViewTextVisitor visitor = null;
                    synchronized (holder.lock) {
                        // With an empty queue, nothing is taken and no visitor is set. With one
                        // entry, that visitor is used: it is removed when enabledFlagThree is set,
                        // and otherwise stays queued with its priority lowered by 100.
                        if (holder.views.isEmpty()) {
                            AdLogger.zze(StringTable.StringDecoder.decodeString(""));
                        } else {
                            if (holder.views.size() < 2) {
                                visitor = (ViewTextVisitor) holder.views.get(0);
                                if (z) {
                                    holder.views.remove(0);
                                } else {
                                    synchronized (visitor.lock) {
                                        visitor.priority -= 100;
                                    }
                                }
                            } else {
                                // Take the first visitor with the highest priority out of the queue.
                                int i = Integer.MIN_VALUE;
                                // i holds the highest priority seen so far, i2 the current index
                                // and i3 the index of the best entry. The strict comparison keeps
                                // the earliest of equal priorities. Example: priorities 3, 7, 7
                                // select index 1. The chosen visitor is always removed.
                                int i2 = 0;
                                int i3 = 0;
                                for (Object item : holder.views) {
                                    ViewTextVisitor candidate = (ViewTextVisitor) item;
                                    int i4 = candidate.priority;
                                    if (i4 > i) {
                                        visitor = candidate;
                                        i3 = i2;
                                    }
                                    if (i4 <= i) {
                                        i4 = i;
                                    }
                                    i = i4;
                                    i2++;
                                }
                                holder.views.remove(i3);
                            }
                        }
                    }
                    String str;
                    String str2 = null;
                    String str3 = null;
                    // With a visitor, its hash and textHash are saved through zzw and zzy when not
                    // null; without one, the values saved before are read back through zzj and
                    // zzk.
                    if (visitor != null) {
                        String hash = visitor.hash;
                        String altHash = visitor.altHash;
                        String textHash = visitor.textHash;
                        if (hash != null) {
                            zzt.zzo().R().zzw(hash);
                        }
                        if (textHash != null) {
                            zzt.zzo().R().zzy(textHash);
                        }
                        str3 = altHash;
                        str2 = textHash;
                        str = hash;
                    } else {
                        str = zzt.zzo().R().zzj();
                        str2 = zzt.zzo().R().zzk();
                    }
                    Bundle bundle3 = new Bundle(1);
                    // The text value is added only when zzN is false, with a default value in its
                    // place when it is null or empty. The hash is added only when it exists and
                    // zzM is false, and altHash is added too when it differs from the hash.
                    if (!zzt.zzo().R().zzN()) {
                        if (str2 == null || TextUtils.isEmpty(str2)) {
                            bundle3.putString(StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""));
                        } else {
                            bundle3.putString(StringTable.StringDecoder.decodeString(""), str2);
                        }
                    }
                    if (str != null && !zzt.zzo().R().zzM()) {
                        bundle3.putString(StringTable.StringDecoder.decodeString(""), str);
                        if (!str.equals(str3)) {
                            bundle3.putString(StringTable.StringDecoder.decodeString(""), str3);
                        }
                    }
                    // A bundle with no entries is passed on as null.
                    if (!bundle3.isEmpty()) {
                        bundle2 = bundle3;
                    }
                }
                return new BundleWriter(bundle2);
            case 2:
                return new BundleWriter2(new JSONObject(), 1);
            // Any type other than 0, 1 and 2 runs the task for its side effect and returns null.
            default:
                ((ThrowingTask) this.data).zza();
                return null;
        }
    }
}
