/*
 * Holds one messaging request: its id, type and payload, plus a TaskCompletionSource whose task
 * callers wait on. Subclasses turn a reply Bundle into a result in handleResult and report whether
 * the request may be retried. setResult and setException complete the task, after an optional
 * debug-level logging check.
 */
package app.messaging;

import app.ads.StringBuilderUtils;
import app.measurement.StringDecoder;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.cloudmessaging.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class MessageRequest<T> {
    /**
     * The task can be completed only once through setResult or setException; setting a completed
     * TaskCompletionSource a second time throws IllegalStateException.
     */
    public final TaskCompletionSource<T> completionSource;
    /**
     * Managers use this id as the key for the request in their requests map, and reply messages
     * carry it in arg1.
     */
    public final int messageId;
    public final Bundle data;
    public final int type;

    public MessageRequest(int messageId, int type, Bundle data) {
        this.completionSource = new TaskCompletionSource<T>();
        this.messageId = messageId;
        this.type = type;
        this.data = data;
    }

    public abstract void handleResult(Bundle bundle);

    public abstract boolean isRetryable();

    public final void setException(zzq exception) {
        if (Log.isLoggable(StringDecoder.decodeString(""), 3)) {
            String self = String.valueOf(this);
            String error = String.valueOf(exception);
            new StringBuilder(self.length() + 14 + error.length());
            StringBuilderUtils.checkStrings("", "", "");
        }

        this.completionSource.setException(exception);
    }

    public final void setResult(T result) {
        if (Log.isLoggable(StringDecoder.decodeString(""), 3)) {
            String self = String.valueOf(this);
            String value = String.valueOf(result);
            new StringBuilder(self.length() + 16 + value.length());
            StringBuilderUtils.checkStrings("", "", "");
        }

        this.completionSource.setResult(result);
    }

    @Override
    public final String toString() {
        int type = this.type;
        int id = this.messageId;
        // Because isRetryable is abstract, the text depends on the subclass. The 55 is only the
        // builder's starting capacity, which grows as needed.
        boolean retryable = this.isRetryable();
        StringBuilder builder = new StringBuilder(55);
        builder.append(StringDecoder.decodeString(""));
        builder.append(type);
        builder.append(StringDecoder.decodeString(""));
        builder.append(id);
        builder.append(StringDecoder.decodeString(""));
        builder.append(retryable);
        builder.append(StringDecoder.decodeString(""));
        return builder.toString();
    }
}
