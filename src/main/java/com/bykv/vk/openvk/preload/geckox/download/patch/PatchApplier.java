/*
 * Rebuilds a full package from a downloaded patch. The patch buffer is flushed and released. The
 * first file in the directory of the locally installed version serves as the base, and BsPatch
 * writes the result beside the patch file under the name taken from the first full-package URL.
 * The patch file is deleted whether patching succeeds or fails. The result is then opened as a
 * buffer sized to its length and passed on with the package, and that buffer is released once the
 * chain returns or throws.
 */
package com.bykv.vk.openvk.preload.geckox.download.patch;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.Invocation;
import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.buffer.impl.BufferFactory;
import com.bykv.vk.openvk.preload.geckox.download.full.FullPackageDownloader;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.BsPatch;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils2;

import java.io.File;
import java.io.IOException;

public class PatchApplier extends Invocation {
    private ExecutorProvider geckoClient;

    @Override
    public final Object invoke(Chain chain, Object obj) throws Throwable {
        return applyPatch(chain, (Pair) obj);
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
    }

    private static Object applyPatch(Chain<Pair<Buffer2, UpdatePackage>> chain, Pair<Buffer2, UpdatePackage> pair) throws Throwable {
        GeckoLogger.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), pair.second.getChannel());
        Buffer2 buffer = pair.first;
        File f = buffer.getFile();
        // The flush and release come before any file work, so BsPatch reads every written byte and
        // the patch file can be deleted afterwards.
        buffer.flush();
        buffer.release();
        // The base directory is a child of this directory named after the local version, the same
        // naming the installers give an installed version.
        File parentFile = f.getParentFile().getParentFile();
        UpdatePackage updatePackage = pair.second;
        // The locally installed version is the base the patch is applied to
        File file = new File(parentFile, TextAppendUtil.appendToString(new StringBuilder().append(updatePackage.getLocalVersion()), File.separator, ""));
        // listFiles returns null when the path is not a readable directory, so both null and an
        // empty listing throw with the searched path.
        File[] listFiles = file.listFiles();
        if (listFiles == null || listFiles.length == 0) {
            throw new RuntimeException(new StringBuilder(StringDecoder.decodeString("")).append(file.getAbsolutePath()).toString());
        }
        // listFiles gives no ordering, so the base is well defined only when that directory holds
        // a single entry.
        File file2 = listFiles[0];
        // The output name comes from the first full-package URL; an empty URL list makes get(0)
        // throw before any patching.
        File file3 = new File(f.getParentFile(), new StringBuilder(StringDecoder.decodeString("")).append(File.separator).append(FullPackageDownloader.getFileName(updatePackage, updatePackage.getFullPackage().getUrlList().get(0))).toString());
        checkInside(f.getParentFile(), file3);
        // Any leftover output from an earlier attempt is removed so BsPatch starts from no file.
        FileUtils2.deleteFile(file3);
        try {
            BsPatch.patch(file2, f, file3.getParentFile(), file3.getName());
        } catch (Exception e) {
            throw new RuntimeException(new StringBuilder(StringDecoder.decodeString("")).append(updatePackage.getChannel()).append(StringDecoder.decodeString("")).append(updatePackage.getPatch().getId()).append(StringDecoder.decodeString("")).append(e.getMessage()).toString(), e);
        } finally {
            // The patch is deleted in both the success and failure paths, so a failed patch must
            // be downloaded again.
            FileUtils2.deleteFile(f);
        }
        // The buffer is sized from the file BsPatch wrote; if no file exists, length() returns 0.
        Buffer2 create = BufferFactory.create(file3, file3.length());
        try {
            return chain.proceed(new Pair(create, updatePackage));
        } finally {
            create.release();
        }
    }
}
