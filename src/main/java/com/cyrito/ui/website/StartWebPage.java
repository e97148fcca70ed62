/*
 * Activity that shows a WebView and loads the URL passed in its starting intent under EXTRA_URL.
 * setupUi registers the activity with ActionRegistry, then loads the page only if the extra is
 * present, and reportExit destroys the WebView. The nested WebPageLauncher builds and starts that
 * intent from another activity.
 */
package com.cyrito.ui.website;

import app.measurement.StringDecoder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import ui.base.BaseViewBindingActivity;

import com.cyrito.databinding.ActivityWebsiteBinding;

import registry.ActionRegistry;

public final class StartWebPage extends BaseViewBindingActivity<ActivityWebsiteBinding> {

    public static final String EXTRA_URL = StringDecoder.decodeString("");
    public static final WebPageLauncher launcher = new WebPageLauncher();



    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void setupUi() {
        ActionRegistry.register(this);
        String extra = getIntent().getStringExtra(EXTRA_URL);
        if (extra != null) {
            getBinding().web.loadUrl(extra);
            // JavaScript and the plain WebViewClient are set after loadUrl is called. When there
            // is no URL extra, the WebView keeps its default settings.
            getBinding().web.getSettings().setJavaScriptEnabled(true);
            getBinding().web.setWebViewClient(new WebViewClient());
        }
    }



    @Override
    public final void reportExit() {
        getBinding().web.destroy();
    }



    public static final class WebPageLauncher {

        public final void start(@NonNull Activity activity, @NonNull String path) {
            // The extra key is decoded here separately instead of reusing EXTRA_URL. setupUi finds
            // the path only if both decode to the same key.
            Intent intent = new Intent(activity, StartWebPage.class).putExtra(StringDecoder.decodeString(""), path);
            activity.startActivity(intent);
        }
    }
}
