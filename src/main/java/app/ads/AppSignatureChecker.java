/*
 * Decides whether one installed package, named in the string table, is enabled and signed with an
 * accepted certificate. Each signing certificate is hashed with a digest algorithm from the string
 * table, Base64-encoded and compared with known digest strings. The second known digest counts
 * only when Build.TAGS contains one of two listed tags. A missing or disabled package gives false,
 * and so does a package with no signatures, after a warning is logged.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import app.measurement.StringTable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AppSignatureChecker {
    /**
     * Shared logger; its tag is used for the warning written when no signatures are found.
     */
    public static final BinderLogger logger = new BinderLogger(StringTable.StringDecoder.decodeString(""));

    public static boolean hasValidSignature(Context context) {
        Signature[] signatures;
        try {
            // A disabled package is rejected before its signatures are even read.
            if (!context.getPackageManager().getApplicationInfo(StringTable.StringDecoder.decodeString(""), 0).enabled) {
                return false;
            }
            // Flag 64 is PackageManager.GET_SIGNATURES, which is needed for the signatures array
            // to be filled in.
            signatures = context.getPackageManager().getPackageInfo(StringTable.StringDecoder.decodeString(""), 64).signatures;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
        if (signatures != null && signatures.length != 0) {
            int length = signatures.length;
            // One matching certificate is enough, because the loop returns on the first match.
            for (int i = 0; i < length; i++) {
                byte[] byteArray = signatures[i].toByteArray();
                String digest = "";
                try {
                    MessageDigest instance = MessageDigest.getInstance(StringTable.StringDecoder.decodeString(""));
                    instance.update(byteArray);
                    // Flags 11 combine URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1), so the known
                    // digests must be written in that form.
                    digest = Base64.encodeToString(instance.digest(), 11);
                } catch (NoSuchAlgorithmException unused2) {
                }
                // The second known digest is only accepted on builds carrying one of the given tags.
                if (StringTable.StringDecoder.decodeString("").equals(digest)
                        || ((Build.TAGS.contains(StringTable.StringDecoder.decodeString(""))
                        || Build.TAGS.contains(StringTable.StringDecoder.decodeString("")))
                        && StringTable.StringDecoder.decodeString("").equals(digest))) {
                    return true;
                }
            }
            // A non-empty signature list with no match is rejected without any logging.
            return false;
        }
        // No signatures available: log and reject.
        Object[] args = new Object[0];
        StringTable.StringDecoder.decodeString("");
        // Level 5 is Log.WARN, so the message is written only when warnings are enabled for that
        // tag.
        if (Log.isLoggable(StringTable.StringDecoder.decodeString(""), 5)) {
            BinderLogger.log(logger.tag, StringTable.StringDecoder.decodeString(""), args);
            StringTable.StringDecoder.decodeString("");
        }
        return false;
    }
}
