/*
 * Downloads a full package from the URI in the incoming pair into a buffer-backed file under the
 * target directory, then passes that buffer and the package down the chain. setup must run before
 * invoke, because it stores the executor provider, whose network performs the download, and the
 * target directory from its first two arguments. The destination directory is built from the
 * access key, channel and version. The directory and the package file are each checked by
 * canonical path to lie inside their base before anything is created. The buffer is released if
 * the download fails and again after the rest of the chain returns or throws.
 */
package com.bykv.vk.openvk.preload.geckox.download.full;

import app.measurement.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;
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

public class FullPackageDownloader extends Invocation {
    private ExecutorProvider geckoClient;
    private File targetDir;

    @Override
    public final Object invoke(Chain chain, Object obj) throws Throwable {
        // The input must be a Pair of a Uri and an UpdatePackage; any other object fails the cast
        // with a ClassCastException.
        return downloadFullPackage(chain, (Pair) obj);
    }

    /**
     * Returns the text after the last occurrence of a decoded marker string in str. It throws a
     * RuntimeException naming the channel when str is null or empty. It throws one naming str when
     * the marker is absent or nothing follows it. PatchApplier also calls it to name its patched
     * output.
     */
    public static String getFileName(UpdatePackage updatePackage, String str) {
        if (TextUtils.isEmpty(str)) {
            throw new RuntimeException(new StringBuilder(StringDecoder.decodeString("")).append(updatePackage.getChannel()).toString());
        }
        int lastIndexOf = str.lastIndexOf(StringDecoder.decodeString(""));
        if (lastIndexOf == -1) {
            throw new RuntimeException(StringDecoder.decodeString("").concat(String.valueOf(str)));
        }
        // The +1 skips the marker itself, so a str that ends with the marker yields an empty
        // substring and falls through to the throw below.
        String substring = str.substring(lastIndexOf + 1);
        if (!TextUtils.isEmpty(substring)) {
            return substring;
        }
        throw new RuntimeException(StringDecoder.decodeString("").concat(String.valueOf(str)));
    }

    /**
     * Both paths are made canonical first, so ".." segments and symbolic links are resolved before
     * comparing. A file equal to base, or one starting with base plus a separator, passes.
     * Appending the separator stops "/data/pkg2" from passing for base "/data/pkg", since a plain
     * prefix test would accept it.
     */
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
        // invoke dereferences both fields, so calling it before setup fails with a
        // NullPointerException on geckoClient.
        this.geckoClient = (ExecutorProvider) objArr[0];
        this.targetDir = (File) objArr[1];
    }

    private Object downloadFullPackage(Chain<Pair<Buffer2, UpdatePackage>> chain, Pair<Uri, UpdatePackage> pair) throws Throwable {
        GeckoLogger.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), pair.second.getChannel());
        UpdatePackage updatePackage = pair.second;
        String obj = pair.first.toString();
        // The length from the package metadata both sizes the buffer and is handed to downloadFile
        // as the expected size.
        long length = updatePackage.getFullPackage().getLength();
        File newFile = new File(this.targetDir, new StringBuilder().append(updatePackage.getAccessKey()).append(File.separator).append(updatePackage.getChannel()).append(File.separator).append(updatePackage.getVersion()).append(StringDecoder.decodeString("")).toString());
        // Access key, channel and version come from package data, so this rejects any combination
        // that resolves outside targetDir.
        checkInside(this.targetDir, newFile);
        // The file name is the last segment of the download URL as extracted by getFileName.
        File packageFile = new File(newFile, new StringBuilder(StringDecoder.decodeString("")).append(File.separator).append(getFileName(updatePackage, obj)).toString());
        checkInside(newFile, packageFile);
        // Directories are created only after both path checks pass, so a rejected path leaves
        // nothing on disk; the mkdirs result is not checked.
        newFile.mkdirs();
        Buffer2 create = BufferFactory.create(packageFile, length);
        try {
            this.geckoClient.network.downloadFile(obj, length, new BufferOutputStream(create));
        } catch (Throwable th) {
            // The buffer is released before the failure is rethrown as a DownloadException
            // carrying the URL, channel, package id and cause message.
            create.release();
            throw new DownloadException(new StringBuilder(StringDecoder.decodeString("")).append(obj).append(StringDecoder.decodeString("")).append(updatePackage.getChannel()).append(StringDecoder.decodeString("")).append(updatePackage.getFullPackage().getId()).append(StringDecoder.decodeString("")).append(th.getMessage()).toString(), th);
        }
        try {
            // The output pair of buffer and package has the shape FullPackageVerifier accepts.
            return chain.proceed(new Pair(create, updatePackage));
        } finally {
            try {
                // The release runs whether the chain returns or throws. Its exceptions are only
                // logged, so they never replace the chain's result or exception.
                create.release();
            } catch (Exception e) {
                GeckoLogger.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
            }
        }
    }
}
