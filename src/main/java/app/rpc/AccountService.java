/*
 * Declares a binder interface for an account service: it validates a certificate parcel against a
 * remote service, returns the account state for a request, and reports readiness.
 */
package app.rpc;

import android.os.IInterface;
import android.os.RemoteException;

import app.apiutil.ResolutionRequest;
import app.apiutil.TrustedCertificateParcel;
import app.apiutil.VerificationResult;
import app.ipc.RemoteService;

public interface AccountService extends IInterface{

    boolean validateAccount(TrustedCertificateParcel certificate, RemoteService service) throws RemoteException;

    VerificationResult getAccountState(ResolutionRequest request) throws RemoteException;

    boolean isReady() throws RemoteException;
}
