/*
 * Implements the ErrorCode2 callbacks by logging them and doing nothing else. Most calls join
 * decoded text with the argument and pass the message to LogUtils.log under a decoded tag, while
 * logInt goes through the append-and-report helper instead. No fields exist, so there is no state
 * to track and no call order to respect.
 */
package com.mbridge.msdk.video.signal.campaign;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.module.MBridgeVideoView;
import com.mbridge.msdk.video.signal.ErrorCode2;

import util.text.TextAppendUtil;

public class LogSignalListener implements ErrorCode2 {
    @Override // com.mbridge.msdk.video.signal.ErrorCode2
    public void logState(MBridgeVideoView.PlayProgress playProgress) {
        // toString is called directly, so a null playProgress throws NullPointerException here,
        // unlike logObject, where concatenation renders null as "null".
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + playProgress.toString());
    }

    @Override // com.mbridge.msdk.video.signal.ErrorCode2
    public void logIntString(int i, String str) {
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + i + StringDecoder.decodeString("") + str);
    }

    @Override // com.mbridge.msdk.video.signal.ErrorCode2
    public void logInt(int i) {
        String str = StringDecoder.decodeString("");
        TextAppendUtil.appendAndReport("", new StringBuilder(), i, str);
    }

    @Override // com.mbridge.msdk.video.signal.ErrorCode2
    public void logObject(Object obj) {
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + obj);
    }

    @Override // com.mbridge.msdk.video.signal.ErrorCode2
    public void logFourInts(int i, int i2, int i3, int i4) {
        // The four int arguments are not part of the logged message.
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
    }
}
