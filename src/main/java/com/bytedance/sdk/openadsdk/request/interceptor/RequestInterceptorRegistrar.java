/*
 * Forwards executor monitoring events to the report manager, turning each event into a report
 * task. The task builds a record with a fixed category whose label is the string form of the
 * event's data.
 */
package com.bytedance.sdk.openadsdk.request.interceptor;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.executor.ExecutorMonitor;
import com.bytedance.sdk.component.executor.event.ExecutorEvent;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.report2.ReportManager;
import com.bytedance.sdk.openadsdk.report2.ReportTask;
import com.bytedance.sdk.openadsdk.report.event.EventBuilder;
import com.bytedance.sdk.openadsdk.report.event.InterceptedRequest;

public class RequestInterceptorRegistrar implements ExecutorMonitor {
    @Override
    public void onEvent(final ExecutorEvent payload) {
        ReportManager.getInstance().submitTask(new ReportTask() {
            @Override
            public InterceptedRequest buildEvent() throws Exception {
                // These checks run when the task builds its event, not when onEvent is called. The
                // task returns null when reporting is disabled or the event or its data is null.
                if (AppContext.getSettings().isEventReportEnabled() && payload != null && payload.getData() != null) {
                    return EventBuilder.create().setCategory(StringDecoder.decodeString("")).setLabel(payload.getData().toString());
                }
                return null;
            }
        });
    }
}
