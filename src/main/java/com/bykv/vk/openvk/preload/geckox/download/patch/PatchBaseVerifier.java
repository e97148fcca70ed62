/*
 * Rewinds the buffer holding the patched result and hashes its content. On a match it passes the
 * buffer's backing file and the package to the next step. A mismatch or read failure becomes a
 * plain RuntimeException naming the channel, patch id and cause message. Unlike
 * FullPackageVerifier, it neither flushes the buffer nor uses PatchException.
 */
package com.bykv.vk.openvk.preload.geckox.download.patch;

import app.measurement.StringDecoder;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.Invocation;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.Md5Verifier;

import java.io.File;

public class PatchBaseVerifier extends Invocation {
    @Override
    public final Object invoke(Chain chain, Object obj) throws Throwable {
        return verifyFullPackage(chain, (Pair) obj);
    }

    private static Object verifyFullPackage(Chain<Pair<File, UpdatePackage>> chain, Pair<Buffer2, UpdatePackage> pair) throws Throwable {
        GeckoLogger.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), pair.second.getChannel());
        Buffer2 buffer = pair.first;
        // PatchApplier hands over a freshly opened buffer, but rewinding makes the hash start at
        // byte 0 regardless of the current position.
        buffer.seek(0L);
        UpdatePackage updatePackage = pair.second;
        try {
            // The patched result must match the full package checksum
            Md5Verifier.verify(new BufferInputStream(buffer), updatePackage.getFullPackage().getMd5());
        } catch (Throwable th) {
            // The message names the patch id even though the checksum belongs to the full package.
            throw new RuntimeException(new StringBuilder(StringDecoder.decodeString("")).append(updatePackage.getChannel()).append(StringDecoder.decodeString("")).append(updatePackage.getPatch().getId()).append(StringDecoder.decodeString("")).append(th.getMessage()).toString(), th);
        }
        // A File goes downstream, the input shape PatchInstaller casts to.
        return chain.proceed(new Pair(buffer.getFile(), updatePackage));
    }
}
