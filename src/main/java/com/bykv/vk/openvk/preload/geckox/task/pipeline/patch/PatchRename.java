/*
 * Last step of the patch path: moves the working directory that holds the patched files to a
 * sibling directory named after the new version, then continues with the channel and version.
 */
package com.bykv.vk.openvk.preload.geckox.task.pipeline.patch;

import app.measurement.StringDecoder;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.Invocation;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils2;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;

import java.io.File;

public class PatchRename extends Invocation<Pair<File, UpdatePackage>, Pair<String, Long>> {

    @Override
    public final Object invoke(Chain chain, Object arg) throws Throwable {
        Pair<File, UpdatePackage> argNow = (Pair<File, UpdatePackage>) arg;
        GeckoLogger.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), argNow.second.getChannel());
        // The parent of the incoming file is the directory that gets moved.
        File file = argNow.first.getParentFile();
        long version = argNow.second.getVersion();
        // The unpacked directory is moved to a sibling directory named after the version
        File newPackageDir = new File(file.getParentFile(), String.valueOf(version));
        // Any earlier copy of that version is removed first, so the rename has a free target.
        FileUtils2.deleteFile(newPackageDir);
        // renameTo signals failure by returning false, so its result decides whether to throw.
        if (!file.renameTo(newPackageDir)) {
            throw new RuntimeException(new StringBuilder(StringDecoder.decodeString("")).append(file.getAbsolutePath()).toString());
        }
        return chain.invoke(new Pair<String, Long>(argNow.second.getChannel(), version));
    }

}
