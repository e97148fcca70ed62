/*
 * Handler whose dispatchMessage is final and routes through dispatchMessageInternal, so subclasses
 * override that method instead; by default it runs Handler's own dispatch.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SafeHandler extends Handler {
    public SafeHandler() {
        super();
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void dispatchMessage(Message message) {
        this.dispatchMessageInternal(message);
    }

    public void dispatchMessageInternal(Message msg) {
        super.dispatchMessage(msg);
    }
}
