/*
 * An abstract base that carries a fixed label, which toString returns unchanged; onEvent does
 * nothing and describeContents reports 0 unless a subclass overrides them.
 */
package app.ads;

public abstract class LabeledParcelable implements Trackable {
    public final String label;

    public LabeledParcelable(String key) {
        this.label = key;
    }

    @Override
    public void onEvent(MetadataBundle2 bundle) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
