/*
 * Callback taking a string and a Bundle, both non-null by default.
 */
package app.ads;

import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface AdSignalListener {
    void onAppEvent(String str, Bundle bundle);
}
