/*
 * Forwards zzr and zzs to a replaceable delegate; both synchronize on this listener and do nothing
 * while delegate is null.
 */
package app.ads;

public final class DelegatingListener extends BaseListener implements AdMetadataListener {
    public AdMetadataListener delegate;

    @Override
    public final synchronized void zzr() {
        if (this.delegate != null) {
            this.delegate.zzr();
        }

    }

    @Override
    public final synchronized void zzs() {
        if (this.delegate != null) {
            this.delegate.zzs();
        }

    }

}
