/*
 * Parcelable request that carries the caller's package, account, scopes, features and flags. The
 * constructor turns null arrays and a null bundle into empty values. For versions below 2, it
 * fetches the account through the callback binder instead of storing the binder. Writing to a
 * parcel is delegated to RequestCreator, which is also the CREATOR.
 */
package app.rpc;

import android.accounts.Account;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Scope;

import app.apiutil.Feature;
import app.measurement.StringTable;
import app.parcel.AbstractParcelable;

public final class GetServiceRequest extends AbstractParcelable {

    @NonNull
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new RequestCreator();
    /**
     * Shared zero-length arrays, used when the constructor receives null arrays.
     */
    public static final Scope[] EMPTY_SCOPES = new Scope[0];
    public static final Feature[] EMPTY_FEATURES = new Feature[0];

    public final int version;

    public final int minVersion;

    public int sessionId;

    public String packageName;

    @Nullable
    public Account account;

    @Nullable
    public IBinder callbackBinder;

    public Scope[] scopes;

    public Bundle extraArgs;

    public Feature[] features;

    public Feature[] featuresRequired;

    public boolean requiresAccess;

    public int flags;

    public boolean useNewProtocol;

    @Nullable
    public String attributionTag;

    public GetServiceRequest(int version, int minVersion, int sessionId, String packageName, @Nullable IBinder callbackBinder, Scope[] scopes, Bundle extraArgs, @Nullable Account account, Feature[] features, Feature[] featuresRequired, boolean requiresAccess, int flags, boolean useNewProtocol, @Nullable String attributionTag) {
        // After these checks, every array field and extraArgs is non-null.
        if (scopes == null) {
            scopes = EMPTY_SCOPES;
        }
        if (extraArgs == null) {
            extraArgs = new Bundle();
        }
        if (features == null) {
            features = EMPTY_FEATURES;
        }
        if (featuresRequired == null) {
            featuresRequired = EMPTY_FEATURES;
        }
        this.version = version;
        this.minVersion = minVersion;
        this.sessionId = sessionId;
        // A package name equal to one fixed string is replaced by another fixed string; any other
        // value, including null, is kept as given.
        if (StringTable.decodeString("").equals(packageName)) {
            this.packageName = StringTable.decodeString("");
        } else {
            this.packageName = packageName;
        }
        // For versions 0 and 1, the binder is used only to fetch the account and is not stored,
        // and the account argument is ignored. From version 2 on, both are stored as given.
        if (version < 2) {
            Account account2 = null;
            if (callbackBinder != null) {
                AccountAccessor accountAccessor = AccountAccessor.Stub.asInterface(callbackBinder);
                int i = ClientConstants.VALUE;
                if (accountAccessor != null) {
                    // The caller's binder identity is cleared for the remote getAccount call and
                    // restored in finally, even if the call throws.
                    long clearedIdentity = Binder.clearCallingIdentity();
                    try {
                        account2 = accountAccessor.getAccount();
                    } catch (RemoteException e) {
                        StringTable.decodeString("");
                        StringTable.decodeString("");
                    } finally {
                        Binder.restoreCallingIdentity(clearedIdentity);
                    }
                }
            }
            this.account = account2;
        } else {
            this.callbackBinder = callbackBinder;
            this.account = account;
        }
        this.scopes = scopes;
        this.extraArgs = extraArgs;
        this.features = features;
        this.featuresRequired = featuresRequired;
        this.requiresAccess = requiresAccess;
        this.flags = flags;
        this.useNewProtocol = useNewProtocol;
        this.attributionTag = attributionTag;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        RequestCreator.writeRequestToParcel(this, parcel, flags);
    }
}
