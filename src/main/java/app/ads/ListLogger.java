/*
 * Logging callback holding a list fixed at construction. Both hooks prefix a message and pass it
 * to AdLog.
 */
package app.ads;

import java.util.List;

public final class ListLogger extends ListCallback {
    public final List items;

    public ListLogger(List list) {
        this.items = list;
    }

    @Override
    public final void logList(List list) {
        // The list passed in is ignored, and the stored items are logged instead.
        String valueOf = items.toString();
        AdLog.zzi(Strings.decodeString("").concat(valueOf));
    }

    @Override
    public final void logString(String str) {
        String valueOf = String.valueOf(str);
        AdLog.zzg(Strings.decodeString("").concat(valueOf));
    }
}
