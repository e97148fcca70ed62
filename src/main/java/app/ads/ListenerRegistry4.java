/*
 * Keeps a public list of FlaggedEntry objects and can reset the flag of every entry to false.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListenerRegistry4 {
    public final ArrayList entries = new ArrayList();

    public final void clearFlags() {
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            ((FlaggedEntry) it.next()).flag = false;
        }
    }
}
