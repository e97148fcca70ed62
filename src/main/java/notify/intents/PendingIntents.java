/*
 * Creates PendingIntents that either launch an activity with its parent stack or send a broadcast,
 * using flags fixed when the instance is built. One shared instance is reached through DEFAULT,
 * which is the same object as Holder.FACTORY.
 */
package notify.intents;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyrito.general.factory.PendingIntentType;

import androidx.core.app.TaskStackBuilder;

import java.util.Objects;

import kotlin.random.Random;

public final class PendingIntents {

    public static final class Holder {
        public static final PendingIntents FACTORY;
        public static final Holder INSTANCE;

        static {
            FACTORY = new PendingIntents();
            INSTANCE = new PendingIntents.Holder();
        }
    }

    public final int flags;

    public static final class Marker {
        public Marker() {
        }
    }

    public static final Marker factory;
    public static final PendingIntents DEFAULT;

    static {
        DEFAULT = PendingIntents.Holder.FACTORY;
        factory = new PendingIntents.Marker();
    }

    public PendingIntents() {
        // FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE from API 23
        this.flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public final PendingIntent createPendingIntent(Context context, PendingIntentType type, Intent intent) {
        PendingIntent result;
        switch (type) {
            case ACTIVITY: {
                TaskStackBuilder stack = TaskStackBuilder.create(context);
                stack.addNextIntentWithParentStack(intent);
                // A random request code keeps each new PendingIntent distinct from earlier ones
                // for an equal intent, instead of FLAG_UPDATE_CURRENT rewriting the extras of one
                // already issued.
                result = stack.getPendingIntent(Random.Default.nextInt(), this.flags);
                // TaskStackBuilder.getPendingIntent may return null, and a null result fails here
                // rather than reaching the caller.
                Objects.requireNonNull(result);
                break;
            }
            // Every type other than ACTIVITY becomes a broadcast.
            default:
                result = PendingIntent.getBroadcast(context,
                        Random.Default.nextInt(), intent, this.flags);
                break;
        }

        return result;
    }
}
