package com.applovin.exoplayer2;

import com.singular.sdk.SingularLinkHandler;

// The app's handler of links that the attribution SDK resolves, set when the SDK starts.
public final class AppLinkHandler implements SingularLinkHandler {
    public static final AppLinkHandler INSTANCE = new AppLinkHandler();
}
