// Stand-in for TopOn's display helper (not served by the registry): density-independent pixels to pixels,
// on the given context's display or else the system's.
package com.anythink.expressad.foundation.util;

import android.content.Context;
import android.content.res.Resources;

public final class t_2 {
    public static int b(Context context, float dp) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
