/*
 * Picks the retry-router key for an UpdatePackage from its patch. A missing patch, a patch without
 * URLs and a patch with URLs each log against the channel and return a fixed key. When a branch
 * fails, fallbackKey redirects only one specific retried key and rethrows every other failure.
 */
package com.bykv.vk.openvk.preload.geckox.task;

import C.luJu_2;

import com.bykv.vk.openvk.preload.chain.RetryRouter;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;

import java.util.List;

public class PatchNameResolver extends RetryRouter {

    @Override
    public final String key(Object originInput) {
        UpdatePackage updatePackage = (UpdatePackage) originInput;
        UpdatePackage.Package patch = updatePackage.getPatch();
        if (patch == null) {
            GeckoLogger.log(luJu_2.xQ(""), luJu_2.xQ(""), updatePackage.getChannel());
            return luJu_2.xQ("");
        }
        List<String> list = patch.getUrlList();
        // A null URL list is handled the same as an empty one.
        if (list == null || list.isEmpty()) {
            GeckoLogger.log(luJu_2.xQ(""), luJu_2.xQ(""), updatePackage.getChannel());
            return luJu_2.xQ("");
        }
        GeckoLogger.log(luJu_2.xQ(""), luJu_2.xQ(""), updatePackage.getChannel());
        return luJu_2.xQ("");
    }

    @Override
    public final String fallbackKey(Object r, Throwable throwable, String retriedKey) {
        UpdatePackage updatePackage = (UpdatePackage) r;
        // A failure from any branch other than the matching one is rethrown as a RuntimeException,
        // with the original throwable kept as its cause.
        if (!luJu_2.xQ("").equals(retriedKey)) {
            throw new RuntimeException(new StringBuilder(luJu_2.xQ("")).append(throwable.getMessage()).toString(), throwable);
        }
        // Only the matching branch gets a second route, logged with the package's channel.
        GeckoLogger.log(luJu_2.xQ(""), luJu_2.xQ(""), updatePackage.getChannel());
        return luJu_2.xQ("");
    }
}
