/*
 * Reads selected layout attributes into a string map, turns such a map into registrations with the
 * binding manager, and offers unit conversion, boolean flag parsing and rounded division.
 * parseAttributes produces a map keyed by decoded names, and applyBindings takes a map of that
 * shape and calls the binding manager for each marker key it finds. All methods are static and
 * keep no state.
 */
package com.mbridge.msdk.dycreator.attrs;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mbridge.msdk.dycreator.binding.BindingManager;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final  class ViewAttributeUtils {
    
    /**
     * 将传进来的 20dp 这类单位转换为像素
     */
    public static int dpToPx(Context context, float dpValue) {
        // A null context or null resources yield 0, as does any exception, so 0 also stands for
        // failure.
        if (context == null) {
            return 0;
        }
        try {
            Resources r = context.getResources();
            if (r == null) {
                return 0;
            }
            float scale = r.getDisplayMetrics().density;
            // Adding 0.5 rounds positive results to nearest: 11 dp at density 1.5 is 16.5, plus
            // 0.5 gives 17.0, returned as 17.
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            LogUtils.d(StringDecoder.decode(""), e.getMessage());
        }
        return 0;
        
    }
    
    /**
     * 解析传进来的 AttributeSet
     */
    public static Map<String, String> parseAttributes(Context context, AttributeSet attrs) {
        Map<String, String> r = new HashMap<>();
        // Null inputs give an empty map rather than null, so callers can always query the result.
        if (context == null || attrs == null) {
            return r;
        }
        
        int size = attrs.getAttributeCount();
        // Every attribute is checked against all five names independently; a later attribute that
        // writes the same key replaces the earlier value.
        for (int i = 0; i < size; i++) {
            String key = attrs.getAttributeName(i);
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            
            if (
                key.equals(
                    StringDecoder.decode(""))) {
                String a = attrs.getAttributeValue(i);
                // The value loses a decoded prefix, and the rest is looked up in AttrIdMap.idMap;
                // a null value or one shorter than the prefix throws and is skipped, while an
                // unknown id stores null under the key.
                try {
                    //参考AttrIdMap里面
                    a = AttrIdMap.idMap.get(a.substring(StringDecoder.decode("").length()));
                    r.put(StringDecoder.decode(""), a);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            if (
                key.equals(
                    StringDecoder.decode(""))) {
                String a = attrs.getAttributeValue(i);
                try {
                    a = AttrIdMap.idMap.get(a.substring(StringDecoder.decode("").length()));
                    r.put(StringDecoder.decode(""), a);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            if (
                key.equals(
                    StringDecoder.decode(""))) {
                String a = attrs.getAttributeValue(i);
                try {
                    a = AttrIdMap.idMap.get(a.substring(StringDecoder.decode("").length()));
                    r.put(StringDecoder.decode(""), a);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            if (
                key.equals(
                    StringDecoder.decode(""))) {
                String a = attrs.getAttributeValue(i);
                try {
                    a = AttrIdMap.idMap.get(a.substring(StringDecoder.decode("").length()));
                    r.put(StringDecoder.decode(""), a);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            if (
                key.equals(
                    StringDecoder.decode(""))) {
                String a = attrs.getAttributeValue(i);
                try {
                    // This fifth name is stored as given, without prefix stripping or id lookup.
                    r.put(StringDecoder.decode(""), a);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
        }
        return r;
    }
    
    /**
     * 在这里对组件进行绑定
     */
    public static void applyBindings(Map<String, String> a, View v) {
        if (a == null || v == null) {
            return;
        }
        
        // The checks are independent and run in this order, so a map with several marker keys
        // registers, attaches, binds and adds the same view in that sequence.
        if (a.containsKey(
            StringDecoder.decode(""))) {
            BindingManager.getInstance().registerView(v);
        }
        
        if (a.containsKey(
            StringDecoder.decode(""))) {
            BindingManager.getInstance().attachView(v);
        }
        
        if (a.containsKey(
            StringDecoder.decode(""))) {
            BindingManager.getInstance().bindView(v);
        }
        
        if (a.containsKey(
            StringDecoder.decode(""))) {
            BindingManager.getInstance().addView(v);
        }
        
    }
    
    
    /**
     * 拆分字符串，匹配到的项记为 true
     */
    public static Map<String, Boolean> parseBooleanMap(String s) {
        Map<String, Boolean> r = new HashMap<>();
        if (!TextUtils.isEmpty(s)) {
            // The split argument is a regular expression; only items exactly equal to one of two
            // decoded tokens become entries, each mapped to true, and duplicates just overwrite.
            String[] items = s.split(
                StringDecoder.decode(""));
            if (items != null && items.length > 0) {
                for (String a : items) {
                    if (a.equals(
                        StringDecoder.decode(""))) {
                        r.put(
                            StringDecoder.decode(
                                ""), true);
                    }
                    if (a.equals(
                        StringDecoder.decode(""))) {
                        r.put(
                            StringDecoder.decode(""), true);
                    }
                }
            } else {
                // Reached only when splitting a non-empty string leaves no items; the whole string
                // is then tested against the same two tokens.
                if (s.equals(
                    StringDecoder.decode(""))) {
                    r.put(
                        StringDecoder.decode(
                            ""), true);
                }
                if (s.equals(
                    StringDecoder.decode(""))) {
                    r.put(
                        StringDecoder.decode(""), true);
                }
            }
        }
        return r;
    }
    
    /**
     * 两个数相除，返回前一个数对后一个数的商，n 小于 0 或出错时返回 1
     *
     * @param a 被除数
     * @param b 除数
     * @param n 保留几位小数
     */
    public static double divide2(double a, double b, int n) {
        // A negative scale returns 1 rather than throwing.
        if (n < 0) {
            return 1;
        }
        try {
            // Building from Double.toString keeps the decimal digits shown for the double instead
            // of its full binary expansion, so 1 divided by 3 with n = 2 gives 0.33, and 2.675
            // divided by 1 with n = 2 rounds half up to 2.68.
            BigDecimal d1 = new BigDecimal(Double.toString(a));
            BigDecimal d2 = new BigDecimal(Double.toString(b));
            return d1.divide(d2, n, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            // Division by zero throws ArithmeticException, which lands here and makes the result
            // 1.
            LogUtils.d(StringDecoder.decode(""), e.getMessage());
        }
        return 1;
    }
}
