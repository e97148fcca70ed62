package app.ads;

import android.content.ClipData;
import android.content.Intent;
import android.os.Build;

public final class IntentFlags {

    /**
     * Flag for PendingIntent creation on API levels above 22, otherwise 0.
     */
    public static final int pendingIntentFlags =
            Build.VERSION.SDK_INT > 22 ? 67108864 : 0;

    /**
     * A single empty ClipData object.
     */
    public static final ClipData emptyClipData = ClipData.newIntent("", new Intent());

    /**
     * Returns true if the bitfield {@code value} has the {@code flag} bit set.
     *
     * @param value The bitfield to check for the existence of {@code flag}.
     * @param flag  The flag to find in {@code value}.
     * @return true if {@code flag} is set in {@code value}, false otherwise.
     */
    public static boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }
}
