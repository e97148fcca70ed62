/*
 * Moves a prepared package directory into place. From the incoming file it climbs two directory
 * levels, deletes any existing sibling directory named by the plain version number, and renames
 * the prepared directory to that name. On success it passes (channel, version) down the chain; if
 * the rename fails it throws a RuntimeException carrying the source path.
 */
package com.bykv.vk.openvk.preload.geckox.download.full;

import app.measurement.StringDecoder;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.Invocation;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils2;

import java.io.File;

public class FullPackageInstaller extends Invocation {
    @Override
    public final Object invoke(Chain chain, Object obj) throws Throwable {
        Pair pair = (Pair) obj;
        GeckoLogger.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), ((UpdatePackage) pair.second).getChannel());
        // Two getParentFile calls climb from the package file to the directory that will be
        // renamed; its own parent is where the final version directory goes.
        File parentFile = ((File) pair.first).getParentFile().getParentFile();
        long version = ((UpdatePackage) pair.second).getVersion();
        // Replace any existing directory of this version with the prepared one
        File file = new File(parentFile.getParentFile(), String.valueOf(version));
        // The old directory is removed first because File.renameTo generally fails when the target
        // already exists.
        FileUtils2.deleteFile(file);
        // renameTo reports failure by returning false rather than throwing, hence the explicit
        // throw below.
        if (parentFile.renameTo(file)) {
            return chain.proceed(new Pair(((UpdatePackage) pair.second).getChannel(), Long.valueOf(version)));
        }
        throw new RuntimeException(new StringBuilder(StringDecoder.decodeString("")).append(parentFile.getAbsolutePath()).toString());
    }
}
