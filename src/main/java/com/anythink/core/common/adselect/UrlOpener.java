/*
 * Opens a URL in one of two ways: through an Intent with a decoded action, started from the SDK's
 * application context, or in the SDK's in-app landing page activity. Failures are printed, not
 * thrown.
 */
package com.anythink.core.common.adselect;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.anythink.core.basead.ui.web.WebLandPageActivity;
import com.anythink.core.common.config.SdkManager;

public final class UrlOpener {

    public static void openUrl(String url) {
        try {
            Intent intent = new Intent(StringDecoder.decodeString(""), Uri.parse(url));
            // NEW_TASK lets the activity start from a non-activity context like the application
            // context, and CLEAR_TASK clears that task before the activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            Context context = SdkManager.getInstance().getAppContext();
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void openLandingPage(Context context, String url) {
        try {
            WebLandPageActivity.start(context, url);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
