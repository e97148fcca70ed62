/*
 * Binder interface for a video. It reads aspect ratio, current time, duration and mute state,
 * exposes the video controller, and gets or sets a custom controls container; each method can
 * throw RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdq;

public interface VideoControls extends IInterface {
    float getAspectRatio() throws RemoteException;

    float getCurrentTime() throws RemoteException;

    float getDuration() throws RemoteException;

    eC.e0nA getCustomControlsContainer() throws RemoteException;

    zzdq getVideoController() throws RemoteException;

    boolean isMuted() throws RemoteException;

    void setCustomControlsContainer(eC.e0nA wrapper) throws RemoteException;
}
