/*
 * Binder stub that accepts two transaction codes and ignores their content; both listener
 * callbacks do nothing.
 */
package app.ads;

import android.os.Parcel;

public final class ResultCallbackStub extends InterfaceBinder implements IStatusListener {

    public ResultCallbackStub() {
        super(Strings.decode(""));
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel reply) {
        // Code 1 reads nothing; code 2 reads one int, discards it and hands the parcel to
        // BinderUtils.checkFullyRead; any other code returns false, leaving it unhandled.
        switch (i) {
            case 1:
                break;
            case 2:
                parcel.readInt();
                BinderUtils.checkFullyRead(parcel);
                break;
            default:
                return false;
        }
        // Handled codes write the no-exception header to the reply before returning true.
        reply.writeNoException();
        return true;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onStatusChanged(int i) {
    }
}
