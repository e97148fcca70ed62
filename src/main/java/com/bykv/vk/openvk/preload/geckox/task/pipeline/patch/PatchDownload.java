/*
 * Downloads a patch into a buffer inside the versioned directory for its package and passes the
 * buffer down the chain. setup supplies the executor provider, whose downloader fetches the bytes,
 * and the root directory that every computed path must stay under. The path is assembled from
 * access key, channel and version, validated by canonical-path comparison, and created before the
 * buffer is opened with the patch's declared length. The buffer is released on download failure,
 * and otherwise after the rest of the chain finishes, so later stages must not keep it.
 */
package com.bykv.vk.openvk.preload.geckox.task.pipeline.patch;

import app.measurement.StringDecoder;

import android.net.Uri;
import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.Invocation;
import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.buffer.impl.BufferFactory;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferOutputStream;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.exception.DownloadException;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;

import java.io.File;
import java.io.IOException;

public class PatchDownload extends Invocation<Pair<Uri, UpdatePackage>, Pair<Buffer2, UpdatePackage>> {

    private ExecutorProvider geckoxInstance;

    private File rootDir;

    private Object downloadPatch(Chain<Pair<Buffer2, UpdatePackage>> chain, Pair<Uri, UpdatePackage> arg) throws Throwable {
        GeckoLogger.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), arg.second.getChannel());
        final Uri uri = arg.first;
        final UpdatePackage updatePackage = arg.second;
        String url = uri.toString();
        // The patch length, not the full package length, sizes the buffer here.
        long size = updatePackage.getPatch().getLength();
        File file = new File(rootDir, updatePackage.getAccessKey() + File.separator + updatePackage.getChannel() + File.separator + updatePackage.getVersion() + StringDecoder.decodeString(""));
        // Validation runs before mkdirs, so no directory is created for a rejected path.
        if (!isUnderDir(rootDir, file)) {
            throw new IllegalArgumentException("package path outside root directory: " + file.getPath());
        }
        file.mkdirs();
        Buffer2 buffer = BufferFactory.create(new File(file, StringDecoder.decodeString("")), size);
        try {
            geckoxInstance.downloader.downloadFile(url, size, new BufferOutputStream(buffer));
        } catch (Throwable e) {
            // Without this release the buffer would stay held, because the finally block below
            // covers only the chain call.
            buffer.release();
            throw new DownloadException(new StringBuilder(StringDecoder.decodeString("")).append(url).append(StringDecoder.decodeString("")).append(updatePackage.getChannel()).append(StringDecoder.decodeString("")).append(updatePackage.getPatch().getId()).append(StringDecoder.decodeString("")).append(e.getMessage()).toString(), e);
        }
        try {
            return chain.invoke(new Pair<Buffer2, UpdatePackage>(buffer, updatePackage));
        } finally {
            buffer.release();
        }
    }

    /**
     * Uses the same containment test as the full download. With root /data/root, the target
     * /data/root/k/c/3 passes, while /data/rootX/k fails because the prefix includes the trailing
     * separator.
     */
    private static boolean isUnderDir(File base, File target) throws IOException {
        String basePath = (base != null ? base : new File("")).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    @Override
    public final Object invoke(Chain chain, Object arg) throws Throwable {
        return downloadPatch(chain, (Pair) arg);
    }

    @Override
    public final void setup(Object... arg) {
        super.setup(arg);
        geckoxInstance = (ExecutorProvider) arg[0];
        rootDir = (File) arg[1];
    }

}
