/*
 * Rewinds the buffer holding a downloaded full package, hashes its content and compares the hash
 * with the package's expected MD5. On a match it flushes the buffer and passes the buffer's
 * backing file with the package to the next step. Any failure while hashing or flushing is wrapped
 * in a PatchException naming the channel, package id and cause message. The buffer itself is not
 * released here.
 */
package com.bykv.vk.openvk.preload.geckox.download.full;

import app.measurement.StringDecoder;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.Invocation;
import com.bykv.vk.openvk.preload.geckox.exception.PatchException;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.Md5Verifier;

import java.io.File;

public class FullPackageVerifier extends Invocation {
    @Override
    public final Object invoke(Chain chain, Object obj) throws Throwable {
        return verifyFullPackage(chain, (Pair) obj);
    }

    private static Object verifyFullPackage(Chain<Pair<File, UpdatePackage>> chain, Pair<Buffer2, UpdatePackage> pair) throws Throwable {
        GeckoLogger.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), pair.second.getChannel());
        Buffer2 buffer = pair.first;
        UpdatePackage updatePackage = pair.second;
        // After the download the buffer position is where writing stopped, so hashing without
        // rewinding would skip the content.
        buffer.seek(0L);
        try {
            Md5Verifier.verify(new BufferInputStream(buffer), updatePackage.getFullPackage().getMd5());
            // The flush sits inside the try, so a flush failure is also reported as a
            // PatchException.
            buffer.flush();
        } catch (Throwable th) {
            throw new PatchException(new StringBuilder(StringDecoder.decodeString("")).append(updatePackage.getChannel()).append(StringDecoder.decodeString("")).append(updatePackage.getFullPackage().getId()).append(StringDecoder.decodeString("")).append(th.getMessage()).toString(), th);
        }
        // Downstream receives a File rather than the buffer, which matches what
        // FullPackageInstaller casts its input to.
        return chain.proceed(new Pair(buffer.getFile(), updatePackage));
    }
}
