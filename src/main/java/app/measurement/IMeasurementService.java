/*
 * Binder interface for the remote measurement service. Each method is one cross-process call and
 * can throw RemoteException. The calls cover event logging, config fetches and config requests,
 * user-property and conditional-property queries, and session, consent and data-reset operations.
 * Most calls take an Action argument alongside their own parameters.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.List;

public interface IMeasurementService extends IInterface {
    /**
     * May return null when the service has no bytes for the event and key.
     */
    @Nullable
    byte[] fetchConfigBytes(EventParcel2 event, String key) throws RemoteException;

    void registerListener(ParcelableRequestData request, Action metadata) throws RemoteException;

    void logEventToService(long timestamp, @Nullable String name, @Nullable String origin, String appId) throws RemoteException;

    void uploadBundle(Bundle bundle, Action metadata) throws RemoteException;

    /**
     * Scoped by appId, while queryUserPropertiesByName takes an Action instead; includeAll is
     * passed through to the service.
     */
    List queryUserProperties(String appId, @Nullable String name, @Nullable String origin, boolean includeAll) throws RemoteException;

    void clearData(Action metadata) throws RemoteException;

    List queryUserPropertiesByName(@Nullable String name, @Nullable String origin, boolean includeAll, Action metadata) throws RemoteException;

    List queryConditionalProperties(@Nullable String name, @Nullable String origin, Action metadata) throws RemoteException;

    @Nullable
    String getAppInstanceId(Action metadata) throws RemoteException;

    void disconnectListener(Action metadata) throws RemoteException;

    void sendConfigRequest(EventParcel2 event, Action metadata) throws RemoteException;

    void resetData(Action metadata) throws RemoteException;

    void startSession(Action metadata) throws RemoteException;

    List queryConditionalPropertiesByName(String appId, @Nullable String name, @Nullable String origin) throws RemoteException;

    void setConsent(ParcelableValue value, Action metadata) throws RemoteException;
}
