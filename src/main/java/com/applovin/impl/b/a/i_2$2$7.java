package com.applovin.impl.b.a;

import android.app.Dialog;

import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.y;

import java.util.Map;

import app.measurement.StringDecoder;

/**
 * Receives the two answers from the terms and privacy dialog, records them and moves the flow to
 * the action named by the current action's d().
 */
class i_2$2$7 implements com.applovin.impl.b.b.e.a_2 {
    public final i_2$2 this$1;

    public i_2$2$7(final i_2$2 runnable) {
        this.this$1 = runnable;
    }

    @Override
    public void a(boolean terms, boolean privacy) {
        // Stores each answer under v and w and marks under x that answers were given, before the
        // next action is looked up.
        i_2.c(this$1.this$0).a(com.applovin.impl.sdk.c.d_2.v, terms);
        i_2.c(this$1.this$0).a(com.applovin.impl.sdk.c.d_2.w, privacy);
        i_2.c(this$1.this$0).a(com.applovin.impl.sdk.c.d_2.x, Boolean.TRUE);

        final d_2 consentAction = i_2.a(this$1.this$0, this$1.val$a.d());
        if (consentAction == null) {
            i_2.c(this$1.this$0).L();
            if (y.a()) {
                i_2.c(this$1.this$0).L().e(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            this$1.this$0.b();
            return;
        }

        // For this named action only, the code casts it to g_2, which assumes that action is a
        // tracking action. It then attaches both answers and a true flag as the event parameters.
        if (StringDecoder.decode("").equals(consentAction.a())) {
            i_2.c(this$1.this$0).a(com.applovin.impl.sdk.c.d_2.t, Boolean.FALSE);

            // Set values for tracking
            final g_2 trackingAction = (g_2) consentAction;
            final Map<String, String> params = CollectionUtils.map(3);
            params.put(StringDecoder.decode(""), String.valueOf(terms));
            params.put(StringDecoder.decode(""), String.valueOf(privacy));
            params.put(StringDecoder.decode(""), String.valueOf(true));
            trackingAction.a(params);
        }

        // Passes true only when both boxes are true, for example true and false gives false. Each
        // call does nothing when the manager's mode is c_2.a_2.a.
        this$1.this$0.a(terms && privacy);
        this$1.this$0.b(false);

        // Clears the current action and dialog before running the next one, so a resume in between
        // does not reopen this dialog.
        i_2.a(this$1.this$0, (d_2) null);
        i_2.a(this$1.this$0, (Dialog) null);

        i_2.a(this$1.this$0, consentAction, this$1.val$b);
    }
}
