/*
 * Callback that sends a reward request over a binder. When the binder handle arrives, it builds a
 * RewardParcel from the stored StringIntStub's value and code, writes the parcel and then the two
 * stored strings into a fresh parcel, and transacts with code 2. The write order is the layout the
 * receiving side reads.
 */
package app.ads;

import android.os.Parcel;
import android.os.RemoteException;

public final class PacketWriter implements Callback {
    public Object target;
    public Object name;
    public Object tag;

    @Override
    public final void onResult(Object obj) throws RemoteException {
        AdServiceInterface3 adServiceInterface3 = (AdServiceInterface3) this.target;
        String str = (String) this.name;
        String str2 = (String) this.tag;
        StringIntStub stringIntStub = (StringIntStub) adServiceInterface3;
        RewardParcel rewardParcel = new RewardParcel(stringIntStub.value, stringIntStub.code);
        BinderProxyBase binderProxyBase = (BinderHandle) obj;
        Parcel parcelObtainParcel = binderProxyBase.obtainParcel();
        BinderUtils.writeParcelable(parcelObtainParcel, rewardParcel);
        parcelObtainParcel.writeString(str);
        parcelObtainParcel.writeString(str2);
        binderProxyBase.transact(2, parcelObtainParcel);
    }

    /**
     * Leaves every field null, so onResult throws NullPointerException unless the fields are set
     * first.
     */
    public PacketWriter() {
    }

    public PacketWriter(AdServiceInterface3 adServiceInterface3, String str, String str2) {
        this.target = adServiceInterface3;
        this.name = str;
        this.tag = str2;
    }
}
