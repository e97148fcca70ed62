/*
 * Decides whether an ad can open through a link and builds the session for it. isEligible requires
 * the context to be an Activity and BrowserChecker.isDefaultBrowser to hold, then accepts only
 * when the config's uFI entry yields a non-empty string. createSession reads the same entry,
 * parses it to a Uri or leaves null, and hands a DeepLinkSessionFunction to zuehF_2.QZu on the
 * held executor over the future from zuehF_2.ZM7k(null).
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.jb_2;
import com.google.android.gms.internal.ads.zuehF_2;

import common.EncodedStrings;

import java.util.concurrent.Executor;

public final class DeepLinkHandler implements SessionResolver {
    public final Context context;
    public final ActionHandler actionHandler;
    public final Executor executor;
    public final SignalSource4 signalSource;

    public DeepLinkHandler(Context context, Executor executor, ActionHandler actionHandler, SignalSource4 signalSource) {
        this.context = context;
        this.actionHandler = actionHandler;
        this.executor = executor;
        this.signalSource = signalSource;
    }

    @Override
    public final boolean isEligible(AdLoaderContext loaderContext, jb_2 adConfig) {
        // The instanceof test runs first, so the browser check is never made for a context that is
        // not an Activity.
        if (this.context instanceof Activity && BrowserChecker.isDefaultBrowser(this.context)) {
            String str = null;
            try {
                str = adConfig.uFI.getString(EncodedStrings.decodeString(""));
            } catch (Exception e) {
                // A missing or unreadable value counts as no link.
            }
            // Both null and the empty string count as no link here.
            return !TextUtils.isEmpty(str);
        } else {
            return false;
        }
    }

    @Override
    public final PendingFuture createSession(AdLoaderContext loaderContext, jb_2 adConfig) {
        String str = null;
        try {
            str = adConfig.uFI.getString(EncodedStrings.decodeString(""));
        } catch (Exception e) {
            // A missing or unreadable value leaves the link unset.
        }
        // Unlike isEligible, this does no emptiness check; only a null string gives a null Uri.
        Uri parse = str != null ? Uri.parse(str) : null;
        return zuehF_2.QZu(zuehF_2.ZM7k(null), new DeepLinkSessionFunction(this, parse, loaderContext, adConfig), this.executor);
    }
}
