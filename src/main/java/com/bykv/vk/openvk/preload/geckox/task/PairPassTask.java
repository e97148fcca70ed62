/*
 * Logs its input, expected to be an android.util.Pair, and passes the same object unchanged to the
 * next step of the chain.
 */
package com.bykv.vk.openvk.preload.geckox.task;

import C.luJu_2;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.Invocation;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;

public class PairPassTask extends Invocation {
    @Override
    public final Object invoke(Chain pChain, Object pParams) throws Throwable {
        Pair pair = (Pair) pParams;
        GeckoLogger.debug(luJu_2.xQ(""), luJu_2.xQ(""), pair);
        return pChain.proceed(pair);
    }
}
