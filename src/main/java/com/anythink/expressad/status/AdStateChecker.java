package com.anythink.expressad.status;

import app.measurement.StringDecoder;

import com.anythink.expressad.foundation.campaign.Campaign2;

/**
 * 广告状态检查器
 * 用于检查广告的状态
 */
public final class AdStateChecker {
    
    private static String tagPrefix = StringDecoder.decodeString("");
    private static String tagSuffix = StringDecoder.decodeString("");
    
    public static int STATE_READY = 1;
    public static int STATE_LOADED = 2;
    
    public static int TIMEOUT_MS = 1500;

    /**
     * 检查广告是否就绪
     * 
     * @param campaign 广告数据
     * @return 是否就绪
     */
    public static boolean isReady(Campaign2 campaign) {
        return campaign != null && campaign.getStateType() == 1 && campaign.getStateValue() != 0;
    }

}
