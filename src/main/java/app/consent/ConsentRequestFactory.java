/*
 * Provider that builds a BridgeWebView from the activity context, the main handler and a
 * MessageBridge.
 */
package app.consent;

import android.os.Handler;

public final class ConsentRequestFactory implements Provider2 {
    public final Provider2 activityContextProvider;
    public final Provider2 messageBridgeProvider;

    public ConsentRequestFactory(Provider2 activityContext, Provider2 messageBridge) {
        this.activityContextProvider = activityContext;
        this.messageBridgeProvider = messageBridge;
    }

    @Override
    public final BridgeWebView get() {
        ActivityContextWrapper activityContext = (ActivityContextWrapper) this.activityContextProvider.get();
        Handler handler = ThreadUtils.mainHandler;
        com.facebook.appevents.YQutwv_2.siE(handler);
        // messageBridgeProvider is cast to ConsentManagerFactory and its get runs here, so each
        // web view gets a newly built MessageBridge.
        return new BridgeWebView(activityContext, handler, ((ConsentManagerFactory) this.messageBridgeProvider).get());
    }
}
