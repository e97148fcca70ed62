/*
 * Fetches a network response through a bound service. fetch flattens the request headers, connects
 * a ServiceConnector whose callbacks complete a future, chains the request onto that future, and
 * waits with a timeout read from settings. It logs the elapsed time on every path. The returned
 * file descriptor holds a length-prefixed parcel, which is decoded into a SettingsParcel and
 * turned into a NetworkResponse. The result is null on timeout, interruption, read failure, a
 * missing descriptor or mismatched header arrays, and the method throws when the response reports
 * failure.
 */
package app.ads;

import android.content.Context;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzakx;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Sends a request through a bound service and reads the parcelled response.
 */
public final class ParcelableSignalFetcher implements SignalSource {

    public final Context context;
    public volatile ServiceConnector connection;

    public ParcelableSignalFetcher(Context context) {
        this.context = context;
    }

    @Override
    @Nullable
    public NetworkResponse fetch(NetworkRequest request) throws zzakx {
        // The header map is split into two parallel arrays whose indexes line up entry by entry,
        // so RequestBody can carry them.
        Map<String, String> headers = request.getHeaders();
        String[] headerNames = new String[headers.size()];
        String[] headerValues = new String[headers.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            headerNames[i] = entry.getKey();
            headerValues[i] = entry.getValue();
            i++;
        }
        final RequestBody requestBody = new RequestBody(request.getUrl(), headerNames, headerValues);
        long startTime = zzt.zzB().elapsedRealtime();
        ParcelFileDescriptor responseFd;
        try {
            final SettableFuture future = new SettableFuture();
            // Each fetch builds a fresh connector and stores it in the volatile field. The success
            // callback and the error listener both complete the same future.
            connection = new ServiceConnector(context, zzt.zzt().zzb(),
                    new ConnectionCallbackHandler(this, future), new ConnectionErrorListener(future));
            connection.checkAvailabilityAndConnect();
            // The request is sent only after the connection future completes; RequestProxy
            // receives the RequestBody at that point.
            ExecutableFuture beforeTimeout = com.google.android.gms.internal.ads.zuehF_2.QZu(
                    future, new RequestProxy(requestBody), com.google.android.gms.internal.ads.rdQ_2.e0nA);
            // The timeout is in milliseconds and is read from settings on each call.
            ExecutableFuture task = com.google.android.gms.internal.ads.zuehF_2.r6S(
                    beforeTimeout,
                    ((Integer) zzba.zzc().e0nA(AdSettingsKt.requestTimeoutMillis)).intValue(),
                    TimeUnit.MILLISECONDS,
                    com.google.android.gms.internal.ads.rdQ_2.IiKaXw);
            task.addListener(new TaskRunnable2(this, 1), com.google.android.gms.internal.ads.rdQ_2.e0nA);
            // This blocks the calling thread until a descriptor arrives, the timeout passes, or an
            // error occurs.
            responseFd = (ParcelFileDescriptor) task.get();
        } catch (InterruptedException | ExecutionException e) {
            long endTime = zzt.zzB().elapsedRealtime();
            zze.zza(Strings.Decoder.decodeString("") + (endTime - startTime) + Strings.Decoder.decodeString(""));
            return null;
        } catch (Throwable e) {
            long endTime = zzt.zzB().elapsedRealtime();
            zze.zza(Strings.Decoder.decodeString("") + (endTime - startTime) + Strings.Decoder.decodeString(""));
            throw e;
        }
        long endTime = zzt.zzB().elapsedRealtime();
        zze.zza(Strings.Decoder.decodeString("") + (endTime - startTime) + Strings.Decoder.decodeString(""));
        ParcelHolder responseParcel = new ParcelHolder(responseFd);
        Parcelable.Creator<SettingsParcel> creator = SettingsParcel.CREATOR;
        safeparcel.SafeParcelBase parcelable;
        read: {
            // The holder decodes at most once: after a successful read, pending is false and the
            // cached parcelable is returned.
            if (responseParcel.pending) {
                if (responseParcel.descriptor == null) {
                    AdLog.logError(Strings.Decoder.decodeString(""));
                    parcelable = null;
                } else {
                    ParcelFileDescriptor descriptor = responseParcel.descriptor;
                    ParcelFileDescriptor.AutoCloseInputStream stream =
                            new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
                    DataInputStream input = new DataInputStream(stream);
                    failed: {
                        int length;
                        byte[] bytes;
                        try {
                            // The stream starts with a 4-byte big-endian length followed by
                            // exactly that many parcel bytes. For example, a length of 120 means
                            // 120 bytes are read.
                            length = input.readInt();
                            bytes = new byte[length];
                            input.readFully(bytes, 0, length);
                        } catch (IOException e) {
                            AdLog.logException(Strings.Decoder.decodeString(""), e);
                            break failed;
                        } finally {
                            // The input is closed whether or not the read succeeds.
                            util.StreamUtils.closeQuietly(input);
                        }
                        Parcel parcel = Parcel.obtain();
                        try {
                            // The parcel is rewound before createFromParcel so that decoding
                            // starts at the first byte. It is recycled even if decoding throws.
                            parcel.unmarshall(bytes, 0, length);
                            parcel.setDataPosition(0);
                            responseParcel.parcelable = creator.createFromParcel(parcel);
                        } finally {
                            parcel.recycle();
                        }
                        responseParcel.pending = false;
                        parcelable = (safeparcel.SafeParcelBase) responseParcel.parcelable;
                        break read;
                    }
                    parcelable = null;
                }
            } else {
                parcelable = (safeparcel.SafeParcelBase) responseParcel.parcelable;
            }
        }
        SettingsParcel response = (SettingsParcel) parcelable;

        if (response == null) {
            return null;
        }
        // A failed response becomes a zzakx carrying its label.
        if (response.failed) {
            throw new zzakx(response.label);
        } else if (response.names.length == response.tags.length) {
            Map fields = new HashMap<>();
            for (int index = 0; index < response.names.length; index++) {
                // Duplicate names collapse in the HashMap, and the later value wins.
                fields.put(response.names[index], response.tags[index]);
            }
            List list = NetworkResponse.toHeaderList(fields);
            return new NetworkResponse(response.count, response.data, fields, list, response.verbose);
        } else {
            return null;
        }
    }
}
