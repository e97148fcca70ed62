/*
 * Singleton ReportCallback that turns a ReportTask's intercepted request into a JsonMessage with
 * code 1 and sub-code 2 or 3, then passes it to AdSdkManager. The work runs inline on
 * ExecutorUtils' special thread and is queued on the executor otherwise.
 */
package com.bytedance.sdk.openadsdk.c.stats;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.e.a.AdSdkManager;
import com.bytedance.sdk.component.e.a.message.JsonMessage;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.device.AppInfo2;
import com.bytedance.sdk.openadsdk.device.ExecutorUtils;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.report2.ReportTask;
import com.bytedance.sdk.openadsdk.report.event.InterceptedRequest;
import com.bytedance.sdk.openadsdk.track.report.ReportCallback;

import org.json.JSONObject;

class ReportSender implements ReportCallback {

    public static final ReportSender INSTANCE = new ReportSender();

    private ReportSender() {
    }

    @Override
    public void report(ReportTask task) {
        // The one-argument form always reports as not urgent.
        report(task, false);
    }

    @Override
    public void report(final ReportTask task, final boolean urgent) {
        runSafely(new NamedRunnable(StringDecoder.decodeString(""))
        {
            @Override
            public void run() {
              try {
                  InterceptedRequest request = task.getRequest();
                  // Tasks without a request are dropped without any signal.
                  if (request == null) {
                      return;
                  }

                  JSONObject object = request.getPayload();
                  JsonMessage message = new JsonMessage(AppInfo2.getMessageId(), object);
                  message.setPriority((byte) 0x00);
                  // Urgent reports get sub-code 2, others 3; code 1 matches EventUploader's
                  // signed-batch path.
                  message.setSubCode(urgent ? (byte) 2 : (byte) 3);
                  message.setCode((byte) 1);
                  // EventReporter is initialised before the request whenever AdSdkManager reports
                  // ready.
                  if (AdSdkManager.isReady()) {
                      EventReporter.init(AppContext.getContext(), MultiProcessUtils.isMultiProcess());
                  }
                  AdSdkManager.request(message);
              } catch (Throwable e) {
              }


            }
        });
    }

    /**
     * Nothing is buffered here, so flush has nothing to do.
     */
    @Override
    public void flush() {

    }

    /**
     * Runs the task directly on the special thread, otherwise hands it to the executor.
     */
    private void runSafely(NamedRunnable task) {
        if (task == null) {
            return;
        }

        // Off the special thread the task is queued with delay argument 5; on it, it runs at once.
        if (!ExecutorUtils.isOnSpecialThread()) {
            ExecutorUtils.submitTaskDelayed(task, 5);
        } else {
            task.run();
        }
    }
}
