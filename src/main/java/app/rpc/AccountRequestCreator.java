package app.rpc;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountRequestCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int n = SafeParcelReader.validateObjectHeader(parcel);
        GoogleSignInAccount googleSignInAccount = null;
        Account account = null;
        int n2 = 0;
        int n3 = 0;
        do {
            if (parcel.dataPosition() >= n) break;
            int n4 = parcel.readInt();
            switch ((char)n4) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, n4);
                    break;
                }
                case '\u0004': {
                    googleSignInAccount = SafeParcelReader.createParcelable(parcel, n4, GoogleSignInAccount.CREATOR);
                    break;
                }
                case '\u0003': {
                    n3 = SafeParcelReader.readInt(parcel, n4);
                    break;
                }
                case '\u0002': {
                    account = SafeParcelReader.createParcelable(parcel, n4, Account.CREATOR);
                    break;
                }
                case '\u0001': {
                    n2 = SafeParcelReader.readInt(parcel, n4);
                }
            }
        } while (true);
        SafeParcelReader.ensureAtEnd(parcel, n);
        return new AccountRequest(n2, account, n3, googleSignInAccount);
    }

    @Override
    public final Object[] newArray(int n) {
        return new AccountRequest[n];
    }
}
