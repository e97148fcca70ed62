/*
 * Logger that ignores warnings and errors. It forwards only formatted calls, passing the raw
 * argument array to the LogManager singleton's logger.
 */
package com.bykv.vk.openvk.preload.geckox.logging;

import app.measurement.StringDecoder;

import com.bykv.vk.openvk.preload.geckox.codec.LogManager;

final class TraceLogger implements Logger2
{
    public TraceLogger() {}

    @Override
    public final void logWarning(String tag, String message, Throwable throwable) {}

    @Override
    public final void logError(String tag, String message, Throwable throwable) {}

    @Override
    public final void logFormatted(String tag, Object... args) {
        // Null arguments are skipped, and any failure from the shared logger is swallowed, so
        // callers never see an exception.
        if (args == null) {
            StringDecoder.decodeString("");
            return;
        }
        try {
            LogManager.getInstance().logger.log(args);
        } catch (Throwable throwable) {
            // ignore
        }
    }
}
