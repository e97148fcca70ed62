/*
 * Drives the countdown label of a pair-style ad for an AdCardBinder. On each tick it stores the
 * whole seconds left in the binder, writes a label chosen by the device language prefix, and bumps
 * the binder's tick count. When the countdown finishes it passes the stored params to
 * AdCardBinder.finishCallback, which notifies a CampaignListener and releases the binder.
 */
package com.anythink.expressad.video.dynview.style;

import app.ads.LogStringHelper;

import text.LogUtils;

import app.measurement.StringDecoder;

import android.content.Context;
import android.widget.TextView;

import com.anythink.core.common.adselect.DeviceInfo;
import com.anythink.expressad.foundation.util.ResourceUtils;
import com.anythink.expressad.video.dynview.util.timer.CountdownListener;

import java.util.Map;

final class CountdownCallback implements CountdownListener {
    public final AdCardBinder binder;
    public final TextView timerView;
    public final Map params;

    @Override
    public final void onTick(long millisUntilFinished) {
        // Seconds are truncated, so 4,700 ms left shows 4 and a later resume restarts from 4,000
        // ms.
        AdCardBinder.setRemainingSeconds(
                binder, ((int) (millisUntilFinished / 1000L)));
        long second = AdCardBinder.getRemainingSeconds(binder);

        Context context = timerView.getContext();

        // 根据系统语言拼接剩余秒数文案
        String language = DeviceInfo.getLanguage(context);
        String text;

        // The first two prefixes share one label, the number followed by a space and a string
        // resource; the other branches build the label with a prefix and an empty suffix.
        if (language.startsWith(StringDecoder.decode(""))
                || language.startsWith(StringDecoder.decode(""))) {
            text = second + " " +
                    context.getString(ResourceUtils.getResourceId(context, StringDecoder.decode(
                            ""), StringDecoder.decode("")));
        } else if (language.startsWith(StringDecoder.decode(""))) {
            text = LogUtils.build(new StringBuilder(StringDecoder.decode("")), second, "");
        } else if (language.startsWith(StringDecoder.decode(""))) {
            text = LogStringHelper.build("", new StringBuilder().append(second));
        } else if (language.startsWith(StringDecoder.decode(""))) {
            text = LogUtils.build(new StringBuilder(StringDecoder.decode("")), second, "");
        } else if (language.startsWith(StringDecoder.decode(""))) {
            text = LogUtils.build(new StringBuilder(StringDecoder.decode("")), second, "");
        } else if (language.startsWith(StringDecoder.decode(""))) {
            text = LogUtils.build(new StringBuilder(StringDecoder.decode("")), second, "");
        } else {
            // Any language that matches no earlier prefix gets this default label.
            text = LogUtils.build(new StringBuilder(StringDecoder.decode("")), second, "");
        }

        timerView.setText(text);
        // Read and write go through separate accessors, so the increment is not atomic.
        AdCardBinder.setTickCount(
                binder, AdCardBinder.getTickCount(binder) + 1L);

    }

    @Override
    public final void onFinish() {
        // Finish is handled only if params holds a CampaignListener under the expected key.
        AdCardBinder.finishCallback(binder, params);
    }


    public CountdownCallback(AdCardBinder binder, TextView timerView, Map params) {
        this.binder = binder;
        this.timerView = timerView;
        this.params = params;
    }
}
