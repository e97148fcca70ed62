/*
 * Token paired with an expiry time; the no-argument form uses null and -1, which isValid reports
 * as invalid, as it does for any negative time.
 */
package app.ads;

public final class TimedToken {
    public final String token;
    public final long expiryMillis;

    public TimedToken(String token, long timestamp) {
        this.token = token;
        this.expiryMillis = timestamp;
    }

    public TimedToken() {
        this.token = null;
        this.expiryMillis = -1;
    }

    public final boolean isValid() {
        return this.token != null && this.expiryMillis >= 0;
    }
}
