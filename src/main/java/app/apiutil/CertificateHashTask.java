/*
 * Builds one formatted text line about a package's certificate: a status label, the package name,
 * a hex digest of the certificate bytes, the debuggable flag and a closing string from
 * StringTable. All inputs are fixed in final fields at construction, and call() can run on any
 * executor because it reads only those fields plus the lookups in InitParams and StringTable.
 */
package app.apiutil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

import app.hiddenapi.HexEncoder;
import app.measurement.StringTable;
import app.rpc.Preconditions;

public final class CertificateHashTask implements Callable {


    public final boolean debuggable;
    public final String packageName;
    public final CertificateHash certificateHash;

    public CertificateHashTask(boolean debuggable, String packageName, CertificateHash certificateHash) {
        this.debuggable = debuggable;
        this.packageName = packageName;
        this.certificateHash = certificateHash;
    }

    @Override
    public final Object call() {
        boolean debuggable = this.debuggable;
        String packageName = this.packageName;
        CertificateHash certificateHash = this.certificateHash;
        String s;
        // The && short-circuits, so InitParams.verify runs only for non-debuggable packages; a
        // debuggable package always takes the else branch.
        if (!debuggable && InitParams.verify(packageName, certificateHash, true, false).trusted) {
            s = StringTable.StringDecoder.decodeString("");
        } else {
            s = StringTable.StringDecoder.decodeString("");
        }
        final Object[] array = new Object[5];
        array[0] = s;
        array[1] = this.packageName;
        MessageDigest md = null;
        String algorithm = StringTable.StringDecoder.decodeString("");
        // Tries getInstance at most twice with the same algorithm name and stops at the first
        // non-null digest; a NoSuchAlgorithmException leaves md null and moves on to the next try.
        for (int i2 = 0, length = 2; i2 < length; ++i2) {
            try {
                if ((md = MessageDigest.getInstance(algorithm)) != null) {
                    break;
                }
            } catch (NoSuchAlgorithmException ex) {
                md = null;
            }
        }
        // Fails here if neither attempt produced a digest, before digest() would dereference null.
        Preconditions.checkNotNull(md);
        array[2] = HexEncoder.encode(md.digest(this.certificateHash.getBytes()));
        array[3] = this.debuggable;
        array[4] = StringTable.StringDecoder.decodeString("");
        // The five array slots are matched to the format's arguments by position, so reordering
        // them changes the output.
        return String.format(StringTable.StringDecoder.decodeString(""), array);
    }
}
