/*
 * Decides whether an app's signing certificate matches known certificates, either directly against
 * SupportedVerifiers.verifiers or, through verifyUid, for the packages that share a uid. A lazily
 * built process-wide instance holds the application context and, in lastPackageName, the last
 * package that passed. verifyUid first asks InitParams whether remote verification is available.
 * If it is, a ResolutionRequest is sent through InitParams.remoteClient; otherwise the package's
 * signature is read locally and passed to InitParams.checkCertificate. Disk reads during these
 * calls run under a relaxed StrictMode thread policy that each path restores in a finally block.
 */
package app.apiutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.NonNull;

import app.coroutines.KeyManagerAdapter;
import app.ipc.ObjectWrappers;
import app.measurement.CommonUtils2;
import app.measurement.StringTable;
import app.rpc.Checks;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.errorprone.annotations.RestrictedInheritance;

import javax.annotation.Nullable;

@RestrictedInheritance(allowedOnPath = ".*java.*/com/google/android/gms/common/testing/.*",
        explanation = "Sub classing of GMS Core's APIs are restricted to testing fakes.",
        link = "go/gmscore-restrictedinheritance"
)
public final class SignatureVerifier {

    @Nullable
    public static SignatureVerifier instance;

    public final Context context;
    /**
     * Caches the last package name that verified successfully. It is volatile so that a value set
     * on one thread is seen by verifyUid on another, which then skips every check for that name.
     */
    public volatile String lastPackageName;

    public static final boolean matchesKnownSignature(@NonNull PackageInfo packageInfo,
                                                      boolean should) {
        // For the two named packages, should stays true only if the app carries one of the system
        // flags tested below; an ordinary install with such a name is then matched against the
        // first verifier alone.
        if (should && packageInfo != null && (StringTable.StringDecoder.decodeString("").equals(packageInfo.packageName) ||
                StringTable.StringDecoder.decodeString("").equals(packageInfo.packageName))) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // system or updated system app
            should = applicationInfo != null && (applicationInfo.flags & 129) != 0;
        }

