/*
 * Copies a Builder's fields into final fields that the notification code reads. Importance is
 * taken from the builder's priority, so the two fields always hold the same number. Fields the
 * builder leaves unset keep the defaults declared in Builder.
 */
package model;

import android.app.PendingIntent;

/** What a posted notification carries besides its views: its id, channel, priority and click intent. */
public final class NotificationInfo {
    public final int id;
    public final String channelId;
    public final int priority;
    public final int importance;
    public final boolean ongoing;
    public final PendingIntent pendingIntent;

    public NotificationInfo(Builder builder) {
        this.id = builder.id;
        this.channelId = builder.channelId;
        this.priority = builder.priority;
        this.importance = builder.priority;
        this.ongoing = builder.ongoing;
        this.pendingIntent = builder.pendingIntent;
    }

    public static final class Builder {
        public int id;
        public String channelId = "";
        public int priority;
        public boolean ongoing;
        public PendingIntent pendingIntent;
    }
}
