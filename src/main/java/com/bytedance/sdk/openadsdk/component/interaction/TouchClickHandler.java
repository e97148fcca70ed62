/*
 * Extends NativeClickHandler to tag each click with a click source before the base class handles
 * it. Afterwards it dispatches the handler's event to ViewabilityManager with code 9.
 */
package com.bytedance.sdk.openadsdk.component.interaction;

import app.measurement.StringDecoder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.click.BaseTracker;
import com.bytedance.sdk.openadsdk.core.click.NativeClickHandler;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.visibility.ViewabilityManager;

public class TouchClickHandler extends NativeClickHandler {

    public TouchClickHandler(@NonNull Context context, @NonNull AdModel adModel, @NonNull String str, int downloaderType) {
        super(context, adModel, str, downloaderType);
    }

    @Override
    public void onClick(View view, float downX, float downY, float upX, float upY, SparseArray<BaseTracker.ViewInfoItem> viewInfos, boolean isValid) {
        // Picks the source by comparing the clicked view's id with an id looked up by resource
        // name. The source is set before super.onClick, so it is already in place while the base
        // class handles the click.
        if (view.getId() == ResourceUtils.getId(AppContext.getContext(), StringDecoder.decodeString(""))) {
            setClickSource(StringDecoder.decodeString(""));
        } else {
            setClickSource(StringDecoder.decodeString(""));
        }
        super.onClick(view, downX, downY, upX, upY, viewInfos, isValid);
        // event is an inherited field. It is dispatched only after the base click handling has
        // returned.
        ViewabilityManager.dispatchEvent(event, 9);
    }

}
