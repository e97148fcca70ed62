/*
 * One object fills several callback roles with a single payload, and each method casts that
 * payload to the type its role needs. onResult also switches on mode. parseCodecs turns tagged
 * descriptors from a response into format entries. apply passes its input through. show drives an
 * adapter holder, and close calls release on a deferred initializer's source. A payload of the
 * wrong type for the method called fails with ClassCastException.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzci;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzs;
import com.google.android.gms.internal.ads.zzded;
import com.google.android.gms.internal.ads.zzezc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MultiTypeHandler implements Closeable2, AdapterCallback, ShowHandler, Callback, ThrowingFunction, TokenSplitter, VoidCallback {
    public final int mode;

    public final Object payload;

    public MultiTypeHandler(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    public MultiTypeHandler(List list) {
        this.mode = 0;
        this.payload = list;
    }

    @Override
    public void close() {
        ((DeferredInitializer) this.payload).source.release();
    }

    @Override
    public Iterator matchIterator(AdLoadCallbackAdapter3 wrapper, CharSequence charSequence) {
        return new SplitIterator(this, wrapper, charSequence);
    }

    // Reads the entries of descriptor tag 134; other descriptors are skipped.
    public List parseCodecs(RawResponse response) {
        ByteArrayReader parsableBitArray = new ByteArrayReader(response.payload);
        List list = (List) payload;
        while (parsableBitArray.limit - parsableBitArray.position > 0) {
            int unsignedByte = parsableBitArray.readUnsignedByte();
            int unsignedByte2 = parsableBitArray.readUnsignedByte();
            // Each descriptor is a tag byte, a length byte and that many body bytes, and i marks
            // where the next one begins. For example, bytes 10 02 AA BB give tag 16, length 2 and
            // i = 4, so the body is skipped, the loop ends and the payload list is returned as is.
            int i = parsableBitArray.position + unsignedByte2;
            if (unsignedByte == 134) {
                // A matching descriptor replaces the list instead of appending to it, so the
                // payload list is never changed and only the last tag-134 descriptor's entries are
                // returned.
                list = new ArrayList();
                // The low five bits give the entry count, from 0 to 31; for example, 0xE3 gives 3.
                int unsignedByte3 = parsableBitArray.readUnsignedByte() & 31;
                for (int i2 = 0; i2 < unsignedByte3; i2++) {
                    // Each entry takes six bytes: a 3-byte language, a flag byte, a byte kept for
                    // initialization data, and one skipped byte.
                    String string = parsableBitArray.readString(3, CharsetConstants.DEFAULT_CHARSET);
                    int unsignedByte4 = parsableBitArray.readUnsignedByte();
                    // When the flag byte's high bit is set, its low six bits become the channel
                    // value (0x85 gives 5); otherwise the channel stays 1.
                    boolean flagged = (unsignedByte4 & 128) != 0;
                    int i3 = 1;
                    String str;
                    if (flagged) {
                        i3 = unsignedByte4 & 63;
                        str = Strings.Pool.get("");
                    } else {
                        str = Strings.Pool.get("");
                    }
                    byte unsignedByte5 = (byte) parsableBitArray.readUnsignedByte();
                    parsableBitArray.skipBytes(1);
                    List initializationData = null;
                    // Flagged entries get one-byte initialization data, 1 if bit 0x40 of the kept
                    // byte is set and 0 otherwise; unflagged entries keep null.
                    if (flagged) {
                        byte[] empty = ByteArrays.EMPTY;
                        initializationData = Collections.singletonList((unsignedByte5 & 64) != 0 ? new byte[]{1} : new byte[]{0});
                    }
                    FormatBuilder builder = new FormatBuilder();
                    builder.mimeType = str;
                    builder.language = string;
                    builder.channel = i3;
                    builder.initializationData = initializationData;
                    list.add(new MediaFormatHolder(builder));
                }
            }
            parsableBitArray.setPosition(i);
        }
        return list;
    }

    @Override
    public void onResult(Object obj) {
        try {
            int i = this.mode;
            // Modes 2, 3, 5 and 6 each expect their own payload and listener types, and every
            // other mode value takes the default branch.
            switch (i) {
                case 2: {
                    Context context = (Context) this.payload;
                    ((ContextListener) obj).attach(context);
                    return;
                }
                case 3: {
                    EventData eventData = (EventData) this.payload;
                    ((EventDataListener) obj).onEventData(eventData);
                    return;
                }
                case 5: {
                    zze error = (zze) this.payload;
                    ((zzci) obj).zzd(error);
                    return;
                }
                case 6: {
                    zzs status = (zzs) this.payload;
                    ((zzdg) obj).zze(status);
                    return;
                }
                default: {
                    com.google.android.gms.internal.ads.Qp_2 value = (com.google.android.gms.internal.ads.Qp_2) this.payload;
                    ValueConsumer consumer = (ValueConsumer) obj;
                    int ignored = com.google.android.gms.internal.ads.fJ_2.wk9oi;
                    consumer.accept(value.b);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // The original throwable is rethrown unchanged, checked ones included, even though
            // onResult declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object apply(Object object) {
        ResponseBuilder responseBuilder = (ResponseBuilder) this.payload;
        // The flag is read on every call, and the input is returned unchanged either way.
        if ((Boolean) AdFlags.NOTIFY_RESPONSE.get()) {
            responseBuilder.onResponse();
        }
        return object;
    }

    @Override
    public void show(boolean enabled, Context context, AdShowHost host) throws zzded {
        AdapterHolder adapterHolder = (AdapterHolder) this.payload;
        try {
            ((AdHolder2) adapterHolder.holder).setEnabled(enabled);
            AdHolder2 adHolder = (AdHolder2) adapterHolder.holder;
            try {
                adHolder.remoteAdapter.show(new ObjectWrappers.ObjectWrapper<>(context));
                return;
            } catch (Throwable e) {
                throw new zzezc(e);
            }
        } catch (zzezc e) {
            throw new zzded(e.getCause());
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