        // A null PackageInfo or signature array gives false; when should is true the whole
        // SupportedVerifiers.verifiers array is offered as candidates, otherwise only its first
        // element.
        return packageInfo != null && packageInfo.signatures != null &&
                ((should ? findMatchingSignature(packageInfo, SupportedVerifiers.verifiers) :
                        findMatchingSignature(packageInfo, SupportedVerifiers.verifiers[0])) != null);
    }

    @Nullable
    public static final CertificateHash findMatchingSignature(
            PackageInfo packageInfo,
            CertificateHash... certificates) {
        Signature[] signatureArr = packageInfo.signatures;
        if (signatureArr == null) {
            return null;
        }
        // Zero or several signatures give null, so only single-signer packages can match.
        if (signatureArr.length != 1) {
            StringTable.StringDecoder.decodeString("");
            StringTable.StringDecoder.decodeString("");
            return null;
        }
        // The signature bytes are wrapped once and compared through equals against each candidate
        // in order; the first equal candidate is returned.
        ByteArrayCertificate byteArrayCertificate = new ByteArrayCertificate(packageInfo.signatures[0].toByteArray());

        for (int i = 0; i < certificates.length; i++) {
            if (certificates[i].equals(byteArrayCertificate)) {
                return certificates[i];
            }
        }
        return null;
    }

    @NonNull
    public static SignatureVerifier getInstance(@NonNull Context context) {
        Checks.Preconditions.checkNotNull(context);
        // Creation is locked on the class, so InitParams.init runs before the single instance is
        // built and is not repeated by racing callers; the read that returns the instance happens
        // outside the lock.
        synchronized (SignatureVerifier.class) {
            if (instance == null) {
                InitParams.init(context);
                instance = new SignatureVerifier(context);
            }
        }
        return instance;
    }

    public final boolean verifyUid(int uid) {
        // Each package sharing the uid is tried in turn, and the loop stops at the first success;
        // otherwise result holds the outcome for the last package tried. A null or empty package
        // list fails at once.
        String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
        ValidationResult result = null;
        if (packagesForUid != null && packagesForUid.length != 0) {
            int length = packagesForUid.length;
            for (int i = 0; i < length; i++) {
                String packageName = packagesForUid[i];
                if (packageName == null) {
                    result = ValidationResult.failureWithMessage(
                            StringTable.StringDecoder.decodeString(""));
                } else if (packageName.equals(lastPackageName)) {
                    // A match with the cached name succeeds without any certificate check.
                    result = ValidationResult.SUCCESS;
                } else {
                    DefaultLicenseManager licenseManager = InitParams.licenseManager;
                    boolean remoteAvailable;

                    // Disk reads are allowed while the remote module loads, and the old policy
                    // comes back in the finally block even when loading throws.
                    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();

                    try {
                        InitParams.ensureLoaded();
                        remoteAvailable = InitParams.remoteClient.isRemoteVerificationAvailable();
                    } catch (DynamiteModule.LoadingException | RemoteException e) {
                        // A loading or remote failure here does not fail the package; it sends the
                        // package to the local certificate check instead.
                        remoteAvailable = false;
                        StringTable.StringDecoder.decodeString("");
                        StringTable.StringDecoder.decodeString("");
                    } finally {
                        StrictMode.setThreadPolicy(oldPolicy);
                    }

                    if (remoteAvailable) {
                        // verify the package through the remote certificate service
                        boolean trustedEnvironment = PackageStateChecker.isTrustedEnvironment(this.context);
                        StrictMode.ThreadPolicy allowThreadDiskReads2 = StrictMode.allowThreadDiskReads();

                        try {
                            Checks.Preconditions.checkNotNull(InitParams.applicationContext);
                            // Each failure inside this labelled block sets result and breaks out,
                            // so the enclosing finally still restores the thread policy.
                            remoteCheck:
                            {
                                try {
                                    InitParams.ensureLoaded();
                                } catch (DynamiteModule.LoadingException e2) {
                                    StringTable.StringDecoder.decodeString("");
                                    StringTable.StringDecoder.decodeString("");
                                    result = ValidationResult.failureWithCause(StringTable.StringDecoder.decodeString("") + e2.getMessage(), e2);
                                    break remoteCheck;
                                }

                                Object creator = ResolutionRequest.CREATOR;
                                Context context = InitParams.applicationContext;
                                ObjectWrappers.ObjectWrapper<Context> contextWrapper = new ObjectWrappers.ObjectWrapper<>(context);

                                // Sends the package name, the isTrustedEnvironment result and the
                                // wrapped application context; the two false flags are fixed for
                                // this call.
                                ResolutionRequest resolutionRequest = new ResolutionRequest(packageName, trustedEnvironment, false, contextWrapper, false);
                                VerificationResult verificationResult;
                                try {
                                    verificationResult = InitParams.remoteClient.verifyPackage(resolutionRequest);
                                } catch (RemoteException e3) {
                                    StringTable.StringDecoder.decodeString("");
                                    StringTable.StringDecoder.decodeString("");
                                    result = ValidationResult.failureWithCause(StringTable.StringDecoder.decodeString(""), e3);
                                    break remoteCheck;
                                }
                                if (verificationResult.success) {
                                    CommonUtils2.mapIndexToValue(verificationResult.resultCode);
                                    result = new ValidationResult(true, null, null);
                                } else {
                                    String refResolvePackageName = verificationResult.message;
                                    PackageManager.NameNotFoundException foundApkNotDynamic = null;
                                    // When the status code maps to slot 4, a NameNotFoundException
                                    // is attached as the cause of the failure.
                                    if (KeyManagerAdapter.findMatchingSlot(verificationResult.statusCode) == 4) {
                                        foundApkNotDynamic = new PackageManager.NameNotFoundException();
                                    }

                                    String defaultMessage = StringTable.StringDecoder.decodeString("");
                                    // A null message from the remote side is replaced by a default
                                    // text, so the failure always carries a message.
                                    if (refResolvePackageName == null) refResolvePackageName = defaultMessage;

                                    CommonUtils2.mapIndexToValue(verificationResult.resultCode);
                                    KeyManagerAdapter.findMatchingSlot(verificationResult.statusCode);
                                    result = new ValidationResult(false, refResolvePackageName, foundApkNotDynamic);
                                }
                            }
                        } finally {
                            StrictMode.setThreadPolicy(allowThreadDiskReads2);
                        }
                    } else {
                        PackageInfo packageInfo;
                        try {
                            // 64 is GET_SIGNATURES, which fills packageInfo.signatures for the
                            // single-signer check below.
                            packageInfo = context.getPackageManager().getPackageInfo(packageName, 64);

                        } catch (PackageManager.NameNotFoundException e4) {
                            result = ValidationResult.failureWithCause(StringTable.StringDecoder.decodeString("") + packageName, e4);
                            // A missing package records a failure that names it, and the loop
                            // moves on to the next package of the uid.
                            continue;
                        }
                        boolean trustedEnvironment = PackageStateChecker.isTrustedEnvironment(context);
                        if (packageInfo == null) {
                            result = ValidationResult.failureWithMessage(StringTable.StringDecoder.decodeString(""));
                        } else {
                            Signature[] signatures = packageInfo.signatures;
                            // As in findMatchingSignature, exactly one signature is required; none
                            // or several fail this package.
                            if (signatures != null && signatures.length == 1) {
                                Signature signature = packageInfo.signatures[0];
                                byte[] bytes2 = signature.toByteArray();
                                ByteArrayCertificate byteArrayCertificate = new ByteArrayCertificate(bytes2);
                                String infoPackageName = packageInfo.packageName;
                                StrictMode.ThreadPolicy allowThreadDiskReads3 = StrictMode.allowThreadDiskReads();
                                try {
                                    // The first check passes the isTrustedEnvironment result, with
                                    // the last flag false.
                                    result = InitParams.checkCertificate(infoPackageName, byteArrayCertificate, trustedEnvironment, false);
                                } finally {
                                    StrictMode.setThreadPolicy(allowThreadDiskReads3);
                                }

                                if (result.success) {
                                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                                    // debuggable app
                                    if (applicationInfo != null && (applicationInfo.flags & 2) != 0) {
                                        // A debuggable app that passed is checked again with the
                                        // flags false and true, and a pass on that second check
                                        // turns the result into a failure: with the debuggable
                                        // flag set and both checks passing, the package fails.
                                        StrictMode.ThreadPolicy allowThreadDiskReads4 = StrictMode.allowThreadDiskReads();
                                        ValidationResult result2;
                                        try {
                                            result2 = InitParams.checkCertificate(infoPackageName, byteArrayCertificate, false, true);
                                        } finally {
                                            StrictMode.setThreadPolicy(allowThreadDiskReads4);
                                        }

                                        if (result2.success) {
                                            result = ValidationResult.failureWithMessage(StringTable.StringDecoder.decodeString(""));
                                        }
                                    }
                                }
                            } else {
                                result = ValidationResult.failureWithMessage(StringTable.StringDecoder.decodeString(""));
                            }
                        }
                    }
                    if (result.success) {
                        // Only packages that pass are cached, so later calls for this name skip
                        // verification.
                        lastPackageName = packageName;
                    }
                }
                if (result.success) {
                    break;
                }
            }
            // result cannot be null here, because the list is non-empty and every branch of the
            // loop assigns it.
            Checks.Preconditions.checkNotNull(result);
        } else {
            result = ValidationResult.failureWithMessage(StringTable.StringDecoder.decodeString(""));
        }

        // 3 is Log.DEBUG, so the error message is built only when that level is enabled for the
        // tag; every path returns the same success flag.
        if (!result.success && Log.isLoggable(StringTable.StringDecoder.decodeString(""), 3)) {
            if (result.cause != null) {
                StringTable.StringDecoder.decodeString("");
                result.getErrorMessage();
                return result.success;
            }
            StringTable.StringDecoder.decodeString("");
            result.getErrorMessage();
            return result.success;
        }
        return result.success;
    }

    public SignatureVerifier(@NonNull Context context) {
        // Keeps the application context rather than the context passed in, so the process-wide
        // instance does not hold on to a shorter-lived context.
        this.context = context.getApplicationContext();
    }
}
