/*
 * Callback that is fired when a native interstitial ad is closed.
 */
package com.cyrito.ui.ad;

import java.io.Serializable;

public interface INativeIntCallback extends Serializable {
    void onAdClosed();
}
