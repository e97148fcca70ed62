/*
 * Runnable that forwards its stored boolean to the held AdVideoContainer through dispatchEvent.
 * The argument array holds a decoded name followed by the flag's text, "true" or "false".
 */
package app.ads;

public final class BooleanCallbackTask implements Runnable {
    public final AdVideoContainer callback;
    public final boolean flag;

    public BooleanCallbackTask(AdVideoContainer adVideoContainer, boolean z) {
        this.callback = adVideoContainer;
        this.flag = z;
    }

    @Override
    public final void run() {
        String name = Strings.decodeString("");
        AdVideoContainer adVideoContainer = this.callback;
        String[] args = {name, String.valueOf(this.flag)};
        adVideoContainer.dispatchEvent(Strings.decodeString(""), args);
    }
}
