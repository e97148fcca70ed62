/*
 * Base client that turns ClientSettings and the play-services callback types into
 * BaseConnectionClient arguments. It obtains the shared ServiceConnector and availability helper
 * itself. It keeps the account and scopes from the settings, and reports the scopes as sign-in
 * scopes only when requiresSignIn returns true.
 */
package app.rpc;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

import app.api.ApiSpec;
import app.apiutil.GoogleApiAvailabilityHelper;
import app.measurement.StringTable;
import app.playservices.internal.ClientCallbacks;
import app.playservices.internal.ConnectionFailedListener;

public abstract class ConfigFlags<T extends IInterface> extends BaseConnectionClient<T> implements ApiSpec.Client {
    @Nullable
    public final Account account;
    public final Set<Scope> scopes;

    public ConfigFlags(@NonNull Context context, @NonNull Looper looper, int i, @NonNull ClientSettings clientSettings, @NonNull ClientCallbacks connectionCallbacks, @NonNull ConnectionFailedListener connectionFailedListener) {
        ServiceConnector serviceConnector = ServiceConnector.getInstance(context);
        GoogleApiAvailabilityHelper googleApiAvailabilityHelper = GoogleApiAvailabilityHelper.INSTANCE2;
        // Both listeners are checked before they are wrapped in Logger2 and
        // ConnectionFailureForwarder for the superclass.
        Preconditions.checkNotNull(connectionCallbacks);
        Preconditions.checkNotNull(connectionFailedListener);
        super(context, looper, serviceConnector, googleApiAvailabilityHelper, i, new Logger2(connectionCallbacks), new ConnectionFailureForwarder(connectionFailedListener), clientSettings.attributionTag);
        this.account = clientSettings.account;
        Set<Scope> set = clientSettings.scopes;
        for (Scope scope : set) {
            if (!set.contains(scope)) {
                throw new IllegalStateException(StringTable.decodeString(""));
            }
        }
        // The set is stored by reference, so it is the same object that clientSettings holds.
        this.scopes = set;
    }

    @Override
    @NonNull
    public final Set<Scope> getSignInScopes() {
        // Returns an empty set rather than null when sign-in is not required, so callers can
        // iterate over the result without a null check.
        return requiresSignIn() ? this.scopes : Collections.emptySet();
    }

    @Override
    @Nullable
    public final void onPrepare() {}

    @Override
    @Nullable
    public final Account getAccount() {
        return this.account;
    }

    @Override
    @NonNull
    public final Set<Scope> getScopes() {
        return this.scopes;
    }
}
