/*
 * Implements the PermissionUtils callbacks without acting on them. Each text, title, message or
 * close-button callback passes its argument and decoded text to an append-and-report helper with a
 * fresh StringBuilder, and getSignalValue logs a decoded message before returning decoded text. No
 * fields are kept, so calls may come in any order.
 */
package com.mbridge.msdk.video.signal.campaign;

import app.measurement.StringDecoder;

import textformat.StringAppendUtil;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.signal.PermissionUtils;

import util.text.TextAppendUtil;

public class LogSignalHandler implements PermissionUtils {
    @Override // com.mbridge.msdk.video.signal.PermissionUtils
    public void onText(String str) {
        // A new StringBuilder per call means nothing accumulates across callbacks.
        StringAppendUtil.appendAndReport("", new StringBuilder(), str, StringDecoder.decodeString(""));
    }

    @Override // com.mbridge.msdk.video.signal.PermissionUtils
    public void onTitle(String str) {
        StringAppendUtil.appendAndReport("", new StringBuilder(), str, StringDecoder.decodeString(""));
    }

    @Override // com.mbridge.msdk.video.signal.PermissionUtils
    public String getSignalValue() {
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // The result comes from the decoder, not from any earlier callback.
        return StringDecoder.decodeString("");
    }

    @Override // com.mbridge.msdk.video.signal.PermissionUtils
    public void notifyCloseBtn(int i) {
        String str = StringDecoder.decodeString("");
        TextAppendUtil.appendAndReport("", new StringBuilder(), i, str);
    }

    @Override // com.mbridge.msdk.video.signal.PermissionUtils
    public void onMessage(String str) {
        StringAppendUtil.appendAndReport("", new StringBuilder(), str, StringDecoder.decodeString(""));
    }

    @Override // com.mbridge.msdk.video.signal.PermissionUtils
    public void toggleCloseBtn(int i) {
        String str = StringDecoder.decodeString("");
        TextAppendUtil.appendAndReport("", new StringBuilder(), i, str);
    }
}
