/*
 * Renders an ad from a dynamic template into a DynamicRootView and reports the outcome once.
 * onRenderSuccess is the entry point: it stores the callback, schedules a timeout and, after the
 * configured delay, runs render(). render() checks the template cache and asks the DynamicSource
 * to build a LayoutNode2 tree. When the tree arrives, the timeout is cancelled, children are
 * sorted and their coordinates made parent-relative, and the views are built on the main looper.
 * The root view is given this object as its render listener; onRenderResult passes only the first
 * result to the callback, and onClick forwards clicks to the interaction listener.
 */
package com.bytedance.sdk.component.adexpress.dynamic.render;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.AdExpressEvent;
import com.bytedance.sdk.component.adexpress.cache.ResourceCache;
import com.bytedance.sdk.component.adexpress.dynamic.engine.BuildCallback;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.Releasable;
import com.bytedance.sdk.component.adexpress.dynamic.measure.DynamicSource;
import com.bytedance.sdk.component.adexpress.dynamic.measure.TemplateLoader;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.bytedance.sdk.component.adexpress.render.AdClickListener;
import com.bytedance.sdk.component.adexpress.render.AdClickListener2;
import com.bytedance.sdk.component.adexpress.render.AdModel;
import com.bytedance.sdk.component.adexpress.render.AdRenderCallback;
import com.bytedance.sdk.component.adexpress.render.AdRenderResult;
import com.bytedance.sdk.component.adexpress.render.AdRenderer;
import com.bytedance.sdk.component.adexpress.dynamic.engine.DynamicConfig;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class DynamicRenderer implements AdRenderer, AdClickListener2 {
    private DynamicRootView rootView;
    private DynamicSource templateType;
    private AdModel adModel;
    /**
     * Pending timeout scheduled by onRenderSuccess; it is cleared once the layout tree has been
     * built.
     */
    private ScheduledFuture<?> timeoutFuture;
    private Context context;
    private AdRenderCallback renderCallback;
    private AdClickListener interactionListener;
    /**
     * Guards onRenderResult so the callback gets a single success or failure even if results
     * arrive more than once.
     */
    private AtomicBoolean rendered = new AtomicBoolean(false);

    @Override
    public View getView() {
        return getRenderRootView();
    }

    /**
     * The root view is created here and given this renderer as its render listener; nothing is
     * built until onRenderSuccess runs.
     */
    public DynamicRenderer(Context context, ThemeStatusBroadcastReceiver receiver, boolean debug, DynamicSource type,AdModel model,DynamicConfig config) {
        this.context = context;
        rootView = new DynamicRootView(context, receiver, debug, model,config);

        this.templateType = type;
        this.adModel = model;
        rootView.setRenderListener(this);
    }

    private void render() {
        adModel.getRenderTracker().onRenderStart(getRenderMode());
        // 检查缓存中是否存在该动态模板
        if (!ResourceCache.loadEntry(adModel.getTemplateInfo())) {
            // Error codes come in pairs keyed on the source type, here 123 for a TemplateLoader
            // and 113 otherwise, used when ResourceCache.loadEntry returns false.
            int errorCode = templateType instanceof TemplateLoader ? 123 : 113;
            rootView.notifyRenderFailed(errorCode);
            return;
        }

        templateType.setBuildCallback(new BuildCallback() {
            @Override
            public void onBuildComplete(final LayoutNode2 node) {
                // 取消超时任务
                cancelTimeout();
                // The timeout is cancelled as soon as the tree is built, so it limits only the
                // build, not the view rendering posted below.
                adModel.getRenderTracker().onBuildFinish(getRenderMode());

                // Sorting and offsetting run on whichever thread delivers the build result; only
                // the view work is posted to the main looper.
                sortChildren(node);
                //坐标转化为相对父节点的坐标
                offsetChildren(node);
                // android渲染在主线程中进行
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        renderWithData(node);
                    }
                });

                // Background settings are taken from the node after the post is queued, and only
                // when a node was delivered; a null node still reaches renderWithData, which
                // reports the failure.
                if (rootView!=null && node!=null){
                    rootView.setBgColor(node.getNodeType());
                    rootView.setBgMaterialCenterCalcColor(node.getAttributes());
                }
            }
        });
        // The callback is registered before build() so that a result delivered during the build
        // call is not missed.
        templateType.build(adModel);
    }

    /**
     * Works post-order: children are converted first because each one subtracts its parent's
     * coordinates, which must still be absolute at that point. A parent at (100, 50) with a child
     * at (130, 70) gives the child (30, 20). The parent is then made relative to its own parent,
     * and the root, having no parent, keeps its values.
     */
    private void offsetChildren(LayoutNode2 node){
        if (node==null){
            return;
        }
        List<LayoutNode2> children = node.getChildren();
        if (children!=null && children.size()>0){
            for (LayoutNode2 item: children){
                offsetChildren(item);
            }
        }

        LayoutNode2 parentCpp = node.getParent();
        if (parentCpp==null){
            return;
        }
        float nodeX = node.getX() - parentCpp.getX();
        float nodeY = node.getY() - parentCpp.getY();

        node.setX(nodeX);
        node.setY(nodeY);
    }

    private boolean hasChildViews() {
        return rootView != null && rootView.getChildCount() != 0;
    }

    private void cancelTimeout() {
        try {
            // cancel(false) lets a timeout task that has already started finish; a task that has
            // not yet started never runs.
            if (timeoutFuture != null && !timeoutFuture.isCancelled()) {
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
            Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Runs on the scheduled executor when the timeout fires. Only code 2, the value
     * onRenderSuccess passes, leads to a failure report: 127 for a TemplateLoader source and 117
     * otherwise.
     */
    public class TimeoutTask implements Runnable {

        private int errorCode;

        public TimeoutTask(int errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public void run() {
            if (errorCode == 2) {
                Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                int errorCode = templateType instanceof TemplateLoader ? 127 : 117;
                rootView.notifyRenderFailed(errorCode);
            }
        }
    }

    /**
     * 根据渲染数据构建DynamicRootView,该方法需要在主线程中执行
     *
     */
    private void renderWithData(LayoutNode2 node) {
        // A null tree fails with the same codes as a cache miss, 123 or 113.
        if (node == null) {
            int errorCode = templateType instanceof TemplateLoader ? 123 : 113;
            rootView.notifyRenderFailed(errorCode);
            return;
        }
        adModel.getRenderTracker().onViewRenderStart(getRenderMode());
        //开始渲染
        try {
            // Any exception from building the views becomes a 128 or 118 failure instead of
            // propagating to the main looper.
            rootView.render(node, getRenderMode());
        }catch (Exception e){
            int errorCode = templateType instanceof TemplateLoader ? 128 : 118;
            rootView.notifyRenderFailed(errorCode);
        }
    }

    /**
     * Each sibling list is sorted in ascending order of its style's bitrate value, and then every
     * non-null child is sorted the same way, so the whole tree is ordered level by level. A pair
     * in which either style is null compares as equal.
     */
    private void sortChildren(LayoutNode2 node) {
        if (node == null) {
            return;
        }
        List<LayoutNode2> list = node.getChildren();
        if (list != null && list.size() > 0) {
            //根据优先级比特大小从小到大排序
            Collections.sort(list, new Comparator<LayoutNode2>() {
                @Override
                public int compare(LayoutNode2 child1, LayoutNode2 child2) {
                    AdStyleConfig style1 = child1.getRenderConfig().getStyleConfig();
                    AdStyleConfig style2 = child2.getRenderConfig().getStyleConfig();
                    if (style1 == null || style2 == null) {
                        return 0;
                    }
                    return style1.getBitrate() >= style2.getBitrate() ? 1 : -1;
                }
            });
            for (LayoutNode2 child : list) {
                if (child == null) {
                    continue;
                }
                sortChildren(child);
            }
        }
    }

    @Override
    public void onRenderSuccess(AdRenderCallback callback) {
        this.renderCallback = callback;
        // The timeout clock starts before the render delay, so the delay counts against it: with a
        // 3000 ms timeout and a 500 ms delay, the build has about 2500 ms once render() begins. A
        // timeout of 0 schedules the failure immediately.
        int renderTimeout = adModel.getRenderTimeout();
        // A negative timeout fails at once with 127 or 117, and nothing is built.
        if (renderTimeout < 0) {
            int errorCode = templateType instanceof TemplateLoader ? 127 : 117;
            rootView.notifyRenderFailed(errorCode);
        }else{
            // 在指定时间后触发超时逻辑
            timeoutFuture = ThreadPools.getScheduledExecutor().schedule(new TimeoutTask(2), renderTimeout, TimeUnit.MILLISECONDS);

            // 延迟后进行渲染
            HandlerHolder.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    render();
                }
            }, adModel.getRenderDelay());
        }
    }

    @Override
    public int getRenderMode() {
        // Returns 3 for a TemplateLoader source and 2 otherwise; the same value goes to the render
        // tracker and to rootView.render.
        return templateType instanceof TemplateLoader ? 3 : 2;
    }

    public DynamicRootView getRootView() {
        return rootView;
    }

    public void releaseViews() {
        releaseChildViews(getRenderRootView());
    }

    public DynamicRootView getRenderRootView(){
        return getRootView();
    }

    /**
     * Depth-first: every descendant is released before the view itself, and any view implementing
     * Releasable, whether group or leaf, is released.
     */
    private void releaseChildViews(View childView) {
        if (childView == null) {
            return;
        }
        if (childView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) childView).getChildCount(); i++) {
                releaseChildViews(((ViewGroup) childView).getChildAt(i));
            }
        }
        if (childView instanceof Releasable) {
            ((Releasable) childView).release();
        }
    }

    public void setInteractionListener(AdClickListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void onRenderResult(AdRenderResult result) {
        // The first call wins; later results, including a failure reported after a success, are
        // ignored.
        if (rendered.get()) {
            return;
        }
        rendered.set(true);
        // Success also requires at least one child in rootView; otherwise the result's error code
        // is reported. renderCallback is set in onRenderSuccess, which must have run first.
        if (result.isRenderable() && hasChildViews()) {
            // The root is given MATCH_PARENT FrameLayout params before it is handed to the
            // callback.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(params);
            renderCallback.onSuccess(getRenderRootView(),result);
        } else {
            renderCallback.onFail(result.getErrorCode());
        }
    }


    @Override
    public void onClick(View view, int clickType, AdExpressEvent event) {
        // Clicks are dropped while no interaction listener is set.
        if (interactionListener != null) {
            interactionListener.onClick(view, clickType, event);
        }
    }
}
