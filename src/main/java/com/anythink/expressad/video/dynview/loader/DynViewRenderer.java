/*
 * Renders a dynamic ad view and reports the outcome through a callback. The template configuration
 * is either passed in or built from a campaign list. It is checked, its layout resource is
 * inflated, and the view is bound to the configuration. The view manager then builds the final
 * view tree. Rendering starts as soon as an instance is constructed, and the caller sees the
 * result only as a success result or an error code on the callback.
 */
package com.anythink.expressad.video.dynview.loader;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.util.ResourceUtils;
import com.anythink.expressad.video.dynview.DynViewConfig;
import com.anythink.expressad.video.dynview.DynViewResult;
import com.anythink.expressad.video.dynview.builder.DynViewBinder;
import com.anythink.expressad.video.dynview.builder.DynViewManager;
import com.anythink.expressad.video.dynview.error.DynViewError;
import com.anythink.expressad.video.dynview.style.DynViewConfigFactory;
import com.anythink.expressad.video.dynview.listener.ViewReadyListener;
import com.anythink.expressad.video.dynview.listener.DynViewCallback;

import java.util.List;
import java.util.Map;

public final class DynViewRenderer {

    /**
     * The factory builds the configuration from the context and campaigns first; if it returns
     * null, render reports a renderer error.
     */
    public DynViewRenderer(Context context, List<Campaign2> campaign2s, DynViewCallback dynViewCallback, Map<String, Object> map) {
        new DynViewConfigFactory();
        render(DynViewConfigFactory.createTemplateConfig(context, campaign2s), dynViewCallback, map);
    }

    public DynViewRenderer(DynViewConfig dynViewConfig, DynViewCallback dynViewCallback, Map<String, Object> map) {
        render(dynViewConfig, dynViewCallback, map);
    }

    /**
     * The checks run in a fixed order. A null callback ends silently because there is nowhere to
     * report. After that, a null config, a missing context and an empty resource name each report
     * their own error and stop before any inflation.
     */
    private void render(final DynViewConfig dynViewConfig, final DynViewCallback dynViewCallback, Map<String, Object> map) {
        View dynamicView;
        if (dynViewCallback != null) {
            if (dynViewConfig == null) {
                dynViewCallback.onRenderFailed(DynViewError.DYNVIEW_RENDERER_ERROR);
                return;
            } else if (dynViewConfig.getContext() == null) {
                dynViewCallback.onRenderFailed(DynViewError.DYNVIEW_CONTEXT_ERROR);
                return;
            } else if (TextUtils.isEmpty(dynViewConfig.getResourceName())) {
                dynViewCallback.onRenderFailed(DynViewError.DYNVIEW_PACKAGE_NAME_ERROR);
                return;
            } else {
                // Looks up the layout id by the configured resource name under the decoded
                // resource type, then inflates it with no parent, so the new view is not attached
                // to any hierarchy.
                int resourceId = ResourceUtils.getResourceId(dynViewConfig.getContext(), dynViewConfig.getResourceName(), StringDecoder.decodeString("otvon+nV"));
                dynamicView = LayoutInflater.from(dynViewConfig.getContext()).inflate(resourceId, null);
            }
        } else {
            return;
        }
        // The binder receives the inflated view and its config before the manager builds from
        // them.
        DynViewBinder.getInstance();
        DynViewBinder.bind(dynamicView, dynViewConfig);
        // The listener translates the builder outcome. Success wraps the root view and the child
        // view list in a prepared result, and failure forwards the builder's error unchanged.
        DynViewManager.getInstance().buildView(dynamicView, dynViewConfig, map, new ViewReadyListener() {
            @Override
            public final void onViewBuilt(View view, List<View> list) {
                DynViewResult dynViewResult = new DynViewResult();
                dynViewResult.setView(view);
                dynViewResult.setViews(list);
                dynViewResult.prepare();
                dynViewCallback.onRenderSuccess(dynViewResult);
            }

            @Override
            public final void onBuildFailed(DynViewError dynViewError) {
                dynViewCallback.onRenderFailed(dynViewError);
            }
        });
    }
}
