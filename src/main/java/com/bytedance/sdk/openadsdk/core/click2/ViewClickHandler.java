/*
 * Turns a click on a view into an AdClickInfo record and hands it to the registered
 * AdClickListener2. The impression and click views are held only through weak references. When a
 * click view has been set, its on-screen position and size are folded into each record. If
 * setListener has not been called, sendClick does nothing. If setClickView is never called, the
 * position and size stay zero.
 */
package com.bytedance.sdk.openadsdk.core.click2;

import app.measurement.StringDecoder;

import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.interact.DynamicConfig;
import com.bytedance.sdk.component.adexpress.render.AdClickListener2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.click.BaseTracker;
import com.bytedance.sdk.openadsdk.core.model.AdClickInfo;
import com.bytedance.sdk.openadsdk.device.ScreenUtils;

import java.lang.ref.WeakReference;

public class ViewClickHandler extends BaseTracker implements DynamicConfig {
    public WeakReference<View> impressionView;
    public WeakReference<View> clickView;
    private AdClickListener2 listener;

    @Override
    public void setListener(AdClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void setImpressionView(View view) {
        this.impressionView = new WeakReference<>(view);
    }

    @Override
    public void sendClick(View view, float x, float y,
                          float x1, float y1, SparseArray<BaseTracker.ViewInfoItem> idGenerator,
                          boolean isCloseBtn) {
        // The view's plain tag must be an Integer, because it is unboxed here as the scale type
        // passed to the listener. A null tag or a tag of another type throws before anything is
        // sent, and isCloseBtn is not forwarded.
        int scaleType = (int) view.getTag();
        sendClick(view, scaleType, x, y, x1, y1, idGenerator);
    }

    private void sendClick(View view, int scaleType, float x, float y,
                          float x1, float y1, SparseArray<BaseTracker.ViewInfoItem> idGenerator) {
        if (listener != null) {
            // Both arrays default to zero, so the record still builds when no click view is set or
            // when the screen helpers return null.
            int[] ori = new int[] {0, 0};
            int[] sz = new int[] {0, 0};
            if (clickView != null) {
                int[] clickLoc = ScreenUtils.getVisibleLocationOnScreen(clickView.get());
                if (clickLoc != null) {
                    ori = clickLoc;
                }
                int[] clickSz = ScreenUtils.getViewSize(clickView.get());
                if (clickSz != null) {
                    sz = clickSz;
                }
            }
            String econClick = "";
            try {
                // Reads a second tag keyed by a resource id looked up at run time. Any failure in
                // the lookup or the read leaves the empty string, so this tag is optional.
                econClick = view.getTag(ResourceUtils.getId(view.getContext(), StringDecoder.decodeString(""))) != null ? String.valueOf(
                        view.getTag(ResourceUtils.getId(view.getContext(), StringDecoder.decodeString("")))) : econClick;
            } catch(Exception ignored) {

            }
            // this.x, this.y and this.clickData come from BaseTracker, so the record carries
            // whatever tracker state it holds at click time, next to the caller's start and end
            // points.
            AdClickInfo clickInfo =
                    (new AdClickInfo.AdClickInfoBuilder()).setStartX(x).setStartY(y).setEndX(x1).setEndY(y1)
                            .setTrackerX(this.x).setTrackerY(this.y).setViewX(ori[0]).setViewY(ori[1]).setViewWidth(sz[0])
                            .setViewHeight(sz[1]).setViewInfos(idGenerator).setClickData(this.clickData)
                            .setViewTag(econClick)
                            .build();
            listener.onClick(view, scaleType, clickInfo);
        }
    }

    @Override
    public void setClickView(View view) {
        this.clickView = new WeakReference<>(view);
    }
}
