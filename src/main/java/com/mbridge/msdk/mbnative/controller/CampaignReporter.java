/*
 * Gathers three sets of stored records from the local database, formats each into report text, and
 * posts the joined text with the unit id to the report URL. It runs on the calling thread up to
 * the post. It does nothing when the context or unit id is missing or the table holds no rows, and
 * it swallows every exception after printing it.
 */
package com.mbridge.msdk.mbnative.controller;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.HashUtil;
import com.mbridge.msdk.foundation.entity.JsonWriter2;
import com.mbridge.msdk.foundation.same.net.config.UrlConfig;
import com.mbridge.msdk.foundation.same.net.params.BaseParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.ImpressionReporter;
import com.mbridge.msdk.foundation.same.report.request.ReportRequest;
import com.mbridge.msdk.foundation.same.report.request.ReportResponseListener;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.util.List;

public class CampaignReporter {
    private static final String TAG = "com.mbridge.msdk.mbnative.controller.c";

    public static String getTag() {
        return TAG;
    }

    /**
     * Each set is queried with its own key and formatted by its matching formatter. The texts are
     * then appended in the order main, secondary, tertiary, which differs from the query order,
     * and empty parts are skipped. Example: if only the secondary text is non-empty, the posted
     * data is exactly that text.
     */
    public static void reportCampaignData(Context context, String unitId) {
        if (context != null) {
            try {
                HashUtil hashUtil = HashUtil.getInstance(DatabaseHelper.getInstance(context));
                if (TextUtils.isEmpty(unitId) || hashUtil == null || hashUtil.getCount() <= 0) {
                    return;
                }
                List<JsonWriter2> secondaryRecords = hashUtil.query(StringDecoder.decodeString(""));
                List<JsonWriter2> reportRecords = hashUtil.query(StringDecoder.decodeString(""));
                List<JsonWriter2> tertiaryRecords = hashUtil.query(StringDecoder.decodeString(""));
                String report = JsonWriter2.formatReport(reportRecords);
                String secondaryReport = JsonWriter2.formatSecondaryReport(secondaryRecords);
                String tertiaryReport = JsonWriter2.formatTertiaryReport(tertiaryRecords);
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(report)) {
                    sb.append(report);
                }
                if (!TextUtils.isEmpty(secondaryReport)) {
                    sb.append(secondaryReport);
                }
                if (!TextUtils.isEmpty(tertiaryReport)) {
                    sb.append(tertiaryReport);
                }
                // Nothing is sent when all three formatted parts are empty.
                if (TextUtils.isEmpty(sb.toString())) {
                    return;
                }
                String data = sb.toString();
                if (TextUtils.isEmpty(data) || TextUtils.isEmpty(unitId)) {
                    return;
                }
                try {
                    BaseParams request = new ReportRequest(context);
                    RequestParams requestParams = ImpressionReporter.buildUnitParams(data, context, unitId);
                    // Both tracking callbacks are empty, so the upload's success or failure goes
                    // unrecorded, and no records are removed here in either case.
                    request.post(0, UrlConfig.getInstance().reportUrl, requestParams, new ReportResponseListener() {
                        public final void onTrackingFail(String message) {
                        }

                        public final void onTrackingSuccess(String message) {
                        }
                    });
                } catch (Exception ex) {
                    // A failure to build or send the request is printed and also logged with its
                    // message. The inner catch keeps that logging apart from the outer catch,
                    // which only prints.
                    ex.printStackTrace();
                    LogUtils.d(TAG, ex.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
