/*
 * Runs one dynamic-render attempt inside a RenderSession. The constructor takes or builds a
 * DynamicRenderer, attaches the click listener and chooses a mode number from the source type.
 * render then registers a callback with the renderer. On success the host's render monitor
 * receives success, end and complete events and the session listener gets the renderer. On failure
 * the session either moves to its next renderer or the listener receives the error code.
 */
package com.bytedance.sdk.component.adexpress.render;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.DynamicView;
import com.bytedance.sdk.component.adexpress.dynamic.config.DynamicConfig;
import com.bytedance.sdk.component.adexpress.dynamic.measure.DynamicSource;
import com.bytedance.sdk.component.adexpress.dynamic.measure.TemplateLoader;
import com.bytedance.sdk.component.adexpress.dynamic.render.DynamicRenderer;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

/**
 * Dynamic render controller
 */
public class RenderController implements Renderable {
    private Context context;
    // AdModel
    private AdModel host;
    // Dynamic Render
    private DynamicRenderer renderer;
    // Theme Manager
    private ThemeStatusBroadcastReceiver themeReceiver;
    // 3 when the source is a TemplateLoader, otherwise 2
    private int renderMode;
    // Event Reporter
    private AdClickListener eventReporter;

    public RenderController(
            Context context, AdModel host,
            ThemeStatusBroadcastReceiver themeReceiver,
            boolean isCustomized,
            DynamicSource dynamicSource,
            AdClickListener eventReporter,
            DynamicConfig dynamicRenderConfig,
            DynamicRenderer dynamicRenderer
    ) {
        this.context = context;
        this.host = host;
        this.themeReceiver = themeReceiver;
        this.eventReporter = eventReporter;

        // A supplied renderer is used as given, so isCustomized and dynamicRenderConfig are then
        // unused; dynamicSource still sets renderMode below.
        if (dynamicRenderer != null) {
            renderer = dynamicRenderer;
        } else {
            renderer = new DynamicRenderer(
                    context,
                    themeReceiver,
                    isCustomized,
                    dynamicSource,
                    host,
                    dynamicRenderConfig
            );
        }
        renderer.setInteractionListener(eventReporter);

        if (dynamicSource instanceof TemplateLoader) {
            renderMode = 3;
        } else {
            renderMode = 2;
        }
    }

    /**
     * Returns the renderer's root view, or null if no renderer is set.
     */
    public DynamicView getDynamicView() {
        if (renderer != null) {
            return renderer.getRootView();
        }

        return null;
    }

    /**
     * Starts the dynamic render and reports the outcome to the session.
     *
     * @return always true
     */
    @Override
    public boolean render(final RenderSession session) {
        // The same renderMode value tags the start event and each later success or failure event
        // sent to the monitor.
        host.getRenderMonitor().onRenderStart(renderMode);
        renderer.onRenderSuccess(new AdRenderCallback() {
            @Override
            public void onRenderSuccess(View view, AdRenderResult adRenderResult) {
                // Once the session is completed, by this renderer or another one, a late success
                // is ignored and no monitor events are sent.
                if (session.isCompleted()) {
                    return;
                }

                host.getRenderMonitor().onRenderSuccess(getRenderMode());
                host.getRenderMonitor().onRenderEnd(getRenderMode());
                host.getRenderMonitor().onRenderComplete();

                CrashFiles callback = session.getListener();
                // The monitor events above are sent even without a listener, but the session then
                // stays uncompleted.
                if (callback == null) {
                    return;
                }

                callback.onRenderSuccess(renderer, adRenderResult);

                // The session is marked completed only after the listener has been told.
                session.setCompleted(true);
            }

            @Override
            public void onRenderFail(int errorCode) {
                // The third argument tells the monitor whether a fallback renderer follows this
                // one.
                host.getRenderMonitor().onRenderFail(getRenderMode(), errorCode, session.hasNextRenderer(RenderController.this));

                // Control passes to the next renderer in the session, and the listener hears of
                // the failure only when no renderer is left.
                if (session.hasNextRenderer(RenderController.this)) {
                    session.renderNext(RenderController.this);
                } else {
                    CrashFiles callback = session.getListener();
                    if (callback == null) {
                        return;
                    }
                    callback.onRenderFail(errorCode);
                }
            }
        });
        return true;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Only the renderer's views are released; pause and resume do nothing for this controller.
     */
    @Override
    public void destroy() {
        if (renderer != null) {
            renderer.releaseViews();
        }
    }

    private int getRenderMode() {
        return renderMode;
    }
}
