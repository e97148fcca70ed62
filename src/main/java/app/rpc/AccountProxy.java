/*
 * Client-side binder proxy that fetches an Account from a remote object. getAccount sends
 * transaction code 2 carrying only the interface token, rethrows any remote exception, then
 * decodes the reply with Account.CREATOR.
 */
package app.rpc;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.binder.BaseProxy;
import app.binder.ParcelCodec;
import app.measurement.StringTable;

public final class AccountProxy extends BaseProxy implements AccountAccessor {
    @Override
    public final Account getAccount() throws RemoteException {
        Parcel reply = transactAndReadException(2, obtainAndWriteInterfaceToken());
        Account account = (Account) ParcelCodec.createParcelable(reply, Account.CREATOR);
        // The Account is decoded before recycle() hands the reply parcel back to the pool.
        reply.recycle();
        return account;
    }

    public AccountProxy(IBinder iBinder) {
        super(iBinder, StringTable.decodeString(""));
    }
}
