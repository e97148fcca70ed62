/*
 * Holds an observer and an active flag. The flag is set to true in the constructor, and nothing
 * shown here changes it.
 */
package app.ads;

import java.util.ArrayDeque;

public final class MessageQueue2 {
    public final com.google.android.gms.internal.ads.jLW_2 observer;
    public boolean active;

    public MessageQueue2(com.google.android.gms.internal.ads.jLW_2 observer) {
        this.observer = observer;
        new ArrayDeque<>();
        new ArrayDeque<>();
        active = true;
        QueueState state = QueueState.INITIAL;
    }
}
