/*
 * Holds an immutable pair of positive playback speed and pitch, plus the speed scaled by 1000 and
 * rounded to an int, with value equality over speed and pitch.
 */
package app.ads;

import androidx.annotation.Nullable;

import strings.Strings;

public final class PlaybackParameters {

    /**
     * Shared instance with both values at 1.0, so its roundedSpeed is 1000.
     */
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0f, 1.0f);
    public final float speed;
    public final float pitch;
    public final int roundedSpeed;

    static {
        ObjectUtils.registerField(0);
        ObjectUtils.registerField(1);
    }

    public PlaybackParameters(
            float speed,
            float pitch) {
        // Zero, negative and NaN values fail these checks, since any comparison with NaN is false.
        Assertions.checkArgument(speed > 0.0f);
        Assertions.checkArgument(pitch > 0.0f);
        this.speed = speed;
        this.pitch = pitch;
        // Speed in thousandths, e.g. 1.25f gives 1250 and 0.0004f rounds to 0.
        this.roundedSpeed = Math.round(speed * 1_000f);
    }

    @Override
    public final boolean equals(
            @Nullable Object another) {
        boolean check;
        if (this != another) {
            if (another != null) {
                Class<?> comparisonClass = another.getClass();
                if (PlaybackParameters.class == comparisonClass) {
                    PlaybackParameters other = (PlaybackParameters)another;
                    // Floats are compared exactly and roundedSpeed is not consulted, so 1.0001f
                    // and 1.0f differ even though both round to 1000.
                    if ((this.speed == other.speed) && (this.pitch == other.pitch)) {
                        check = true;
                    } else {
                        check = false;
                    }
                    return check;
                }
            }
            check = false;
        } else {
            check = true;
        }
        return check;
    }

    @Override
    public final int hashCode() {
        // 527 is 17 times 31, so the result is 31 * (17 + bits(speed)) + bits(pitch) in wrapping
        // int arithmetic; raw bits agree with the exact comparison in equals because the
        // constructor excludes NaN and zero.
        int speedHash = (0x20f + Float.floatToRawIntBits(this.speed));
        int pitchHash = speedHash * 31;
        return pitchHash + Float.floatToRawIntBits(this.pitch);
    }

    @Override
    public final String toString() {
        return ObjectUtils.format(Strings.decodeString(""), new Object[] { this.speed, this.pitch });
    }

}
