/*
 * Logs each event's message code and data and does nothing else; LandingPageJumper extends it to
 * add behaviour.
 */
package com.mbridge.msdk.video.module.event.impression;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.module.event.EventListener;

public class DefaultEventHandler implements EventListener {
    @Override
    public void onEvent(int msg, Object data) {
        LogUtils.d(StringDecoder.decodeString(""), StringDecoder.decodeString("") + msg + StringDecoder.decodeString("") + data);
    }
}
