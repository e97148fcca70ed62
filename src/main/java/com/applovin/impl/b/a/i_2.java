/*
 * Drives the consent flow over a list of actions. It starts at the first ready action and then
 * follows each action's next name until an end action calls b(). While a flow runs, c holds the
 * actions, f holds the action whose dialog is up, g holds that dialog and e holds the completion
 * callback. A lifecycle listener rebuilds the current dialog when an activity resumes. The static
 * methods let the runner and listener classes read and write this private state.
 */
package com.applovin.impl.b.a;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.applovin.impl.sdk.AppLovinCFErrorImpl;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinCFService;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.AppLovinWebViewActivity;

import java.util.List;

import app.measurement.StringDecoder;

public class i_2
{
    private final p a;
    /**
     * Sets the most lines the alert message may show, read once from config gc.
     */
    private final int b;

    /**
     * A non-null value means a flow is running. Starting a flow sets it and ending one clears it.
     */
    private List<d_2> c;
    private d_2 f;
    private Dialog g;
    private AppLovinCFService.OnCFCompletionCallback e;
    private boolean d;

    public i_2(p sdk)
    {
        this.a = sdk;
        this.b = sdk.a(com.applovin.impl.sdk.c.b_2.gc).intValue();
    }

    /**
     * Registered when a flow starts and removed when it ends, so dialogs are only rebuilt while a
     * flow runs.
     */
    private final com.applovin.impl.sdk.utils.a_2 h = new com.applovin.impl.sdk.utils.a_2()
    {
        @Override
        public void onActivityResumed(final Activity activity)
        {
            super.onActivityResumed(activity);
            // Skips the web view activity, so opening the terms or privacy page does not rebuild
            // the dialog on top of it.
            if (activity instanceof AppLovinWebViewActivity) return;
            if (i_2.this.f == null) return;

            // Get dialog bundle to restore state
            final Bundle dialogBundle;
            if (i_2.this.g != null)
            {
                // Only the terms and privacy dialog saves state. A plain alert is rebuilt from its
                // action alone.
                if (i_2.this.g instanceof com.applovin.impl.b.b.e)
                {
                    dialogBundle = ((com.applovin.impl.b.b.e) i_2.this.g).a();
                }
                else
                {
                    dialogBundle = null;
                }
                // The old dialog is tied to the activity it was built with, so it is closed before
                // the action runs again on the resumed one.
                i_2.this.g.dismiss();
                i_2.this.g = null;
            }
            else
            {
                dialogBundle = null;
            }
            // Run the current action again (since it was dismissed)
            final d_2 action = i_2.this.f;
            // Clears the action before rerunning it. The runner sets it again when it shows the
            // new dialog.
            i_2.this.f = null;
            i_2.this.a(action, dialogBundle, activity);
        }
    };

    // Accessors used by the flow's runnable and listeners
    public static Dialog a(i_2 manager, Dialog dialog)
    {
        manager.g = dialog;
        return dialog;
    }

    public static Dialog b(i_2 manager)
    {
        return manager.g;
    }

    public static p c(i_2 manager)
    {
        return manager.a;
    }

    public static int d(i_2 manager)
    {
        return manager.b;
    }

    public static d_2 a(i_2 manager)
    {
        return manager.f;
    }

    public static d_2 a(i_2 manager, d_2 action)
    {
        manager.f = action;
        return action;
    }

    public static d_2 a(i_2 manager, String name)
    {
        return manager.a(name);
    }

    public static void a(i_2 manager, d_2 action, Activity activity)
    {
        manager.a(action, activity);
    }

    public static void b(i_2 manager, d_2 action, Activity activity)
    {
        manager.b(action, activity);
    }

    public static void a(i_2 manager, d_2 action, Bundle bundle, Activity activity)
    {
        manager.a(action, bundle, activity);
    }

    /**
     * Returns the first action in list order whose c() is true, or null. It needs c to be set.
     */
    private d_2 c()
    {
        for (int i = 0; i < c.size(); i++)
        {
            final d_2 readyAction = c.get(i);
            if (readyAction.c())
            {
                return readyAction;
            }
        }
        return null;
    }

    public boolean a()
    {
        return c != null;
    }

    /**
     * Checks whether any action is an alert (type a) or a terms and privacy dialog (type b).
     */
    private boolean d()
    {
        for (int i = 0; i < c.size(); i++)
        {
            final d_2 action = c.get(i);
            final d_2.a_2 type = action.b();
            if (
                    type == d_2.a_2.a
                            || type == d_2.a_2.b
            )
            {
                return true;
            }
        }
        return false;
    }

    public void a(List<d_2> actions, boolean blocking, Activity activity, AppLovinCFService.OnCFCompletionCallback completionCallback)
    {
        // A second start while a flow runs is rejected with error -200. The running flow and its
        // callback are left unchanged.
        if (c != null)
        {
            // Already in progress
            a.L();
            if (y.a())
            {
                a.L().b(StringDecoder.decode(""), StringDecoder.decode("") + actions);
            }
            a.L();
            if (y.a())
            {
                a.L().b(StringDecoder.decode(""), StringDecoder.decode("") + c);
            }
            completionCallback.onFlowCompleted(new AppLovinCFErrorImpl(-200, StringDecoder.decode("")));
            return;
        }

        c = actions;
        d = blocking;
        e = completionCallback;

        a.G().trackEvent(StringDecoder.decode(""));

        p.a(activity).a(h);

        // In a non-blocking flow that will show a dialog, setting t is set to true at start. Some
        // dialog answers later set it back to false.
        if (!blocking)
        {
            if (d())
            {
                a.a(com.applovin.impl.sdk.c.d_2.t, Boolean.TRUE);
            }
        }

        a(c(), activity);
    }

    /**
     * Ends the flow and calls the callback once with a null error. Clearing the callback stops a
     * second b() from calling it again.
     */
    public void b()
    {
        a.L();
        if (y.a())
        {
            a.L().b(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        c = null;
        a.w().b(h);

        if (e != null)
        {
            e.onFlowCompleted(null);
            e = null;
        }
    }

    /**
     * Runs the action named by d(). If no action has that name, a null action is passed on.
     */
    private void b(final d_2 action, final Activity activity)
    {
        a(a(action.d()), activity);
    }

    /**
     * Names are compared without regard to case, and the first match wins when names repeat. It
     * returns null when no flow is running.
     */
    private d_2 a(final String name)
    {
        if (c == null) return null;

        for (int i = 0; i < c.size(); i++)
        {
            final d_2 action = c.get(i);
            if (name.equalsIgnoreCase(action.a()))
            {
                return action;
            }
        }
        return null;
    }

    private void a(final d_2 action, final Activity activity)
    {
        a(action, null, activity);
    }

    /**
     * Always posts to the UI thread. The bundle is non-null only when the resume handler replays a
     * dialog.
     */
    private void a(final d_2 action, final Bundle dialogBundle, final Activity activity)
    {
        AppLovinSdkUtils.runOnUiThread(new i_2$2(this, action, activity, dialogBundle));
    }

    public void b(final boolean consentGranted)
    {
        // Does nothing in mode c_2.a_2.a. Otherwise the flag and p.y() are passed to a_2.
        if (a.ae().c() == c_2.a_2.a) return;

        com.applovin.impl.b.a_2.a(consentGranted, p.y());
    }

    public void a(final boolean consentRejected)
    {
        if (a.ae().c() == c_2.a_2.a) return;

        com.applovin.impl.b.a_2.b(consentRejected, p.y());
    }
}
