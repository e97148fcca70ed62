package app.rpc;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.apiutil.VersionSource;
import app.parcel.ParcelWriter;

public final class RequestCreator
implements Parcelable.Creator {
    public static void writeRequestToParcel(ResultData requestData, Parcel parcel, int n) {
        int n2 = ParcelWriter.writeHeader(parcel, 20293);
        ParcelWriter.writeIntField(parcel, 1, requestData.version);
        ParcelWriter.writeIntField(parcel, 2, requestData.minVersion);
        ParcelWriter.writeIntField(parcel, 3, requestData.sessionId);
        ParcelWriter.writeStringField(parcel, 4, requestData.packageName);
        ParcelWriter.writeBinderField(parcel, 5, requestData.callbackBinder);
        ParcelWriter.writeParcelableArrayField(parcel, 6, requestData.scopes, n);
        ParcelWriter.writeBundleField(parcel, 7, requestData.extraArgs);
        ParcelWriter.writeParcelableField(parcel, 8, requestData.account, n);
        ParcelWriter.writeParcelableArrayField(parcel, 10, requestData.features, n);
        ParcelWriter.writeParcelableArrayField(parcel, 11, requestData.featuresRequired, n);
        ParcelWriter.writeBooleanField(parcel, 12, requestData.requiresAccess);
        ParcelWriter.writeIntField(parcel, 13, requestData.flags);
        ParcelWriter.writeBooleanField(parcel, 14, requestData.useNewProtocol);
        ParcelWriter.writeStringField(parcel, 15, requestData.attributionTag);
        ParcelWriter.finishSizedField(parcel, n2);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int n = SafeParcelReader.validateObjectHeader(parcel);
        String string = null;
        String string2 = null;
        IBinder iBinder = null;
        Scope[] scopeArray = ResultData.EMPTY_SCOPES;
        Bundle bundle = new Bundle();
        Account account = null;
        VersionSource.Feature[] featureArray = ResultData.EMPTY_FEATURES;
        VersionSource.Feature[] featureArray2 = featureArray;
        int n2 = 0;
        boolean bl2 = false;
        boolean bl3 = false;
        int n3 = 0;
        int n4 = 0;
        int n5 = 0;
        do {
            if (parcel.dataPosition() >= n) break;
            int n6 = parcel.readInt();
            switch ((char)n6) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, n6);
                    break;
                }
                case '\u000f': {
                    string2 = SafeParcelReader.createString(parcel, n6);
                    break;
                }
                case '\u000e': {
                    bl3 = SafeParcelReader.readBoolean(parcel, n6);
                    break;
                }
                case '\r': {
                    n2 = SafeParcelReader.readInt(parcel, n6);
                    break;
                }
                case '\f': {
                    bl2 = SafeParcelReader.readBoolean(parcel, n6);
                    break;
                }
                case '\u000b': {
                    featureArray2 = SafeParcelReader.createTypedArray(parcel, n6, VersionSource.Feature.CREATOR);
                    break;
                }
                case '\n': {
                    featureArray = SafeParcelReader.createTypedArray(parcel, n6, VersionSource.Feature.CREATOR);
                    break;
                }
                case '\b': {
                    account = SafeParcelReader.createParcelable(parcel, n6, Account.CREATOR);
                    break;
                }
                case '\u0007': {
                    bundle = SafeParcelReader.createBundle(parcel, n6);
                    break;
                }
                case '\u0006': {
                    scopeArray = SafeParcelReader.createTypedArray(parcel, n6, Scope.CREATOR);
                    break;
                }
                case '\u0005': {
                    iBinder = SafeParcelReader.readIBinder(parcel, n6);
                    break;
                }
                case '\u0004': {
                    string = SafeParcelReader.createString(parcel, n6);
                    break;
                }
                case '\u0003': {
                    n4 = SafeParcelReader.readInt(parcel, n6);
                    break;
                }
                case '\u0002': {
                    n3 = SafeParcelReader.readInt(parcel, n6);
                    break;
                }
                case '\u0001': {
                    n5 = SafeParcelReader.readInt(parcel, n6);
                }
            }
        } while (true);
        SafeParcelReader.ensureAtEnd(parcel, n);
        return new ResultData(n5, n3, n4, string, iBinder, scopeArray, bundle, account, featureArray, featureArray2, bl2, n2, bl3, string2);
    }

    @Override
    public final Object[] newArray(int n) {
        return new ResultData[n];
    }
}
