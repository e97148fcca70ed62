/*
 * Carries an account, a session id and an optional sign-in account across a Parcel as a versioned
 * object with four numbered fields. AccountRequestCreator reads the same field numbers back and
 * skips any number it doesn't know.
 */
package app.rpc;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.parcel.AbstractParcelable;
import app.parcel.ParcelWriter;

public final class AccountRequest
extends AbstractParcelable {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();
    public final int version;
    public final Account account;
    public final int sessionId;
    @Nullable
    public final GoogleSignInAccount signInAccount;

    /**
     * AccountRequestCreator calls this with whatever version it read from the parcel, which is 0
     * if field 1 was absent.
     */
    public AccountRequest(int n, Account account, int n2, @Nullable GoogleSignInAccount googleSignInAccount) {
        this.version = n;
        this.account = account;
        this.sessionId = n2;
        this.signInAccount = googleSignInAccount;
    }

    /**
     * Sets version to 2 for callers that don't choose one.
     */
    public AccountRequest(Account account, int n, @Nullable GoogleSignInAccount googleSignInAccount) {
        this(2, account, n, googleSignInAccount);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // The returned position marks where the object's size goes. finishSizedField writes that
        // size once every field is written, so it must come last.
        int n2 = ParcelWriter.writeHeader(parcel, 20293);
        ParcelWriter.writeIntField(parcel, 1, this.version);
        ParcelWriter.writeParcelableField(parcel, 2, this.account, n);
        ParcelWriter.writeIntField(parcel, 3, this.sessionId);
        // signInAccount may be null.
        ParcelWriter.writeParcelableField(parcel, 4, this.signInAccount, n);
        ParcelWriter.finishSizedField(parcel, n2);
    }

}
