/*
 * Looks up the latest local version of each channel named in the input list under
 * baseDir/accessKey, and passes the resulting (channel, version) pairs down the chain in input
 * order. setup must supply the base directory and access key before invoke runs.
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
import java.util.List;

public class FileVersionTask extends Invocation {
    private File baseDir;
    private String accessKey;

    @Override
    public final Object invoke(Chain pChain, Object pParams) throws Throwable {
        List<String> channels = (List<String>) pParams;
        GeckoLogger.debug(luJu_2.xQ(""), luJu_2.xQ(""), channels);
        List<Pair<String, Long>> list = new ArrayList<>();
        File file = new File(baseDir, accessKey);
        for (String channel : channels) {
            Long version = FileVersionUtils.getLatestVersion(new File(file, channel));
            // A channel with no version found still yields a pair with 0, so an absent channel
            // gives (channel, 0).
            list.add(new Pair<>(channel, version != null ? version : 0L));
        }
        return pChain.proceed(list);
    }

    @Override
    public final void setup(Object... params) {
        super.setup(params);
        baseDir = (File) params[0];
        accessKey = (String) params[1];
    }
}
