/*
 * Renders through a RenderBinder. render records a native render start on the host's monitor and
 * then gives the binder a callback that forwards success or failure to the session listener.
 * bindData passes render data to the binder.
 */
package com.bytedance.sdk.component.adexpress.render;

import android.content.Context;
import android.view.View;

/**
 * Simple render controller
 */
public class SimpleRenderController implements Renderable {
    private Context context;
    // Render Binder
    private RenderBinder binder;
    // AdModel
    private AdModel host;

    public SimpleRenderController(
            Context context, AdModel host,
            RenderBinder binder
    ) {
        this.context = context;
        this.binder = binder;
        this.host = host;
    }

    /**
     * Starts the render through the binder and reports the outcome to the session.
     *
     * @return always true
     */
    @Override
    public boolean render(final RenderSession session) {
        host.getRenderMonitor().onNativeRenderStart();
        binder.render(
                new AdRenderCallback() {
                    @Override
                    public void onRenderSuccess(View view, AdRenderResult renderResult) {
                        // A success that arrives after the session is completed is dropped. Unlike
                        // the dynamic controller, this one marks the session completed even when
                        // there is no listener.
                        if (session.isCompleted()) {
                            return;
                        }

                        CrashFiles callback = session.getListener();
                        if (callback != null) {
                            callback.onRenderSuccess(binder, renderResult);
                        }

                        session.setCompleted(true);
                    }

                    @Override
                    public void onRenderFail(int errorCode) {
                        CrashFiles callback = session.getListener();
                        if (callback != null) {
                            callback.onRenderFail(errorCode);
                        }
                    }
                }
        );
        return true;
    }

    public void bindData(RenderData data) {
        binder.setRenderData(data);
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void destroy() {}
}
