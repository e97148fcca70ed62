/*
 * Passes an integer spatialization behavior unchanged to an AudioAttributes builder.
 */
package app.ads;

import android.media.AudioAttributes;

public final class AudioSpatializer {
    public static void setSpatialization(AudioAttributes.Builder builder, int i) {
        builder.setSpatializationBehavior(i);
    }
}
