/*
 * Rebuilds a full package from a downloaded diff. The diff buffer is closed and released, and
 * BsPatch applies the diff against the directory of the locally installed version, writing the
 * result to a fixed name beside the diff. The diff file is deleted whether patching succeeds or
 * fails. A new buffer over the patched output is handed to the chain and released once the chain
 * returns or throws.
 */
package com.bykv.vk.openvk.preload.geckox.task.pipeline.patch;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.Invocation;
import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.buffer.impl.BufferFactory;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.BsPatch;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils2;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;

import java.io.File;

public class PatchApply extends Invocation<Pair<Buffer2, UpdatePackage>, Pair<Buffer2, UpdatePackage>> {

    private ExecutorProvider geckoxInstance;

    private static Object applyPatch(Chain<Pair<Buffer2, UpdatePackage>> chain, Pair<Buffer2, UpdatePackage> arg) throws Throwable {
        GeckoLogger.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), arg.second.getChannel());
        Buffer2 buffer = arg.first;
        File diffFile = buffer.getFile();
        // Only the buffer's file is needed from here on, and the rest of this stage works on it by
        // path.
        buffer.close();
        buffer.release();
        // Two levels up from the diff is the channel directory, whose children are named by
        // version.
        File packageParentDir = diffFile.getParentFile().getParentFile();
        UpdatePackage updatePackage = arg.second;
        // The patch is applied against the locally installed version's files
        File srcDir = new File(packageParentDir, TextAppendUtil.appendToString(new StringBuilder().append(updatePackage.getLocalVersion()), File.separator, ""));
        File fullDir = new File(diffFile.getParentFile(), StringDecoder.decodeString(""));
        // Removes any output left by an earlier attempt before patching into the same name.
        FileUtils2.deleteFile(fullDir);
        try {
            BsPatch.apply(srcDir, diffFile, fullDir.getParentFile(), fullDir.getName());
        } catch (Exception e) {
            throw new RuntimeException(new StringBuilder(StringDecoder.decodeString("")).append(updatePackage.getChannel()).append(StringDecoder.decodeString("")).append(updatePackage.getPatch().getId()).append(StringDecoder.decodeString("")).append(e.getMessage()).toString(), e);
        } finally {
            FileUtils2.deleteFile(diffFile);
        }
        // The new buffer is sized from the output's length and replaces the released diff buffer
        // for the following stages.
        Buffer2 fullDirBuffer = BufferFactory.create(fullDir, fullDir.length());
        try {
            return chain.invoke(new Pair<Buffer2, UpdatePackage>(fullDirBuffer, updatePackage));
        } finally {
            fullDirBuffer.release();
        }
    }

    @Override
    public final Object invoke(Chain chain, Object arg) throws Throwable {
        return applyPatch(chain, (Pair) arg);
    }

    @Override
    public final void setup(Object... arg) {
        super.setup(arg);
        geckoxInstance = (ExecutorProvider) arg[0];
    }

}
