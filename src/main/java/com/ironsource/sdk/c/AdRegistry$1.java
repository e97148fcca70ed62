/*
 * Runnable that builds an AdContainerView for a controller, using the activity's application
 * context, and stores it in the registry's adViews map under adKey, replacing any earlier view
 * with the same key.
 */
package com.ironsource.sdk.c;

import android.app.Activity;

public final class AdRegistry$1 implements Runnable {

    public AdRegistry$1(AdRegistry registry, AdWebController controller, Activity activity, String adKey) {
        this.registry = registry;
        this.controller = controller;
        this.activity = activity;
        this.adKey = adKey;
    }

    @Override
    public final void run() {
        AdContainerView container = new AdContainerView(this.controller, this.activity.getApplicationContext());

        this.registry.adViews.put(this.adKey, container);
    }

    public AdRegistry registry;
    public AdWebController controller;
    public Activity activity;
    public String adKey;
}
