/*
 * Supplies signals of type 8. fetch copies the strings in names into a new ArrayList and wraps a
 * ListSignal over that copy with zuehF_2.ZM7k. Later changes to the set do not change a list that
 * has already been returned. Every element must be a String, or the loop throws
 * ClassCastException.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Set;

public final class StringSetSupplier implements SignalProvider {
    public final Set names;

    @Override
    public final int signalType() {
        return 8;
    }

    public StringSetSupplier(Set set) {
        this.names = set;
    }

    @Override
    public final ExecutableFuture fetch() {
        ArrayList arrayList = new ArrayList();
        Set set = this.names;
        for (String str : (Set<String>) set) {
            arrayList.add(str);
        }
        return com.google.android.gms.internal.ads.zuehF_2.ZM7k(new ListSignal(arrayList, 0));
    }
}
