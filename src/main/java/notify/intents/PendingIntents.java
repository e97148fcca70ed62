package notify.intents;

import app.measurement.StringDecoder;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyrito.general.factory.PendingIntentType;

import taskstack.BaseComponent;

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
        PendingIntents.Holder holder = PendingIntents.Holder.INSTANCE;
        DEFAULT = PendingIntents.Holder.FACTORY;
        factory = new PendingIntents.Marker();
    }

    public PendingIntents() {
        // FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE from API 23
        this.flags = Build.VERSION.SDK_INT >= 23 ? 134217728 | 67108864 : 134217728;
    }

    public final PendingIntent createPendingIntent(Context context, PendingIntentType type, Intent intent) {
        PendingIntent result;
        switch (type) {
            case Activity: {
                BaseComponent component = new BaseComponent(context);
                ComponentName componentName = intent.getComponent();
                if (componentName == null) {
                    componentName = intent.resolveActivity(component.context.getPackageManager());
                }

                if (componentName != null) {
                    component.setComponent(componentName);
                }

                component.intents.add(intent);

                int requestCode = Random.Default.nextInt();
                int flags = this.flags;

                if (component.intents.isEmpty()) {
                    throw new IllegalStateException(StringDecoder.decodeString(""));
                }

                Intent[] intents = component.intents.toArray(new Intent[0]);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK on the first intent
                int flag = 268484608;
                intents[0] = new Intent(intents[0]).addFlags(flag);

                result = BaseComponent.Factory.create(component.context, requestCode, intents, flags, null);
                Objects.requireNonNull(result);
                break;
            }
            default:
                result = PendingIntent.getBroadcast(context,
                        Random.Default.nextInt(), intent, this.flags);
                break;
        }

        return result;
    }
}
