/*
 * Makes a Gaussian-blurred copy of a bitmap with the RenderScript intrinsic blur, through one
 * lazily created shared instance. A private helper can also build a small solid-colour bitmap.
 */
package com.mbridge.msdk.video.dynview.blur;

import app.measurement.StringDecoder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;

/** 使用 RenderScript 高斯模糊实现毛玻璃效果 */
public class BitmapBlur {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile BitmapBlur instance;

    public static BitmapBlur getInstance() {
        if (instance == null) {
            synchronized (BitmapBlur.class) {
                if (instance == null) {
                    instance = new BitmapBlur();
                }
            }
        }
        return instance;
    }

    // 发生异常时返回 null
    public final Bitmap blur(Bitmap bitmap, int param) {
        try {
            // The output has the input's size and ARGB_8888 format, which matches the U8_4 element
            // the blur script works on.
            Bitmap outPutMap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            final RenderScript rs = RenderScript.create(DeviceInfoManager.getInstance().getAppContext());
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
            Allocation allOut = Allocation.createFromBitmap(rs, outPutMap);
            // The intrinsic accepts radii above 0 and up to 25, so 18 gives a strong blur within
            // that range.
            blurScript.setRadius(18f);
            blurScript.setInput(allIn);
            blurScript.forEach(allOut);
            // Copies the result from the allocation back into the bitmap; without this step
            // outPutMap would stay blank.
            allOut.copyTo(outPutMap);
            rs.destroy();
            return outPutMap;
        } catch (Throwable e) {
            // Any failure, such as RenderScript being unavailable, returns null, so callers must
            // expect a null bitmap.
            return null;
        }
    }

    private static Bitmap createPlaceholder(int mode) {
        Bitmap bgMBridge = null;
        try {
            // Makes a 100x100 ARGB_4444 bitmap. Mode 1 picks one fill colour and any other mode
            // picks the other. If parsing the colour throws, the bitmap comes back unfilled; if
            // creating it throws, the result is null.
            bgMBridge = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_4444);
            if (mode == 1) {
                bgMBridge.eraseColor(Color.parseColor(StringDecoder.decodeString("")));
            } else {
                bgMBridge.eraseColor(Color.parseColor(StringDecoder.decodeString("")));
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return bgMBridge;
    }
}
