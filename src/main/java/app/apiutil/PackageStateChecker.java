/*
 * Answers state questions about the package named by packageName and about other packages: whether
 * a package is being installed or is enabled, what isTrustedEnvironment reports, and a Context for
 * that package. isTrustedEnvironment caches its signature lookup in the static flags
 * signatureChecked and googleSigned. It calls SignatureVerifier.getInstance so that InitParams is
 * set up before matchesKnownSignature runs.
 */
package app.apiutil;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.UserManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.measurement.StringTable;
import app.rpc.Checks;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PackageStateChecker {
    @Deprecated
    @NonNull
    public static final String packageName = StringTable.StringDecoder.decodeString("");

    static {
        StringTable.StringDecoder.decodeString("");
    }

    @NonNull
    public static final String decodedValue = StringTable.StringDecoder.decodeString("");

    @Deprecated
    public static final int minVersionCode = 12451000;

    public static boolean googleSigned = false;
    public static boolean signatureChecked = false;

    @TargetApi(21)
    public static boolean isPackageAvailable(Context context, String str) {
        // When the queried package is packageName itself, its enabled flag alone decides the
        // answer below.
        boolean equals = str.equals(packageName);
        List<PackageInstaller.SessionInfo> allSessions;
        try {
            allSessions = context.getPackageManager().getPackageInstaller().getAllSessions();
        } catch (Exception e2) {
            return false;
        }
        for (PackageInstaller.SessionInfo session : allSessions) {
            // Any installer session for the package counts as available, even if the package is
            // not installed yet.
            if (str.equals(session.getAppPackageName())) {
                return true;
            }
        }
        PackageManager pm = context.getPackageManager();
        try {
            // 8192 is GET_UNINSTALLED_PACKAGES, so a package uninstalled with its data kept is
            // still found; a lookup that finds nothing returns false.
            ApplicationInfo info = pm.getApplicationInfo(str, 8192);
            if (equals) {
                return info.enabled;
            }
            if (info.enabled) {
                Object systemService = context.getSystemService(StringTable.StringDecoder.decodeString(""));
                Checks.Preconditions.checkNotNull(systemService);
                BaseBundle applicationRestrictions = ((UserManager) systemService).getApplicationRestrictions(context.getPackageName());
                // For other enabled packages, false is returned only when the caller's own
                // application restrictions map one specific key to one specific value; a null
                // bundle or any other value gives true.
                return !(applicationRestrictions != null && StringTable.StringDecoder.decodeString("").equals(applicationRestrictions.getString(StringTable.StringDecoder.decodeString(""))));
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isTrustedEnvironment(@NonNull Context context) {
        // After the first completed lookup, later calls reuse googleSigned; the finally sets
        // signatureChecked even when the package is missing, which leaves googleSigned false.
        if (!signatureChecked) {
            try {
                PackageInfo packageInfo = Packages.PackageHelper.getPackageManager(context).getPackageInfo(packageName, 64);
                // Called so that InitParams.init has run before matchesKnownSignature reads the
                // verifier list.
                SignatureVerifier.getInstance(context);
                // True only when the package fails the match against the first entry of
                // SupportedVerifiers.verifiers but passes the match against the whole list, which
                // includes the system-app check.
                googleSigned = packageInfo != null && !SignatureVerifier
                        .matchesKnownSignature(
                                packageInfo,
                                false
                        ) && SignatureVerifier
                        .matchesKnownSignature(
                                packageInfo,
                                true
                        );
            } catch (PackageManager.NameNotFoundException ex) {
                StringTable.StringDecoder.decodeString("");
                StringTable.StringDecoder.decodeString("");
            } finally {
                signatureChecked = true;
            }
        }
        // Without that result, the method still returns true whenever Build.TYPE differs from one
        // decoded build type string.
        return googleSigned || !StringTable.StringDecoder.decodeString("").equals(Build.TYPE);
    }

    public static final AtomicBoolean checkStarted = new AtomicBoolean();
    public static final AtomicBoolean warningShown = new AtomicBoolean();

    @Nullable
    public static Context getPackageContext(@NonNull Context context) {
        try {
            // Flags 3 combine CONTEXT_INCLUDE_CODE and CONTEXT_IGNORE_SECURITY; null is returned
            // when the package is not installed.
            return context.createPackageContext(packageName, 3);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
