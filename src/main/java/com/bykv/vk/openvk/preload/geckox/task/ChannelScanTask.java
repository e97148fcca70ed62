/*
 * Builds a map from each configured access key to the channels found on disk under it and their
 * latest local versions, then passes that map down the chain. setup must run first, supplying the
 * root directory and the key list. invoke then looks at rootDir/accessKey/channel for every key
 * and keeps only the subdirectories for which a version is found.
 */
package com.bykv.vk.openvk.preload.geckox.task;

import C.luJu_2;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.Invocation;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.utils.FileVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelScanTask extends Invocation {
    private File rootDir;
    private List<String> accessKeys;

    @Override
    public final Object invoke(Chain pChain, Object pParams) throws Throwable {
        String param = (String) pParams;
        GeckoLogger.debug(luJu_2.xQ(""), luJu_2.xQ(""), param);
        Map<String, List<Pair<String, Long>>> localPackages = new HashMap<>();
        for (String accessKey : accessKeys) {
            File sourceDir = new File(rootDir, accessKey);
            // list() gives null when the key directory is missing or unreadable, and that key
            // still ends up with an empty list.
            String[] channels = sourceDir.list();
            List<Pair<String, Long>> channelPairs = new ArrayList<>();
            if (channels != null && channels.length > 0) {
                for (String channel : channels) {
                    File fullDir = new File(sourceDir, channel);
                    if (fullDir.isDirectory()) {
                        Long version = FileVersionUtils.getLatestVersion(fullDir);
                        if (version != null) {
                            Pair<String, Long> pack = new Pair<>(channel, version);
                            channelPairs.add(pack);
                        }
                    }
                }
            }
            // Every access key gets an entry, which is empty when no versioned channel was found.
            localPackages.put(accessKey, channelPairs);
        }
        return pChain.proceed(localPackages);
    }

    @Override
    public final void setup(Object... params) {
        super.setup(params);
        rootDir = (File) params[0];
        accessKeys = (List<String>) params[1];
    }
}
