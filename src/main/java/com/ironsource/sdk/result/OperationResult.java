package com.ironsource.sdk.result;

import android.support.v4.media.session.xQ_2;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.sdk.data.AdLoadTracker;

import static app.measurement.StringDecoder.decodeString;

/**
 * Result of an operation: a success flag and an optional error.
 */
public class OperationResult {
    public boolean succeeded;
    public IronSourceError error;

    public OperationResult() {
        succeeded = true;
        error = null;
    }

    @Override
    public String toString() {
        StringBuilder sb;

        if (isSuccess()) {
            sb = new StringBuilder(decodeString(""));
            sb.append(succeeded);
        } else {
            sb = new StringBuilder(decodeString(""));
            xQ_2.R(sb, succeeded, "");
            sb.append(error);
        }

        return sb.toString();
    }

    /**
     * Marks the operation as having failed.
     *
     * @param error {@link IronSourceError} that occurred
     */
    public void fail(IronSourceError error) {
        succeeded = false;
        this.error = error;
    }

    public boolean isSuccess() {
        return succeeded;
    }

    /**
     * Gets the possible error that occurred.
     *
     * @return the error, or null if none was set
     */
    public IronSourceError getError() {
        return error;
    }

    /**
     * Title, message and details strings for a given status.
     */
    public static final class ResultMessage {
        public String title;
        public String message;
        public String details;

        public static ResultMessage fromStatus(AdLoadTracker.Status status) {
            final ResultMessage result = new ResultMessage();

            if (status == AdLoadTracker.Status.READY) {
                result.title = decodeString("");
                result.message = decodeString("");
                result.details = decodeString("");
            } else if (status == AdLoadTracker.Status.LOADING) {
                result.title = decodeString("");
                result.message = decodeString("");
                result.details = decodeString("");
            } else if (status == AdLoadTracker.Status.FAILED) {
                result.title = decodeString("");
                result.message = decodeString("");
                result.details = decodeString("");
            }

            return result;
        }
    }
}
