/*
 * Task continuation that runs after an earlier task. If that task succeeded, it builds a message
 * from the SignalBuilder and sends its bytes, with the stored request type, through the resulting
 * SignalClient's session. A failed task returns false. A successful one returns true whether or
 * not the client was connected and whether or not a RemoteException occurred.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

public final class SignalSubmitContinuation implements Continuation {
    public final SignalBuilder builder;
    public final int requestType;

    public SignalSubmitContinuation(SignalBuilder signalGenerator, int i) {
        this.builder = signalGenerator;
        this.requestType = i;
    }

    @Override
    public final Object then(Task task) {
        byte[] payload;
        SignalBuilder builder = this.builder;
        int i = this.requestType;
        if (!task.isSuccessful()) {
            return false;
        }
        SignalClient result = (SignalClient) task.getResult();
        // The message is built and serialized before the connection check, so this work is done
        // even when nothing is sent.
        ProtoConfig2 message = (ProtoConfig2) builder.build();
        payload = message.toByteArray();
        // A null task result throws NullPointerException here instead of returning false.
        Objects.requireNonNull(result);
        try {
            if (result.connected) {
                result.session.setPayload(payload);
                result.session.setStatus(0);
                result.session.setEventCode(i);
                result.session.log();
                result.session.flush();
                return true;
            }
            return true;
        } catch (RemoteException unused) {
            C.luJu_2.xQ("");
            C.luJu_2.xQ("");
            return true;
        }
    }
}
