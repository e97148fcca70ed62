/*
 * Sends service requests over a bound connection that exists only when the app's signature check
 * passes. The constructor decides once whether that connection is built. submitRequest then either
 * logs and drops the request, or wraps it with a new TaskCompletionSource in a ReportTask2 and
 * submits it. The bind intent and the logger are statics shared by all instances.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;

@TargetApi(18)
@SuppressLint({"RestrictedApi"})
public final class ServiceConnector2
{
    public static final BinderLogger logger = new BinderLogger(Strings.Strings.decode(""));
    @Nullable
    public final ServiceBinder connection;
    public final String packageName;
    public static final Intent bindIntent = new Intent(Strings.Strings.decode("")).setPackage(Strings.Strings.decode(""));

    public ServiceConnector2(Context context)
    {
        // A failed check leaves connection null for the whole lifetime of the object; packageName
        // is recorded either way.
        if (AppSignatureChecker.hasValidSignature(context)) {
            // Reads the binder's shared lock before the binder is built.
            Object lock = ServiceBinder.LOCK;
            Context applicationContext = context.getApplicationContext();
            Strings.Strings.decode("");
            this.connection = new ServiceBinder(applicationContext, logger, bindIntent);
        } else {
            this.connection = null;
        }
        this.packageName = context.getPackageName();
    }

    public final void submitRequest(ServiceRequest request, ServiceCallback callback, int maxRetries)
    {
        // With no connection, the request is dropped after a log line and the callback is not
        // called.
        if (this.connection == null) {
            Object[] args = {Strings.Strings.decode("")};
            logger.log(Strings.Strings.decode(""), args);
            return;
        }
        // A new completion source is made for each request and handed both to ReportTask2 and to
        // submit, so the task and the connection share it.
        TaskCompletionSource<Object> tcs = new TaskCompletionSource<>();
        ReportTask2 report = new ReportTask2(this, tcs, request, maxRetries, callback, tcs);
        this.connection.submit(report, tcs);
    }
}
