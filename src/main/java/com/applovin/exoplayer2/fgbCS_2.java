package com.applovin.exoplayer2;

import com.singular.sdk.SingularLinkHandler;

// The app's handler of links that the attribution SDK resolves, set when the SDK starts.
public final class fgbCS_2 implements SingularLinkHandler {
    public static final fgbCS_2 luJu = new fgbCS_2();
}
