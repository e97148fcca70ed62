/*
 * Serves binder transactions for an ad host by mapping each numeric code to one call on the AdHost
 * that this stub is cast to. For every handled code it reads any arguments from the data parcel,
 * runs the host call, writes writeNoException into the reply and then writes the result, if there
 * is one. Codes outside 1 to 16 return false and write nothing. Every concrete subclass must also
 * be an AdHost, or the first handled transaction throws ClassCastException.
 */
package app.ads;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdq;

import java.util.List;

public abstract class AbstractAdsStub2 extends InterfaceBinder implements AdEventInterface {
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        // On every path that reads arguments, all reads happen before
        // BinderUtils.enforceNoDataAvail and before the host is called. The reply always starts
        // with the no-exception header, so a client reads the status before the value.
        switch (code) {
            case 1:
                {
                    String key = data.readString();
                    BinderUtils.enforceNoDataAvail(data);
                    // Code 1 takes one string key and replies with the host's text for it as a
                    // string.
                    String text = ((AdHost) this).getText(key);
                    reply.writeNoException();
                    reply.writeString(text);
                    break;
                }
            case 2:
                {
                    String key = data.readString();
                    BinderUtils.enforceNoDataAvail(data);
                    // Code 2 also takes one key, but the asset is written as an interface rather
                    // than as plain data.
                    NamedAsset asset = ((AdHost) this).getAsset(key);
                    reply.writeNoException();
                    BinderUtils.writeStrongInterface(reply, asset);
                    break;
                }
            case 3:
                {
                    // Code 3 takes no arguments and writes the asset names with writeStringList.
                    List names = ((AdHost) this).getAssetNames();
                    reply.writeNoException();
                    reply.writeStringList(names);
                    break;
                }
            case 4:
                {
                    String identifier = ((AdHost) this).getIdentifier();
                    reply.writeNoException();
                    reply.writeString(identifier);
                    break;
                }
            case 5:
                {
                    String key = data.readString();
                    BinderUtils.enforceNoDataAvail(data);
                    ((AdHost) this).handleAction(key);
                    reply.writeNoException();
                    break;
                }
            case 6:
                ((AdHost) this).record();
                reply.writeNoException();
                break;
            case 7:
                {
                    // Code 7 reads the controller from the host's store field rather than through
                    // a host method.
                    zzdq controller = ((AdHost) this).store.getController();
                    reply.writeNoException();
                    BinderUtils.writeStrongInterface(reply, controller);
                    break;
                }
            case 8:
                ((AdHost) this).release();
                reply.writeNoException();
                break;
            case 9:
                {
                    Context context = ((AdHost) this).context;
                    // A new ObjectWrapperImpl around the host context is built on every code 9
                    // call.
                    AdSessionHandle.ObjectWrapperImpl wrapper = new AdSessionHandle.ObjectWrapperImpl<>(context);
                    reply.writeNoException();
                    BinderUtils.writeStrongInterface(reply, wrapper);
                    break;
                }
            case 10:
                {
                    AdSessionHandle.IObjectWrapper wrapper = LogStringHelper.readObjectWrapper(data, data);
                    // Code 10 encodes the boolean as an int: true is written as 1 and false as 0.
                    // Codes 12 and 13 use the same encoding.
                    int result = ((AdHost) this).registerWrapper(wrapper) ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
            case 11:
                // Code 11 calls nothing on the host and always replies with a null interface.
                reply.writeNoException();
                BinderUtils.writeStrongInterface(reply, null);
                break;
            case 12:
                {
                    int available = ((AdHost) this).isAvailable() ? 1 : 0;
                    reply.writeNoException();
                    ClassLoader classLoader = BinderUtils.classLoader;
                    reply.writeInt(available);
                    break;
                }
            case 13:
                {
                    int supported = ((AdHost) this).isSupported() ? 1 : 0;
                    reply.writeNoException();
                    ClassLoader classLoader = BinderUtils.classLoader;
                    reply.writeInt(supported);
                    break;
                }
            case 14:
                {
                    // Code 14 reads a wrapper the same way as code 10 but sends back no value,
                    // only the status header.
                    AdSessionHandle.IObjectWrapper wrapper = LogStringHelper.readObjectWrapper(data, data);
                    ((AdHost) this).applyWrapper(wrapper);
                    reply.writeNoException();
                    break;
                }
            case 15:
                ((AdHost) this).reset();
                reply.writeNoException();
                break;
            case 16:
                {
                    VideoControls controls = ((AdHost) this).getControls();
                    reply.writeNoException();
                    BinderUtils.writeStrongInterface(reply, controls);
                    break;
                }
            default:
                return false;
        }
        // Reached by every handled code, because each case ends with break.
        return true;
    }

    /**
     * The base constructor gets the string returned by util.Strings.decodeString.
     */
    public AbstractAdsStub2() {
        super(util.Strings.decodeString(""));
    }
}
