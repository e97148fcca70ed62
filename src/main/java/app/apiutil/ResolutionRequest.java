/*
 * Parcelable request that carries a name, three flags and a Context. writeToParcel writes fields 1
 * to 5 inside a sized block, passing the Context as a binder wrapper, and the constructor turns
 * such a binder back into a Context.
 */
package app.apiutil;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.ipc.ObjectWrappers;
import app.parcel.AbstractParcelable;
import app.parcel.ParcelWriter;

public final class ResolutionRequest
        extends AbstractParcelable {

    public static final Parcelable.Creator<ResolutionRequest> CREATOR = new BaseComponent();

    public final String name;
    public final boolean requiresRecheck;
    public final boolean dismissable;
    public final Context context;
    public final boolean allowRetry;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // writeHeader returns the block's start, and finishSizedField must be given that same
        // value at the end so the block's size can be filled in.
        int start = ParcelWriter.writeHeader(parcel, 20293);
        ParcelWriter.writeStringField(parcel, 1, name);
        ParcelWriter.writeBooleanField(parcel, 2, requiresRecheck);
        ParcelWriter.writeBooleanField(parcel, 3, dismissable);
        Context context = this.context;
        // A Context is not Parcelable, so it is written as a binder that wraps the object.
        ParcelWriter.writeBinderField(parcel, 4, new ObjectWrappers.ObjectWrapper<>(context));
        ParcelWriter.writeBooleanField(parcel, 5, allowRetry);
        ParcelWriter.finishSizedField(parcel, start);
    }

    public ResolutionRequest(String name, boolean requiresRecheck, boolean dismissable, IBinder iBinder, boolean allowRetry) {
        this.name = name;
        this.requiresRecheck = requiresRecheck;
        this.dismissable = dismissable;
        // The cast throws ClassCastException if the wrapped object is not a Context.
        this.context = (Context) ObjectWrappers.ObjectWrapper.unwrap(ObjectWrappers.RemoteService.Stub.asInterface(iBinder));
        this.allowRetry = allowRetry;
    }


}
