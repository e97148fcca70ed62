/*
 * Turns single measurements into AdSignalPayload records and sends them as JSON through the sink.
 * Every report method creates a payload from a fixed string, stores its long argument as the
 * timestamp and sets a fixed source. The two-argument methods also store the int as priority, and
 * each method then calls dispatch. A RemoteException from the sink passes straight through to the
 * caller.
 */
package app.ads;

import android.os.RemoteException;

import common.Strings;

public final class EventReporter {
    public final Img sink;

    public EventReporter(Img img) {
        this.sink = img;
    }

    /**
     * The payload is serialised once, so the logged text and the sent text are the same string.
     */
    public final void dispatch(AdSignalPayload adSignalPayload) throws RemoteException {
        String prefix = Strings.get("");
        String json = AdSignalPayload.toJson(adSignalPayload);
        AdLog.info(String.valueOf(prefix).concat(json));
        this.sink.send(json);
    }

    /**
     * The measured value goes into the timestamp field; no payload field is set apart for latency.
     */
    public final void reportLatency(long j) throws RemoteException {
        AdSignalPayload adSignalPayload = new AdSignalPayload(Strings.get(""));
        adSignalPayload.timestamp = j;
        adSignalPayload.source = Strings.get("");
        dispatch(adSignalPayload);
    }

    public final void reportDelay(long j) throws RemoteException {
        AdSignalPayload adSignalPayload = new AdSignalPayload(Strings.get(""));
        adSignalPayload.timestamp = j;
        adSignalPayload.source = Strings.get("");
        dispatch(adSignalPayload);
    }

    public final void reportTimestamp(long j) throws RemoteException {
        AdSignalPayload adSignalPayload = new AdSignalPayload(Strings.get(""));
        adSignalPayload.timestamp = j;
        adSignalPayload.source = Strings.get("");
        dispatch(adSignalPayload);
    }

    /**
     * Same steps as the single-argument reports, with i also copied into priority.
     */
    public final void reportStatus(long j, int i) throws RemoteException {
        AdSignalPayload adSignalPayload = new AdSignalPayload(Strings.get(""));
        adSignalPayload.timestamp = j;
        adSignalPayload.source = Strings.get("");
        adSignalPayload.priority = i;
        dispatch(adSignalPayload);
    }

    public final void reportCount(long j, int i) throws RemoteException {
        AdSignalPayload adSignalPayload = new AdSignalPayload(Strings.get(""));
        adSignalPayload.timestamp = j;
        adSignalPayload.source = Strings.get("");
        adSignalPayload.priority = i;
        dispatch(adSignalPayload);
    }

    public final void reportSize(long j, int i) throws RemoteException {
        AdSignalPayload adSignalPayload = new AdSignalPayload(Strings.get(""));
        adSignalPayload.timestamp = j;
        adSignalPayload.source = Strings.get("");
        adSignalPayload.priority = i;
        dispatch(adSignalPayload);
    }

    public final void reportTotal(long j) throws RemoteException {
        AdSignalPayload adSignalPayload = new AdSignalPayload(Strings.get(""));
        adSignalPayload.timestamp = j;
        adSignalPayload.source = Strings.get("");
        dispatch(adSignalPayload);
    }
}
