/*
 * Checks the MD5 of a downloaded full package against the value in its metadata. No extraction
 * happens here, and the same pair is passed on unchanged when the digest matches.
 */
package com.bykv.vk.openvk.preload.geckox.task.pipeline.full;

import app.measurement.StringDecoder;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.Invocation;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.Md5Verifier;
import com.bykv.vk.openvk.preload.geckox.exception.PatchException;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;

public class FullPackageUnpack extends Invocation<Pair<Buffer2, UpdatePackage>, Pair<Buffer2, UpdatePackage>> {

    private static Object unzipFullPackage(Chain<Pair<Buffer2, UpdatePackage>> chain, Pair<Buffer2, UpdatePackage> arg) throws Throwable {
        GeckoLogger.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), arg.second.getChannel());
        Buffer2 buffer = arg.first;
        UpdatePackage updatePackage = arg.second;
        // Rewinds so the digest covers the whole buffer from its first byte.
        buffer.seek(0L);
        try {
            Md5Verifier.verify(new BufferInputStream(buffer), updatePackage.getFullPackage().getMd5());
        } catch (Throwable e) {
            // Any failure, whether a mismatch or a read error, becomes a PatchException carrying
            // the channel and package id. The buffer is not released here, because the download
            // stage's finally block releases it when the exception propagates back.
            throw new PatchException(new StringBuilder(StringDecoder.decodeString("")).append(updatePackage.getChannel()).append(StringDecoder.decodeString("")).append(updatePackage.getFullPackage().getId()).append(StringDecoder.decodeString("")).append(e.getMessage()).toString(), e);
        }
        return chain.invoke(arg);
    }

    @Override
    public final Object invoke(Chain chain, Object arg) throws Throwable {
        return unzipFullPackage(chain, (Pair) arg);
    }

}
