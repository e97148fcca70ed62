/*
 * Runs one of two reset jobs chosen by kind. Kind 0 locks a request manager and, when its status
 * is 1, calls setStatus(1, ...) on it. The other kind reads an expiration time from an e0nA
 * instance and, once that time has passed, removes two preference keys, committing each removal
 * separately.
 */
package app.messaging;

import app.measurement.StringDecoder;

import android.content.Context;

import com.google.android.gms.internal.appset.e0nA;

public final class ResetRunnable implements Runnable {
    /**
     * 0 selects the request-manager form and 1 the e0nA form; any value other than 0 takes the
     * second branch.
     */
    public final int kind;
    public final Object target;

    public ResetRunnable(e0nA instance) {
        this.kind = 1;
        this.target = instance;
    }

    public ResetRunnable(RequestManager manager) {
        this.kind = 0;
        this.target = manager;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RequestManager manager = (RequestManager) this.target;
                // The status is read and changed under the manager's lock, so another status
                // change cannot slip in between the check and the update.
                synchronized (manager) {
                    if (manager.status == 1) {
                        manager.setStatus(1, StringDecoder.decodeString(""));
                    }
                }
                return;
            default:
                e0nA instance = (e0nA) this.target;
                long expirationTime = instance.e0nA();
                // An expiration of -1 is skipped. Otherwise the keys are cleared only when the
                // current time is strictly later, so a value equal to the current time keeps them.
                if (expirationTime != -1L && System.currentTimeMillis() > expirationTime) {
                    Context context = instance.e0nA;

                    // commit writes synchronously and returns false on failure. Each key has its
                    // own edit and commit, so a failed first removal does not stop the second.
                    if (!e0nA.R(context).edit().remove(StringDecoder.decodeString("")).commit()) {
                        String packageName = String.valueOf(context.getPackageName());
                        String message = StringDecoder.decodeString("");
                        if (packageName.length() != 0) {
                            message.concat(packageName);
                        }
                        StringDecoder.decodeString("");
                    }

                    if (!e0nA.R(context).edit().remove(StringDecoder.decodeString("")).commit()) {
                        String packageName = String.valueOf(context.getPackageName());
                        String message = StringDecoder.decodeString("");
                        if (packageName.length() != 0) {
                            message.concat(packageName);
                        }
                        StringDecoder.decodeString("");
                    }
                }
                return;
        }
    }
}
