/*
 * Fixes describeContents to 0 for all subclasses, which still supply writeToParcel.
 */
package app.parcel;

public abstract class AbstractParcelable implements EmptyParcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
