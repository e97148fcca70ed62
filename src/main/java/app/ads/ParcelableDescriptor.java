/*
 * Sends data across processes as a file descriptor. If no descriptor was given, writeToParcel
 * marshals the held Parcelable into bytes and hands them to a background task along with the write
 * end of a new pipe. Only the pipe's read end is put into the parcel. The descriptor is stored
 * afterwards, so later writes reuse it.
 */
package app.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;

import app.ads.AbstractSafeParcelable;
import app.ads.SafeParcelWriter;
import streams.StreamUtils;

public final class ParcelableDescriptor extends AbstractSafeParcelable {

    public ParcelFileDescriptor fileDescriptor;
    public Parcelable parcelable;
    public boolean inlineData;
    public static final Parcelable.Creator<ParcelableDescriptor> CREATOR = new DescriptorParcelCreator();

    public ParcelableDescriptor(ParcelFileDescriptor parcelFileDescriptor) {
        this.fileDescriptor = parcelFileDescriptor;
        this.parcelable = null;
        this.inlineData = true;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // When fileDescriptor is null, parcelable must be set, because it is marshalled here.
        if (this.fileDescriptor == null) {
            Parcel obtain = Parcel.obtain();
            byte[] bytes;
            try {
                this.parcelable.writeToParcel(obtain, 0);
                bytes = obtain.marshall();
            } finally {
                // The finally block returns the temporary Parcel to the pool even if writeToParcel
                // or marshall throws.
                obtain.recycle();
            }
            // The marshalled parcelable is written to a pipe and only the read end is parcelled
            ParcelFileDescriptor parcelFileDescriptor = null;
            ParcelFileDescriptor.AutoCloseOutputStream outputStream = null;
            try {
                ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
                ParcelFileDescriptor writeEnd = pipe[1];
                outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(writeEnd);
                // Writes to a pipe block once its buffer is full, until the reader drains it. The
                // bytes and stream therefore go to a task on executor e0nA, so the thread doing
                // the parcelling does not stall.
                com.google.android.gms.internal.ads.rdQ_2.e0nA.execute(new TaskRunnable7(outputStream, bytes, 1));
                parcelFileDescriptor = pipe[0];
            } catch (IOException e) {
                AdLogger.error(Strings.Strings.decodeString(""), e);
                String decodeString = Strings.Strings.decodeString("");
                zzt.zzo().XRJkd(e, decodeString);
                StreamUtils.closeQuietly(outputStream);
            }
            // Keeping the read end means the next writeToParcel skips marshalling and writes this
            // same descriptor.
            this.fileDescriptor = parcelFileDescriptor;
        }
        // The header and field id 2 set the wire layout that the reading side must match.
        int beginObjectHeader = SafeParcelWriter.writeHeader(out, 20293);
        SafeParcelWriter.writeParcelableField(out, 2, this.fileDescriptor, flags);
        SafeParcelWriter.finishSizedField(out, beginObjectHeader);
    }
}
