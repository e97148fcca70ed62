/*
 * Delivers a consent Result to every callback registered under one key in ConsentStorage. The
 * callbacks are then discarded. The list is taken out of CALLBACKS while ConsentStorage.LOCK is
 * held, so a key's callbacks run at most once, and they are called after the lock is released.
 */
package app.util.async;

import java.util.ArrayList;

import app.util.async.ConsentStorage.Result;
import callback.Consumer;

public final class ResultDispatcher implements Consumer {
    public final String key;

    public ResultDispatcher(String str) {
        this.key = str;
    }

    @Override
    public final void accept(Object obj) {
        Result result = (Result) obj;
        ArrayList arrayList;
        synchronized (ConsentStorage.LOCK) {
            arrayList = ConsentStorage.CALLBACKS.getOrDefault(this.key, null);
            if (arrayList == null) {
                return;
            }
            ConsentStorage.CALLBACKS.remove(this.key);
        }
        for (int i = 0; i < arrayList.size(); i++) {
            ((Consumer) arrayList.get(i)).accept(result);
        }
    }
}
