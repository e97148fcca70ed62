/*
 * Turns callbacks arriving through the zzbg superclass into reporting calls on an EventReporter,
 * each stamped with the start time of the shared BannerSession. Four callbacks build an
 * AdSignalPayload with a decoded type and label: zzc serialises it to JSON and hands it straight
 * to the reporter's sink, while zzd, zzi and zzj pass it to reporter.dispatch. zze and zzf report
 * a numeric code instead, with zzf taking it from the zza field of its argument.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbg;
import com.google.android.gms.ads.internal.client.zze;

import java.util.Objects;

public final class AdEventStub extends zzbg {
    /**
     * Read at every callback rather than stored, so each event carries the session's startTime at
     * the moment it fires.
     */
    public final BannerSession session;
    public final EventReporter reporter;

    public AdEventStub(BannerSession session, EventReporter reporter) {
        this.session = session;
        this.reporter = reporter;
    }

    @Override
    public final void zzc() throws RemoteException {
        long startTime = session.startTime;
        final EventReporter reporter = this.reporter;
        // Fails with NullPointerException before any payload is built when no reporter was
        // supplied.
        Objects.requireNonNull(reporter);
        AdSignalPayload payload = new AdSignalPayload(Strings.Decoder.decodeString(""));
        payload.timestamp = startTime;
        payload.label = Strings.Decoder.decodeString("");
        // Unlike the other payload callbacks, this one skips dispatch and writes the JSON string
        // directly to reporter.sink.
        reporter.sink.zzb(AdSignalPayload.toJson(payload));
    }

    @Override
    public final void zzd() throws RemoteException {
        long startTime = session.startTime;
        EventReporter reporter = this.reporter;
        Objects.requireNonNull(reporter);
        AdSignalPayload payload = new AdSignalPayload(Strings.Decoder.decodeString(""));
        payload.timestamp = startTime;
        payload.label = Strings.Decoder.decodeString("");
        reporter.dispatch(payload);
    }

    @Override
    public final void zze(int i2) throws RemoteException {
        this.reporter.reportCount(this.session.startTime, i2);
    }

    @Override
    public final void zzf(zze zzeVar) throws RemoteException {
        // Same reporting path as zze, with the count read from the argument's zza field; a null
        // argument throws NullPointerException here.
        this.reporter.reportCount(this.session.startTime, zzeVar.zza);
    }

    @Override
    public final void zzg() {
    }

    @Override
    public final void zzh() {
    }

    @Override
    public final void zzi() throws RemoteException {
        long startTime = this.session.startTime;
        EventReporter reporter = this.reporter;
        Objects.requireNonNull(reporter);
        AdSignalPayload payload = new AdSignalPayload(Strings.Decoder.decodeString(""));
        payload.timestamp = startTime;
        payload.label = Strings.Decoder.decodeString("");
        reporter.dispatch(payload);
    }

    @Override
    public final void zzj() throws RemoteException {
        long startTime = this.session.startTime;
        EventReporter reporter = this.reporter;
        Objects.requireNonNull(reporter);
        AdSignalPayload payload = new AdSignalPayload(Strings.Decoder.decodeString(""));
        payload.timestamp = startTime;
        payload.label = Strings.Decoder.decodeString("");
        reporter.dispatch(payload);
    }

    @Override
    public final void zzk() {
    }
}
