/*
 * Builds and shows a modal confirmation dialog for an ad result and reports the user's choice.
 * showDialog resolves the layout, view ids, texts and theme by name through
 * ArrayUtils.getResourceId against the SDK application context, then fills in a title taken from
 * the ad result. It wires two buttons: cancel reports progress code 7 and closes, while confirm
 * reports 8, runs Advertisement.checkOffer and reports 9 only if the check returns true. The
 * placementId and sourceId set in the constructor accompany every report.
 */
package com.anythink.basead.model;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.AbstractAdUnit;
import com.anythink.core.common.model.AdBase;
import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.adselect.ArrayUtils;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.basead.click.Advertisement;

public final class ExitDialog extends AdBase {
    public String placementId;
    public String sourceId;

    /**
     * Stores the ad result in the inherited adResult field, which all four static accessors read.
     */
    public ExitDialog(AdResultInfo adResultInfo, String placementId, String sourceId) {
        this.placementId = placementId;
        this.sourceId = sourceId;
        this.adResult = adResultInfo;
    }

    /**
     * getCloseOffer, getDownloadOffer, getCheckOffer and getRewardOffer all return the same
     * adResult, so every report and the check use one object.
     */
    public static AdResultInfo getCloseOffer(ExitDialog exitDialog) {
        return exitDialog.adResult;
    }

    @Override
    public final void showDialog(final Activity activity) {
        try {
            // The title prefers the tracking id of an AbstractAdUnit. For other types, or a null
            // or empty id, it falls back to getName, which throws when adResult is null, and the
            // outer catch then skips the dialog.
            String title = this.adResult instanceof AbstractAdUnit ? ((AbstractAdUnit) this.adResult).getTrackingId() : "";
            if (TextUtils.isEmpty(title)) {
                title = adResult.getName();
            }

            final Context context = SdkManager.getInstance().getAppContext();
            // Views are inflated with the activity's inflater, but ids and strings are resolved in
            // the application context. If a lookup yields an id that does not exist, inflate or
            // getString throws and the catch skips the dialog.
            View view = LayoutInflater.from(activity).inflate(ArrayUtils.getResourceId(context, StringDecoder.decodeString(""), StringDecoder.decodeString("")), null, false);
            TextView titleView = (TextView) view.findViewById(ArrayUtils.getResourceId(context, StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            TextView cancelView = (TextView) view.findViewById(ArrayUtils.getResourceId(context, StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            TextView confirmView = (TextView) view.findViewById(ArrayUtils.getResourceId(context, StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            String titlePrefix = context.getString(ArrayUtils.getResourceId(SdkManager.getInstance().getAppContext(), StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            String cancelText = context.getString(ArrayUtils.getResourceId(SdkManager.getInstance().getAppContext(), StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            String confirmText = context.getString(ArrayUtils.getResourceId(SdkManager.getInstance().getAppContext(), StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            titleView.setText(titlePrefix + StringDecoder.decodeString("") + title + StringDecoder.decodeString(""));
            cancelView.setText(cancelText);
            confirmView.setText(confirmText);
            final Dialog dialog = new Dialog(activity, ArrayUtils.getResourceId(context, StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            dialog.setContentView(view);
            // Not cancelable, so a back press or a touch outside does not close it; only the two
            // button handlers dismiss it.
            dialog.setCancelable(false);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    // Only dismiss is wrapped in a try here, so the report runs unguarded before
                    // it.
                    AdEventReporter.reportProgress(sourceId, getCloseOffer(ExitDialog.this).getUnitId(), placementId, 7, null, 0L, 0L);

                    try {
                        dialog.dismiss();
                    } catch (Throwable throwable) {
                    }
                }
            });
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    // The whole handler is guarded. If reporting or checkOffer throws, dismiss is
                    // never reached and the dialog stays open.
                    try {
                        AdEventReporter.reportProgress(sourceId, getDownloadOffer(ExitDialog.this).getUnitId(), placementId, 8, null, 0L, 0L);
                        if (Advertisement.checkOffer(context, getCheckOffer(ExitDialog.this))) {
                            AdEventReporter.reportProgress(sourceId, getRewardOffer(ExitDialog.this).getUnitId(), placementId, 9, null, 0L, 0L);
                        }

                        dialog.dismiss();
                    } catch (Throwable throwable) {

                    }
                }
            });
            // Any Throwable while building or showing is swallowed, so callers get no sign that
            // nothing appeared.
            dialog.show();
        } catch (Throwable throwable) {
        }

    }

    public static AdResultInfo getDownloadOffer(ExitDialog exitDialog) {
        return exitDialog.adResult;
    }

    public static AdResultInfo getCheckOffer(ExitDialog exitDialog) {
        return exitDialog.adResult;
    }

    public static AdResultInfo getRewardOffer(ExitDialog exitDialog) {
        return exitDialog.adResult;
    }
}
