/*
 * A Runnable that carries four untyped objects and a kind tag, and casts the objects in run
 * according to that tag. Kind 0 asks a cache service for an entry and completes a SettableFuture,
 * either with a CacheResponse or with an exception. Any other kind builds timed segment info and
 * sends event 1001 through the owner's DefaultEventDispatcher. Callers must pass the objects in
 * the positions the chosen kind expects, or run throws ClassCastException.
 */
package app.ads;

import android.os.RemoteException;
import android.util.Pair;

import java.io.IOException;
import java.io.PushbackInputStream;

public final class ContinuationRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;

    @Override
    public final void run() {
        // Only 0 is matched; every other kind value, not just 1, takes the default branch.
        switch (kind) {
            case 0:
                ConnectionCallback callback = (ConnectionCallback) target;
                AdServiceClient client = (AdServiceClient) secondary;
                CacheRequest request = (CacheRequest) tertiary;
                SettableFuture future = (SettableFuture) quaternary;
                try {
                    CacheService service = client.getServiceInterface();
                    ParcelableFileDescriptorHolder holder;
                    // The feature check chooses between the two service calls; both return the
                    // same holder type.
                    if (client.isFeatureAvailable()) {
                        holder = service.requestWithFeature(request);
                    } else {
                        holder = service.request(request);
                    }
                    // When there is no descriptor, the future fails and the connection owned by
                    // callback.owner is dropped before returning.
                    if (!holder.hasDescriptor()) {
                        future.setException(new RuntimeException(util.Strings.decodeString("")));
                        ServiceConnectionHolder.disconnect(callback.owner);
                        return;
                    }
                    PushbackInputStream stream = new ClosingPushbackStream(callback, holder.takeInputStream());
                    // Reading one byte detects an empty stream. A result of -1 throws IOException,
                    // which is handled by the catch below. Otherwise unread puts the byte back, so
                    // the CacheResponse stream still starts at its first byte.
                    int firstByte = stream.read();
                    if (firstByte == -1) {
                        throw new IOException(util.Strings.decodeString(""));
                    }
                    stream.unread(firstByte);
                    future.setValue(new CacheResponse(stream, holder.isCompressed(), holder.isSealed(), holder.getSize(), holder.isEncrypted()));
                    return;
                } catch (IOException | RemoteException e) {
                    AdLog.logException(util.Strings.decodeString(""), e);
                    future.setException(e);
                    ServiceConnectionHolder.disconnect(callback.owner);
                    return;
                }
            default:
                SourceHandle source = (SourceHandle) target;
                Pair pair = (Pair) secondary;
                RequestInfo requestInfo = (RequestInfo) tertiary;
                ResponseInfo2 responseInfo = (ResponseInfo2) quaternary;
                EventDispatcher dispatcher = source.owner.dispatcher;
                // pair.first must be a non-null Integer, because it is unboxed here, and
                // pair.second must be a SegmentId.
                int index = (Integer) pair.first;
                SegmentId segmentId = (SegmentId) pair.second;
                // The dispatcher must be a DefaultEventDispatcher, or this cast throws
                // ClassCastException.
                DefaultEventDispatcher defaultDispatcher = (DefaultEventDispatcher) dispatcher;
                TimedSegmentInfo segmentInfo = defaultDispatcher.createInfo(index, segmentId);
                defaultDispatcher.sendEvent(segmentInfo, 1001, new events.DispatchTask(segmentInfo, requestInfo, responseInfo, 4));
                break;
        }
    }

    /**
     * The four objects map in order to target, secondary, tertiary and quaternary, and the kind
     * comes last.
     */
    public ContinuationRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.target = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
        this.quaternary = obj4;
    }
}
