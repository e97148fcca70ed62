/*
 * Runs one consent flow action on the UI thread and chooses the behaviour from the action's type.
 * Types a and b show a dialog. Type c sends a tracking event, types d and e open a web page, type
 * f records consent, and type g ends the flow. Dialog types are stored as the manager's current
 * action and dialog so its resume handler can dismiss and rebuild them. Dialog buttons and the
 * tracking and consent branches move the flow forward by looking up a next action by name.
 */
package com.applovin.impl.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.measurement.StringDecoder;

class i_2$2 implements Runnable {
    public final i_2 this$0;
    public final d_2 val$a;
    public final Activity val$b;
    public final Bundle val$c;

    public i_2$2(
            final i_2 flowManager,
            final d_2 action,
            final Activity activity,
            final Bundle bundle
    ) {
        this.this$0 = flowManager;
        this.val$a = action;
        this.val$b = activity;
        this.val$c = bundle;
    }

    @Override
    public void run() {
        i_2.c(this$0).L();
        if (y.a()) {
            i_2.c(this$0).L().b(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + String.valueOf(val$a)
            );
        }

        if (val$a.b() == d_2.a_2.a) {
            // Make sure activity is valid to show dialog
            if (com.applovin.impl.sdk.utils.b_2.a(val$b)) {
                // Wait for activity to become active and retry in a second
                AppLovinSdkUtils.runOnUiThreadDelayed(new i_2$2$1(this),
                        TimeUnit.SECONDS.toMillis(1));
                return;
            }
            // Show consent collection alert
            final e consentAction = (e) val$a;
            // Stores the action before the dialog exists, so a resume during setup still replays
            // it.
            i_2.a(this$0, consentAction);
            final AlertDialog.Builder builder = new AlertDialog.Builder(val$b);
            builder.setCancelable(false);
            // Button type b becomes the positive button, c the negative one, and any other type
            // the neutral one. AlertDialog keeps only one button of each kind, so a later button
            // of the same kind replaces an earlier one.
            List<f_2> buttons = consentAction.g();
            for (int i = 0; i < buttons.size(); i++) {
                final f_2 button = buttons.get(i);
                final i_2$2$2 listener = new i_2$2$2(this, button);
                if (button.b() == f_2.a_2.b) {
                    builder.setPositiveButton(button.a(), listener);
                } else if (button.b() == f_2.a_2.c) {
                    builder.setNegativeButton(button.a(), listener);
                } else {
                    builder.setNeutralButton(button.a(), listener);
                }
            }
            final AlertDialog dialog;
            final SpannableString title;
            final String titleValue = consentAction.e();
            // An invalid title leaves the dialog without a title, and links are only searched for
            // inside a valid title.
            if (StringUtils.isValidString(titleValue)) {
                title = new SpannableString(titleValue);

                final String termsButtonText = p.a(R.string.applovin_terms_of_service_text);
                final String privacyButtonText = p.a(R.string.applovin_privacy_policy_text);
                // Links are added only if the title contains the terms text or the privacy text.
                // Both texts are compiled as regular expressions to find where they occur.
                if (StringUtils.containsAtLeastOneSubstring(
                        titleValue,
                        Arrays.asList(termsButtonText, privacyButtonText)
                )
                ) {
                    {
                        final Uri termsUrl = i_2.c(this$0).ae().e();
                        // The terms link is skipped when there is no terms URL, but the privacy
                        // link is added without that check.
                        if (termsUrl != null) {
                            final i_2$2$3 listener = new i_2$2$3(this, termsUrl);
                            StringUtils.addLinks(title, Pattern.compile(termsButtonText), listener, true);
                        }
                    }
                    {
                        final Uri privacyUrl = i_2.c(this$0).ae().d();
                        final i_2$2$4 listener = new i_2$2$4(this, privacyUrl);
                        StringUtils.addLinks(title, Pattern.compile(privacyButtonText), listener, true);
                    }
                }
            } else {
                title = null;
            }
            dialog = builder
                    .setTitle(title)
                    .setMessage(consentAction.f())
                    .create();
            // The show listener runs after the views exist, which is when the message can take
            // link handling and its line cap.
            dialog.setOnShowListener(new i_2$2$5(this, dialog));
            // Registering the dialog lets the resume handler dismiss it and read its state.
            i_2.a(this$0, dialog);
            dialog.show();
        } else if (val$a.b() == d_2.a_2.b) {
            // Make sure activity is valid to show dialog
            if (com.applovin.impl.sdk.utils.b_2.a(val$b)) {
                // Wait for activity to become active and retry in a second
                AppLovinSdkUtils.runOnUiThreadDelayed(new i_2$2$6(this),
                        TimeUnit.SECONDS.toMillis(1));
                return;
            }

            final h_2 consentAction = (h_2) val$a;
            // The custom dialog receives the bundle saved on resume, so it can restore its earlier
            // state. That bundle is null on the first show.
            final Dialog dialog = new com.applovin.impl.b.b.e(val$b, val$c, consentAction,
                    i_2.c(this$0), new i_2$2$7(this));
            i_2.a(this$0, val$a);
            i_2.a(this$0, dialog);
            dialog.show();
        } else if (val$a.b() == d_2.a_2.c) {
            // Tracking adds one key from ae().c() to any parameters already attached, or to a new
            // map. It then sends the event and runs the action named by this action's d().
            final g_2 trackingAction = (g_2) val$a;
            final String eventName = trackingAction.e();
            Map<String, String> parameters = trackingAction.f();
            if (parameters == null) {
                parameters = CollectionUtils.map(1);
            }
            parameters.put(StringDecoder.decode(""), i_2.c(this$0)
                    .ae().c().a());

            i_2.c(this$0).G().trackEvent(eventName, parameters);

            i_2.b(this$0, trackingAction, val$b);
        } else if (val$a.b() == d_2.a_2.d) {
            // Opening the terms page or the privacy page does not move the flow forward from this
            // branch.
            Utils.showWebViewActivity(i_2.c(this$0).ae().e(), val$b, i_2.c(this$0));
        } else if (val$a.b() == d_2.a_2.e) {
            Utils.showWebViewActivity(i_2.c(this$0).ae().d(), val$b, i_2.c(this$0));
        } else if (val$a.b() == d_2.a_2.f) {
            // Records consent as true and then continues to the next named action.
            this$0.a(true);

            i_2.b(this$0, val$a, val$b);
        } else if (val$a.b() == d_2.a_2.g) {
            this$0.b();
        } else {
            // An unhandled type is logged as an error. The flow is neither advanced nor completed.
            i_2.c(this$0).L();
            if (y.a()) {
                i_2.c(this$0).L().e(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }
}
