/*
 * Captures the details of a failed request so they can be reported later, on whatever thread runs
 * this object. run passes them to the ErrorHandler with a fixed first argument of 0. The key is
 * read from the request data when run executes, not at construction.
 */
package app.ads;

import java.io.IOException;

public final class FailureReporter implements Runnable {
    public final RequestData data;
    public final ErrorHandler handler;
    public final RequestInfo request;
    public final ResponseInfo2 response;
    public final IOException exception;
    public final boolean retryable;

    public FailureReporter(RequestData requestData, final ErrorHandler errorHandler, final RequestInfo requestInfo,
                    final ResponseInfo2 responseInfo, IOException e, boolean retry) {
        this.data = requestData;
        this.handler = errorHandler;
        this.request = requestInfo;
        this.response = responseInfo;
        this.exception = e;
        this.retryable = retry;
    }

    @Override
    public final void run() {
        handler.report(0, this.data.key, request, this.response, exception, retryable);
    }
}
