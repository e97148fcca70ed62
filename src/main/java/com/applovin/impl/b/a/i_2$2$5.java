package com.applovin.impl.b.a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import app.measurement.StringDecoder;

/**
 * Styles the alert message once the dialog is shown and its views exist.
 */
class i_2$2$5 implements DialogInterface.OnShowListener
{
    public final i_2$2 this$1;
    public final AlertDialog val$a;

    public i_2$2$5(final i_2$2 runnable, final AlertDialog dialog)
    {
        this.this$1 = runnable;
        this.val$a = dialog;
    }

    @Override
    public void onShow(final DialogInterface dialog)
    {
        // Looks the message view up by an identifier resolved at runtime, not through a compiled
        // resource constant.
        final Resources resources = this.val$a.getContext().getResources();
        final int resourceId = resources.getIdentifier(StringDecoder.decode(""), null, null);
        final TextView tv = this.val$a.findViewById(resourceId);
        // Links take the text's own colour, and LinkMovementMethod lets the spans added by the
        // runner receive taps.
        tv.setLinkTextColor(tv.getCurrentTextColor());
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The line cap comes from the manager, which reads it from config gc.
        tv.setMaxLines(i_2.d(this$1.this$0));
    }
}
