/*
 * Helpers that drive view behaviour from action strings and bound data. Two methods split an
 * action string on a decoded separator and check the first part's prefix and the second part's
 * value; one decides whether a screen click should be handled, the other hides the view.
 * invokeMethod calls a public no-argument method by name on an object or, for BindingData, on its
 * bound data, and buildText joins text with a number.
 */
package com.mbridge.msdk.dycreator.attrs;

import app.ads.LogStringHelper;
import app.ads.AdStringUtils;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.dycreator.baseview.inter.InterBase;
import com.mbridge.msdk.dycreator.model.data.BindingData;

import java.lang.reflect.Method;

public final  class ViewActionUtils {
    
    /**
     * 根据 View 的 action 判断是否需要响应点击，默认需要
     */
    public static boolean resolveClickScreen(View v, BindingData d) {
        // Defaults to true, so every failed precondition or caught exception means the click is
        // handled.
        boolean needHandleClick = true;
        try {
            if (v != null && v instanceof InterBase && d != null) {
                InterBase interBase = (InterBase) v;
                String action = interBase.getActionDes();
                if (!TextUtils.isEmpty(action)) {
                    String[] sourceData = action.split(
                        StringDecoder.decode(""));
                    // split takes a regular expression; at least two parts are needed because both
                    // the first and second are checked.
                    if (sourceData != null && sourceData.length >= 2) {
                        if (!TextUtils.isEmpty(sourceData[0]) && sourceData[0].startsWith(
                            StringDecoder.decode(""))
                            && !TextUtils.isEmpty(sourceData[1]) && sourceData[1]
                            .equals(
                                StringDecoder.decode(""))) {
                            // Only when both parts match and effect data exists does the effect
                            // data's flag decide the result.
                            if (d.getEffectData() != null) {
                                needHandleClick = d
                                        .getEffectData()
                                        .isClickScreen();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needHandleClick;
    }
    
    /**
     * 设置View的隐藏
     */
    public static void setViewHiddenByAction(String jsonData, View v, boolean jsonInfo) {
        try {
            if (v != null && v instanceof InterBase && !TextUtils.isEmpty(jsonData)) {
                String[] sourceData = jsonData.split(
                    StringDecoder.decode(""));
                if (sourceData != null && sourceData.length >= 2) {
                    if (!TextUtils.isEmpty(sourceData[0]) && sourceData[0].startsWith(
                        StringDecoder.decode(""))
                        && !TextUtils.isEmpty(sourceData[1]) && sourceData[1]
                        .equals(
                            StringDecoder.decode(""))) {
                        // The view is only ever hidden, never made visible again, so a false flag
                        // leaves its current visibility as it is.
                        if (jsonInfo) {
                            v.setVisibility(View.GONE);
                        }
                    }
                }
                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 反射调用目标对象的无参方法，找不到时再从 BindingData 的 bindData 里面找
     */
    public static Object invokeMethod(Object o, String action) {
        try {
            Method m = null;
            try {
                // getMethod finds public methods only, including inherited ones; a null o makes
                // this throw, which the outer catch turns into a null result.
                m = o.getClass().getMethod(action);
                if (m == null) {
                    return null;
                }
                return m.invoke(o);
            } catch (NoSuchMethodException e) {
                //ignore
            }
            // Reached only when o has no such public method; for an object that is not
            // BindingData, m stays null and null is returned.
            if (o instanceof BindingData) {
                BindingData data = (BindingData) o;
                // If the bound data lacks the method too, NoSuchMethodException goes to the outer
                // catch and null is returned.
                m = data.getBindData().getClass().getMethod(action);
            }
            if (m != null) {
                //调用data的方法
                BindingData bindingData = (BindingData) o;
                return m.invoke(bindingData.getBindData());
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 拼接文案与数字
     *
     * @param textIsNum 是否是个数
     */
    public static String buildText(boolean textIsNum, int value, String curText, String increaseNumStr) {
        // A null curText is treated as empty so the builders below never append the text null.
        if (TextUtils.isEmpty(curText)) {
            curText = "";
        }
        
        // Without the decoded marker in increaseNumStr, text and number are separated by a space:
        // curText Download with value 3 builds Download 3.
        if (TextUtils.isEmpty(increaseNumStr)
            || !increaseNumStr.contains(
                StringDecoder.decode(""))) {
            return LogStringHelper.appendLocalized("",
                new StringBuilder().append(curText).append(" ").append(value));
        } else {
            if (textIsNum) {
                // With the marker and textIsNum set, the number follows the text with no space,
                // building Download3.
                return LogStringHelper.appendLocalized("", new StringBuilder().append(curText).append(value));
            } else {
                // Otherwise the number comes first, followed by curText.
                return TextAppendUtil.concat("", AdStringUtils.stringBuilderOf(value), curText);
            }
        }
    }
}
