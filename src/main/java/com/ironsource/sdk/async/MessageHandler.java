/*
 * Routes Messages on a given looper to a FileListener: the what field selects success or failure,
 * and obj carries the CachedFile. ThreadRunner.release clears the public listener field.
 */
package com.ironsource.sdk.async;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ironsource.environment.ErrorCodes;
import com.ironsource.sdk.data.CodeMessage;
import com.ironsource.sdk.file.CachedFile;
import com.ironsource.sdk.utils.Logger;

public final class MessageHandler
        extends Handler {

    public FileListener listener;

    public MessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {

        // With no listener attached, the message is only logged and dropped, so results arriving
        // after release reach no one.
        if (listener == null) {
            Logger.i(StringDecoder.decodeString(""), new StringBuilder(StringDecoder.decodeString("")).append(message.toString()).toString());
            return;
        }

        // Catching Throwable keeps a bad cast of obj, or an exception thrown by the listener, from
        // escaping into the looper thread.
        try {

            // 1016 reports success, any other value is an error code
            if (message.what == 1016) {
                listener.onSuccess((CachedFile)message.obj);
            } else {
                // The raw what value is both the CodeMessage code and the key for its text from
                // ErrorCodes.messageFor.
                int code = message.what;
                String statusMessage = ErrorCodes.messageFor(code);
                final CodeMessage errorCode =
                        new CodeMessage(
                                code,
                                statusMessage
                        );

                listener.onFailure((CachedFile)message.obj, errorCode);
            }

        } catch (Throwable exception) {
            Logger.i(StringDecoder.decodeString(""), new StringBuilder(StringDecoder.decodeString("")).append(exception.getMessage()).toString());
            exception.printStackTrace();
        }
    }
}
