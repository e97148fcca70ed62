/*
 * Holds a shared logger for error reporting, plus an abstract handler whose onError receives an
 * error count, a payload and a message.
 */
package com.singular.sdk.internal;

import app.measurement.StringDecoder;
import app.session.TagLogger;

public final class ErrorLogger
{
    public static final TagLogger logger;

    static {
        StringDecoder.decode("");
        logger = new TagLogger(ErrorLogger.class.getSimpleName());
    }

    public abstract static class ErrorHandler
    {
        public abstract void onError(int errorCount, String errorPayload, String errorMessage);
    }
}
