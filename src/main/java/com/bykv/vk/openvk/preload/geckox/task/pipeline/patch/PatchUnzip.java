/*
 * Extracts a patch archive from its buffer into the buffer file's directory, with the channel name
 * given to the extractor. It then renames the extracted channel directory to a fixed name after
 * deleting any previous one. The buffer is closed after a successful extraction, and the next
 * stage gets the buffer's file and the package.
 */
package com.bykv.vk.openvk.preload.geckox.task.pipeline.patch;

import app.measurement.StringDecoder;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.Invocation;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils2;
import com.bykv.vk.openvk.preload.geckox.utils.ZipExtractor;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;

import java.io.File;

public class PatchUnzip extends Invocation<Pair<Buffer2, UpdatePackage>, Pair<File, UpdatePackage>> {

    private static Object unzipPatch(Chain<Pair<File, UpdatePackage>> chain, Pair<Buffer2, UpdatePackage> arg) throws Throwable {
        GeckoLogger.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), arg.second.getChannel());
        Buffer2 buffer = arg.first;
        UpdatePackage updatePackage = arg.second;
        // Rewinds so extraction reads the archive from its start after any earlier reads.
        buffer.seek(0L);
        File dir = buffer.getFile().getParentFile();
        try {
            ZipExtractor.extract(new BufferInputStream(buffer), dir.getAbsolutePath(), updatePackage.getChannel());
            // The buffer is closed only when extraction succeeds. On failure, the release done by
            // the stage that created the buffer still applies.
            buffer.close();
        } catch (Exception e) {
            // Extraction errors are wrapped with the channel, the patch id and the cause's
            // message.
            throw new RuntimeException(new StringBuilder(StringDecoder.decodeString("")).append(updatePackage.getChannel()).append(StringDecoder.decodeString("")).append(updatePackage.getPatch().getId()).append(e.getMessage()).toString(), e);
        }
        // The extracted channel directory replaces the previous one
        File newFile = new File(dir, StringDecoder.decodeString(""));
        FileUtils2.deleteFile(newFile);
        // A false result from renameTo, for example when the extracted channel directory is
        // absent, is turned into an exception naming the working directory.
        if (!new File(dir, updatePackage.getChannel()).renameTo(newFile)) {
            throw new RuntimeException(new StringBuilder(StringDecoder.decodeString("")).append(dir.getAbsolutePath()).toString());
        }
        // The file, not the directory, is passed so the rename stage can take its parent.
        return chain.invoke(new Pair<File, UpdatePackage>(buffer.getFile(), updatePackage));
    }

    @Override
    public final Object invoke(Chain chain, Object arg) throws Throwable {
        return unzipPatch(chain, (Pair) arg);
    }

}
