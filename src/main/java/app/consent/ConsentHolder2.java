/*
 * Pairs a logger and a ConsentRequester with a lock object and a loaded flag that starts false.
 */
package app.consent;

public final class ConsentHolder2 {
    public final com.google.android.gms.internal.consent_sdk.e0nA logger;
    public final ConsentRequester requester;
    public final Object lock = new Object();
    public boolean loaded = false;

    public ConsentHolder2(com.google.android.gms.internal.consent_sdk.e0nA logger, ConsentRequester requester) {
        this.logger = logger;
        this.requester = requester;
    }
}
