/*
 * Handles a click on one alert button by running the action that the button names and ending the
 * flow if no such action exists.
 */
package com.applovin.impl.b.a;

import android.app.Dialog;
import android.content.DialogInterface;

import com.applovin.impl.sdk.y;

import app.measurement.StringDecoder;

class i_2$2$2 implements DialogInterface.OnClickListener
{
    public final i_2$2 this$1;
    public final f_2 val$a;

    public i_2$2$2(final i_2$2 runnable, final f_2 button)
    {
        this.this$1 = runnable;
        this.val$a = button;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        // Clears the current action and dialog first, so the resume handler in i_2 has nothing to
        // replay once the prompt is answered.
        i_2.a(this$1.this$0, (d_2) null);
        i_2.a(this$1.this$0, (Dialog) null);
        final d_2 consentAction = i_2.a(this$1.this$0, val$a.c());
        if (consentAction == null)
        {
            i_2.c(this$1.this$0).L();
            if (y.a())
            {
                i_2.c(this$1.this$0).L().e(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            this$1.this$0.b();
            return;
        }
        // Reaching this particular action also stores false under setting t, which undoes the true
        // value that a non-blocking flow set at start.
        if (StringDecoder.decode("").equals(consentAction.a()))
        {
            i_2.c(this$1.this$0).a(com.applovin.impl.sdk.c.d_2.t, Boolean.FALSE);
        }

        i_2.a(this$1.this$0, consentAction, this$1.val$b);

        // Keeps the dialog open only when the next step is another alert.
        if (consentAction.b() != d_2.a_2.a)
        {
            dialog.dismiss();
        }
    }
}
