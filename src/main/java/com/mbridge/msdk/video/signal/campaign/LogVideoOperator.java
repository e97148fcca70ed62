/*
 * Implements VideoOperate by logging each command rather than driving a video view. Void
 * operations either pass decoded text plus their arguments to LogUtils.log or hand a single int to
 * the append-and-report helper. Every getter returns a constant: false for isH5Canvas, 0 for the
 * border geometry and decoded text for getCurrentProgress. The class keeps no fields, so calls may
 * arrive in any order and the getters never reflect earlier calls.
 */
package com.mbridge.msdk.video.signal.campaign;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.signal.VideoOperate;

import util.text.TextAppendUtil;

public class LogVideoOperator implements VideoOperate {
    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void alertWebViewShowed() {
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void closeVideoOperate(int i, int i2) {
        // Arguments are joined with decoded separators, and the ints convert through
        // String.valueOf, so closeVideoOperate(1, 0) puts "1" before the separator text and "0"
        // after it.
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + i + StringDecoder.decodeString("") + i2);
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void progressOperate(int i, int i2) {
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + i + StringDecoder.decodeString("") + i2);
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void videoOperate(int i) {
        String str = StringDecoder.decodeString("");
        // Single-int operations route through the append-and-report helper with a fresh
        // StringBuilder, so no text carries over from earlier calls.
        TextAppendUtil.appendAndReport("", new StringBuilder(), i, str);
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void soundOperate(int i, int i2, String str) {
        // Concatenation turns a null str into the text "null" rather than throwing.
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + i + StringDecoder.decodeString("") + i2 + StringDecoder.decodeString("") + str);
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public boolean isH5Canvas() {
        // Returns false on every call, whatever was set before.
        return false;
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void soundOperate(int i, int i2) {
        // This overload takes no string and logs the two ints in the same pattern as the
        // three-argument form.
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + i + StringDecoder.decodeString("") + i2);
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void notifyCloseBtn(int i) {
        String str = StringDecoder.decodeString("");
        TextAppendUtil.appendAndReport("", new StringBuilder(), i, str);
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void setScaleFitXY(int i) {
        String str = StringDecoder.decodeString("");
        TextAppendUtil.appendAndReport("", new StringBuilder(), i, str);
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void progressBarOperate(int i) {
        String str = StringDecoder.decodeString("");
        TextAppendUtil.appendAndReport("", new StringBuilder(), i, str);
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void dismissAllAlert() {
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void setCover(boolean z) {
        // Boolean concatenation yields "true" or "false" in the message.
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + z);
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void showAlertView() {
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void showIVRewardAlertView(String str) {
        // The str argument is not included in the log message.
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void hideAlertView(int i) {
        // The int argument is not included in the log message.
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public int getBorderViewLeft() {
        // The border getters for left, top, width, height and radius all return 0, regardless of
        // earlier calls.
        return 0;
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void showVideoLocation(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        // The int arguments are concatenated one after another, each followed by decoded separator
        // text.
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + i + StringDecoder.decodeString("") + i2 + StringDecoder.decodeString("") + i3 + StringDecoder.decodeString("") + i4 + StringDecoder.decodeString("") + i5 + StringDecoder.decodeString("") + i6 + StringDecoder.decodeString("") + i6 + StringDecoder.decodeString("") + i7 + StringDecoder.decodeString("") + i8 + StringDecoder.decodeString("") + i9);
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void setMiniEndCardState(boolean z) {
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + z);
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public void setVisible(int i) {
        String str = StringDecoder.decodeString("");
        TextAppendUtil.appendAndReport("", new StringBuilder(), i, str);
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public String getCurrentProgress() {
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // Returns decoded text rather than a playback position, since nothing here tracks
        // progress.
        return StringDecoder.decodeString("");
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public int getBorderViewRadius() {
        return 0;
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public int getBorderViewHeight() {
        return 0;
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public int getBorderViewWidth() {
        return 0;
    }

    @Override // com.mbridge.msdk.video.signal.VideoOperate
    public int getBorderViewTop() {
        return 0;
    }
}
