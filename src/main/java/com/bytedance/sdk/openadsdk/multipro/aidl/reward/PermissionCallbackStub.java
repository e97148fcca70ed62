/*
 * Delivers the result of a permission request to a listener registered under a token, usually from
 * another process. registerPermissionListener stores a one-listener RemoteCallbackList for the
 * token. broadcastPermissionListener removes that list, reports either a grant or a denial, and
 * then kills it. Each registration therefore receives at most one result, and a result that
 * arrives before registration is lost.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.reward;

import app.measurement.StringDecoder;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ICommonPermissionListener;

import java.util.HashMap;

public class PermissionCallbackStub extends AdCallbackStub {

    private static volatile PermissionCallbackStub instance;

    public static PermissionCallbackStub getInstance() {
        if (instance == null) {
            synchronized (PermissionCallbackStub.class) {
                if (instance == null)
                    instance = new PermissionCallbackStub();
            }
        }
        return instance;
    }

    /**
     * An entry lives from registration until its single broadcast; a new registration under the
     * same token replaces the old one.
     */
    private static HashMap<String, RemoteCallbackList<ICommonPermissionListener>> callbackMap = new HashMap<>();

    @Override
    public void broadcastPermissionListener(String token, String deniedPermission) throws RemoteException {
        Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString("")+
                token + StringDecoder.decodeString("")+deniedPermission);
        // Removing first means a second broadcast with the same token finds nothing and returns
        // without notifying anyone.
        RemoteCallbackList<ICommonPermissionListener> remoteCallBackList=callbackMap.remove(token);
        if(remoteCallBackList==null){
            return;
        }
        int size=remoteCallBackList.beginBroadcast();
        for(int i=0;i<size;i++){
            ICommonPermissionListener iCommonPermissionListener=remoteCallBackList.getBroadcastItem(i);
            if(iCommonPermissionListener==null){
                continue;
            }
            Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString("")+
                    token + StringDecoder.decodeString("")+deniedPermission);
            // A null deniedPermission means granted; any non-null value goes to onDenied
            // unchanged.
            if(deniedPermission==null){
                iCommonPermissionListener.onGranted();
            }else{
                iCommonPermissionListener.onDenied(deniedPermission);
            }
        }
        remoteCallBackList.finishBroadcast();
        // After finishBroadcast the list is killed, so its callbacks are unregistered and this
        // token is finished.
        remoteCallBackList.kill();
    }

    @Override
    public void registerPermissionListener(String token, ICommonPermissionListener listener) throws RemoteException {
        // A null listener is dropped without an entry, so a later broadcast for this token does
        // nothing.
        if(listener==null){
            return;
        }
        Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        RemoteCallbackList<ICommonPermissionListener> remoteCallBackList=new RemoteCallbackList<>();
        remoteCallBackList.register(listener);
        callbackMap.put(token,remoteCallBackList);
    }
}
