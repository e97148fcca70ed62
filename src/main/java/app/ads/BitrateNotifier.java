/*
 * Builds a track selection for a group of tracks that keeps a listener, and separately sends
 * bitrate figures to a list of listeners. `notifyWithTotal` adds up one total and gives each
 * listener a pair made of that shared total and its own value.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfqk;

import java.util.List;

public final class BitrateNotifier extends TrackGroupSelection {
    public final PacketFactory listener;

    /**
     * The list is handed to `zzfqk.uFI` and is not stored; only the listener is kept on the
     * instance.
     */
    public BitrateNotifier(Partition trackGroup, int[] tracks, List list, PacketFactory PacketFactory) {
        super(trackGroup, tracks);
        zzfqk.uFI(list);
        this.listener = PacketFactory;
    }

    public static void notifyWithTotal(List list, long[] values) {
        long total = 0;
        // The total covers only the first two entries.
        for (int i = 0; i < 2; i++) {
            total += values[i];
        }
        // Each non-null entry at index `i` gets the pair (total, `values[i]`), so `values` must
        // have at least `list.size()` entries and at least two. For example, values {3, 5} with
        // two listeners gives (8, 3) and (8, 5).
        for (int i = 0; i < list.size(); i++) {
            com.google.android.gms.internal.ads.fhtL_2 bitrateListener = (BitrateListener) list.get(i);
            if (bitrateListener != null) {
                bitrateListener.IiKaXw(new LongPair(total, values[i]));
            }
        }
    }
}
