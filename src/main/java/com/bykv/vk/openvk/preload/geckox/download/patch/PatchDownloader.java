/*
 * Downloads a patch from the URI in the incoming pair into a buffer file inside a directory built
 * from the access key, channel and version under the target directory. setup must run first,
 * because it stores the executor provider and the target directory. The directory is checked to
 * stay inside the target directory before it is created. The buffer is released if the download
 * fails and again after the chain returns or throws.
 */
package com.bykv.vk.openvk.preload.geckox.download.patch;

import app.measurement.StringDecoder;

import android.net.Uri;
import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.Invocation;
import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.exception.DownloadException;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.buffer.impl.BufferFactory;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferOutputStream;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;

import java.io.File;
import java.io.IOException;

public class PatchDownloader extends Invocation {
    private ExecutorProvider geckoClient;
    private File targetDir;

    @Override
    public final Object invoke(Chain chain, Object obj) throws Throwable {
        return downloadPatch(chain, (Pair) obj);
    }

    private static void checkInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!path.equals(basePath) && !path.startsWith(prefix)) {
            throw new IllegalArgumentException("package path outside target directory: " + file.getPath());
        }
    }

    @Override
    public final void setup(Object... objArr) {
        super.setup(objArr);
        this.geckoClient = (ExecutorProvider) objArr[0];
        this.targetDir = (File) objArr[1];
    }

    private Object downloadPatch(Chain<Pair<Buffer2, UpdatePackage>> chain, Pair<Uri, UpdatePackage> pair) throws Throwable {
        GeckoLogger.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), pair.second.getChannel());
        UpdatePackage updatePackage = pair.second;
        String obj = pair.first.toString();
        // The patch length, not the full-package length, sizes the buffer and is the expected
        // download size.
        long length = updatePackage.getPatch().getLength();
        File newFile = new File(this.targetDir, new StringBuilder().append(updatePackage.getAccessKey()).append(File.separator).append(updatePackage.getChannel()).append(File.separator).append(updatePackage.getVersion()).append(StringDecoder.decodeString("")).toString());
        // The check runs before mkdirs, so a path that resolves outside targetDir creates nothing.
        checkInside(this.targetDir, newFile);
        newFile.mkdirs();
        // The buffer file name is a fixed decoded constant rather than taken from the URL, so only
        // the directory needs the containment check.
        Buffer2 create = BufferFactory.create(new File(newFile, StringDecoder.decodeString("")), length);
        try {
            this.geckoClient.network.downloadFile(obj, length, new BufferOutputStream(create));
        } catch (Throwable th) {
            // The buffer is released before the failure is rethrown as a DownloadException
            // carrying the URL, channel, patch id and cause message.
            create.release();
            throw new DownloadException(new StringBuilder(StringDecoder.decodeString("")).append(obj).append(StringDecoder.decodeString("")).append(updatePackage.getChannel()).append(StringDecoder.decodeString("")).append(updatePackage.getPatch().getId()).append(StringDecoder.decodeString("")).append(th.getMessage()).toString(), th);
        }
        try {
            return chain.proceed(new Pair(create, updatePackage));
        } finally {
            // Exceptions from release are not caught here, so one thrown in this finally replaces
            // the chain's result or exception.
            create.release();
        }
    }
}
