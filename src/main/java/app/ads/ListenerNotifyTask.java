/*
 * A Runnable that sends one event through the stored AdVideoContainer when it runs. The event's
 * arguments are a looked-up string and the enabled flag rendered as "true" or "false".
 */
package app.ads;

import app.text.Strings;

public final class ListenerNotifyTask implements Runnable {
    public final AdVideoContainer container;
    public final boolean enabled;

    public ListenerNotifyTask(AdVideoContainer adVideoContainer, boolean z) {
        this.container = adVideoContainer;
        this.enabled = z;
    }

    @Override
    public final void run() {
        AdVideoContainer adVideoContainer = this.container;
        boolean z = this.enabled;
        String[] strArr = {Strings.get(""), String.valueOf(z)};
        adVideoContainer.sendEvent(Strings.get(""), strArr);
    }
}
