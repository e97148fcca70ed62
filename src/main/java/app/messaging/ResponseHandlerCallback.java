/*
 * Handles reply messages for a request manager. The reply's arg1 is the request id. The matching
 * request is removed and the manager advanced under the manager's lock, and then the request is
 * completed from the reply data outside the lock.
 */
package app.messaging;

import app.measurement.StringDecoder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.cloudmessaging.zzq;

public final class ResponseHandlerCallback implements Handler.Callback {
    public final RequestManager manager;

    public ResponseHandlerCallback(RequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean handleMessage(Message message) {
        RequestManager manager = this.manager;
        int requestId = message.arg1;

        if (Log.isLoggable(StringDecoder.decodeString(""), 3)) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        }

        MessageRequest request;
        synchronized (manager) {
            request = manager.requests.get(requestId);

            if (request == null) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                // An unknown id, such as one already expired by a timeout, is dropped; returning
                // true marks the message as handled either way.
                return true;
            }

            manager.requests.remove(requestId);
            manager.runNext();
        }

        Bundle data = message.getData();
        // A true boolean flag in the data fails the request with an exception; otherwise the
        // subclass parses the Bundle.
        if (data.getBoolean(StringDecoder.decodeString(""), false)) {
            request.setException(new zzq(StringDecoder.decodeString(""), null));
        } else {
            request.handleResult(data);
        }

        return true;
    }
}
