/*
 * Singleton that turns string attribute values from dynamically built layouts into Android values:
 * literal or resource-backed strings, colors, gradients, pixel sizes, image resources and
 * reflected int constants, and hands layout sources to ViewInflater to build views. init or
 * initWithDir must run first, because they store the Context that createView, loadImage,
 * getReflectedInt, dip conversion and the asset string table all read. Until then createView
 * returns null, getReflectedInt returns 0 and loadImage does nothing. The two attribute lookup
 * tables and the asset string table are held through SoftReferences, so each is rebuilt on the
 * next call after the garbage collector clears it.
 */
package com.mbridge.msdk.dycreator.inflate;

import app.measurement.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.mbridge.msdk.dycreator.baseview.GradientOrientationUtils;
import com.mbridge.msdk.dycreator.attrs.AttrIdMap;
import com.mbridge.msdk.dycreator.attrs.DisplayUtils;
import com.mbridge.msdk.dycreator.attrs.DyConfig;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.tools.ResourceIdResolver;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class DyResourceParser {

    /**
     * Set only by initWithDir: the app's files directory when DyConfig.useFilesDir is set,
     * otherwise the caller's path; no method in this class reads it.
     */
    private String basePath;
    /**
     * Chosen by init and initWithDir: one decoded value when the screen is taller than 320 pixels
     * and the files directory is not in use, the other in every remaining case.
     */
    private String sizeQualifier;
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile DyResourceParser instance;
    /**
     * Null until init or initWithDir runs; methods that need resources or assets check it, or rely
     * on it being set.
     */
    private Context context;

    /**
     * Soft caches: get() may return null at any time after a collection, so each reader tests both
     * the reference and its contents before use.
     */
    private SoftReference<HashMap<String, AttrType>> attrMapCache;
    private SoftReference<HashMap<String, AttrType>> styleMapCache;
    private SoftReference<HashMap<String, String>> stringCache;

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two racing threads from each creating an instance.
     */
    public static DyResourceParser getInstance() {
        if (instance == null) {
            synchronized (DyResourceParser.class) {
                if (instance == null) {
                    instance = new DyResourceParser();
                }
            }
        }
        return instance;
    }

    /**
     * Maps decoded layout attribute names to AttrType constants, building the table on the first
     * call or after the soft cache was cleared; when two puts use an equal key, the later one
     * wins.
     */
    public final HashMap getLayoutAttrs() {
        if (attrMapCache == null || attrMapCache.get() == null) {
            HashMap<String, AttrType> map = new HashMap<>(45);
            map.put(StringDecoder.decodeString(""), AttrType.b);
            map.put(StringDecoder.decodeString(""), AttrType.c);
            map.put(StringDecoder.decodeString(""), AttrType.d);
            map.put(StringDecoder.decodeString(""), AttrType.e);
            map.put(StringDecoder.decodeString(""), AttrType.f);
            map.put(StringDecoder.decodeString(""), AttrType.l);
            map.put(StringDecoder.decodeString(""), AttrType.m);
            map.put(StringDecoder.decodeString(""), AttrType.q);
            map.put(StringDecoder.decodeString(""), AttrType.r);
            map.put(StringDecoder.decodeString(""), AttrType.s);
            map.put(StringDecoder.decodeString(""), AttrType.x);
            map.put(StringDecoder.decodeString(""), AttrType.W);
            map.put(StringDecoder.decodeString(""), AttrType.U);
            map.put(StringDecoder.decodeString(""), AttrType.a);
            map.put(StringDecoder.decodeString(""), AttrType.g);
            map.put(StringDecoder.decodeString(""), AttrType.h);
            map.put(StringDecoder.decodeString(""), AttrType.j);
            map.put(StringDecoder.decodeString(""), AttrType.i);
            map.put(StringDecoder.decodeString(""), AttrType.k);
            map.put(StringDecoder.decodeString(""), AttrType.Q);
            map.put(StringDecoder.decodeString(""), AttrType.n);
            map.put(StringDecoder.decodeString(""), AttrType.o);
            map.put(StringDecoder.decodeString(""), AttrType.l);
            map.put(StringDecoder.decodeString(""), AttrType.m);
            map.put(StringDecoder.decodeString(""), AttrType.u);
            map.put(StringDecoder.decodeString(""), AttrType.v);
            map.put(StringDecoder.decodeString(""), AttrType.t);
            map.put(StringDecoder.decodeString(""), AttrType.w);
            map.put(StringDecoder.decodeString(""), AttrType.ad);
            map.put(StringDecoder.decodeString(""), AttrType.ac);
            map.put(StringDecoder.decodeString(""), AttrType.af);
            map.put(StringDecoder.decodeString(""), AttrType.ag);
            map.put(StringDecoder.decodeString(""), AttrType.ae);
            map.put(StringDecoder.decodeString(""), AttrType.y);
            attrMapCache = new SoftReference<>(map);
        }
        return attrMapCache.get();
    }

    /**
     * Same caching scheme as getLayoutAttrs, but with a separate table of view attribute names, so
     * a name can map to different AttrType constants in the two tables.
     */
    public final HashMap<String, AttrType> getViewAttrs() {
        if (styleMapCache == null || styleMapCache.get() == null) {
            HashMap<String, AttrType> map = new HashMap<>(55);
            map.put(StringDecoder.decodeString(""), AttrType.a);
            map.put(StringDecoder.decodeString(""), AttrType.G);
            map.put(StringDecoder.decodeString(""), AttrType.H);
            map.put(StringDecoder.decodeString(""), AttrType.I);
            map.put(StringDecoder.decodeString(""), AttrType.K);
            map.put(StringDecoder.decodeString(""), AttrType.J);
            map.put(StringDecoder.decodeString(""), AttrType.aa);
            map.put(StringDecoder.decodeString(""), AttrType.ab);
            map.put(StringDecoder.decodeString(""), AttrType.L);
            map.put(StringDecoder.decodeString(""), AttrType.M);
            map.put(StringDecoder.decodeString(""), AttrType.N);
            map.put(StringDecoder.decodeString(""), AttrType.O);
            map.put(StringDecoder.decodeString(""), AttrType.P);
            map.put(StringDecoder.decodeString(""), AttrType.Q);
            map.put(StringDecoder.decodeString(""), AttrType.R);
            map.put(StringDecoder.decodeString(""), AttrType.S);
            map.put(StringDecoder.decodeString(""), AttrType.b);
            map.put(StringDecoder.decodeString(""), AttrType.c);
            map.put(StringDecoder.decodeString(""), AttrType.g);
            map.put(StringDecoder.decodeString(""), AttrType.ae);
            map.put(StringDecoder.decodeString(""), AttrType.W);
            map.put(StringDecoder.decodeString(""), AttrType.T);
            map.put(StringDecoder.decodeString(""), AttrType.U);
            map.put(StringDecoder.decodeString(""), AttrType.d);
            map.put(StringDecoder.decodeString(""), AttrType.V);
            map.put(StringDecoder.decodeString(""), AttrType.E);
            map.put(StringDecoder.decodeString(""), AttrType.F);
            map.put(StringDecoder.decodeString(""), AttrType.Q);
            map.put(StringDecoder.decodeString(""), AttrType.o);
            map.put(StringDecoder.decodeString(""), AttrType.X);
            map.put(StringDecoder.decodeString(""), AttrType.Y);
            map.put(StringDecoder.decodeString(""), AttrType.r);
            map.put(StringDecoder.decodeString(""), AttrType.Z);
            map.put(StringDecoder.decodeString(""), AttrType.ah);
            map.put(StringDecoder.decodeString(""), AttrType.ai);
            map.put(StringDecoder.decodeString(""), AttrType.aj);
            map.put(StringDecoder.decodeString(""), AttrType.ak);
            map.put(StringDecoder.decodeString(""), AttrType.al);

            map.put(StringDecoder.decodeString(""), AttrType.z);
            map.put(StringDecoder.decodeString(""), AttrType.A);
            map.put(StringDecoder.decodeString(""), AttrType.B);

            styleMapCache = new SoftReference<>(map);
        }
        return styleMapCache.get();
    }

    // Reads an int field of a class nested under the app package by reflection
    public final int getReflectedInt(String str) {
        // Builds a class name from the package name, a decoded suffix and the second token of str,
        // then reads the field named by the third token from a fresh instance. For tokens A, B and
        // C this loads the package-based class ending in B and returns its field C. Fewer than
        // three tokens, a missing class or field, or a class without a usable no-argument
        // constructor all end in the catch and a result of 0.
        if (context != null) {
            String rDirPath = context.getPackageName() + StringDecoder.decodeString("");
            String[] parseNames = str.split(StringDecoder.decodeString(""));

            try {
                Class<?> personClas = Class.forName(rDirPath + parseNames[1]);
                Object object = personClas.newInstance();
                Field fields = personClas.getDeclaredField(parseNames[2]);
                fields.setAccessible(true);
                int typeId = (int) fields.get(object);
                return typeId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Values without the decoded prefix come back unchanged; null or empty input gives null.
     */
    public final String resolveString(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (!value.startsWith(StringDecoder.decodeString(""))) {
                return value;
            }
            if (stringCache == null || stringCache.get() == null) {
                // Loads the asset table lazily here, separate from the copy that init publishes to
                // AttrIdMap.stringMap.
                stringCache = new SoftReference<>(loadStringsFromAssets());
            }
            // Drops the first 8 characters, so the rest of the value is the key into the asset
            // table.
            value = value.substring(8);
            // With an empty or unloaded table the method returns null at once, without trying the
            // app resources.
            if (stringCache.get() == null || stringCache.get().size() <= 0) {
                return null;
            }
            String string = stringCache.get().get(value);
            if (!TextUtils.isEmpty(string)) {
                return string;
            } else {
                try {
                    // Fallback for keys missing from the asset table: looks the name up as an app
                    // resource through the application context; a lookup failure is logged and
                    // gives null.
                    int stringId = ResourceIdResolver.getResId(DeviceInfoManager.getInstance().getAppContext(), value, StringDecoder.decodeString(""));
                    return DeviceInfoManager.getInstance().getAppContext().getString(stringId);
                } catch (Exception e) {
                    LogUtils.d(StringDecoder.decodeString(""), e.getMessage());
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Needs the stored Context; each call builds a new ViewInflater and inflates src with no
     * parent. Any exception is logged and the result is null.
     */
    public final View createView(String src) {
        if (context != null) {
            try {
                ViewInflater viewInflater = new ViewInflater(context);
                String xmlJson = new String();
                String xmlSrc = src;
                DyConfig.log(xmlSrc.toString());
                View view = viewInflater.inflate(xmlSrc, null);
                return view;
            } catch (Exception e) {
                LogUtils.d(StringDecoder.decodeString(""), e.getMessage());
            }
        }
        return null;
    }

    /**
     * Like init, but also fixes basePath; DyConfig.useFilesDir overrides baseFilePath and forces
     * the second size qualifier.
     */
    public final void initWithDir(Context context, String baseFilePath) {
        try {
            if (DyConfig.useFilesDir) {
                basePath = context.getFilesDir().toString();
            } else {
                basePath = baseFilePath;
            }

            if (DisplayUtils.getDisplayMetrics(context).heightPixels > 320 && !DyConfig.useFilesDir) {
                sizeQualifier = StringDecoder.decodeString("");
            } else {
                sizeQualifier = StringDecoder.decodeString("");
            }

            // context must be assigned before the next line, because loadStringsFromAssets opens
            // the asset file through this.context.
            this.context = context;
            // Calls through getInstance, which is this same object whenever the parser was
            // obtained from the singleton.
            AttrIdMap.stringMap = DyResourceParser.getInstance().loadStringsFromAssets();
        } catch (Exception e) {
            LogUtils.d(StringDecoder.decodeString(""), e.getMessage());
        }
    }

    /**
     * Opens a decoded asset file and pull-parses it: each start tag whose name matches a decoded
     * tag adds its first attribute's value as the key and its element text as the value. Any parse
     * exception is printed and the method returns null, and callers check for that.
     */
    private HashMap<String, String> loadStringsFromAssets() {
        InputStream is = null;
        try {
            is = this.context.getAssets().open(StringDecoder.decodeString(""));
        } catch (IOException e) {
            // An open failure is only printed; the parse below still runs with the null stream.
            e.printStackTrace();
        }
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(is, StringDecoder.decodeString(""));
            HashMap<String, String> dataMap = new HashMap<>();
            String key;
            String value;
            for (int event = pullParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = pullParser.next()) {

                switch (event) {

                    case XmlPullParser.START_TAG:
                        if (StringDecoder.decodeString("").equals(pullParser.getName())) {
                            key = pullParser.getAttributeValue(0);
                            // nextText moves the parser to the element's end tag, so the loop's
                            // next() resumes after the whole entry; a repeated key replaces the
                            // earlier text.
                            value = pullParser.nextText();
                            dataMap.put(key, value);
                        }
                        break;
                }
            }
            return dataMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as initWithDir apart from basePath, which keeps any value set earlier.
     */
    public final void init(Context context) {

        try {

            if (DisplayUtils.getDisplayMetrics(context).heightPixels > 320 && !DyConfig.useFilesDir) {
                sizeQualifier = StringDecoder.decodeString("");
            } else {
                sizeQualifier = StringDecoder.decodeString("");
            }

            this.context = context;
            AttrIdMap.stringMap = DyResourceParser.getInstance().loadStringsFromAssets();
        } catch (Exception e) {
            LogUtils.d(StringDecoder.decodeString(""), e.getMessage());
        }
    }

    /**
     * Length 7 values go through a decoded replace, then Long.decode; length 9 values are decoded
     * as they are. intValue keeps the low 32 bits, so an alpha digit pair of FF gives a negative
     * int: 0xFF000000 is 4278190080 as a long and -16777216 as an int. Invalid digits throw
     * NumberFormatException to the caller, since nothing here catches it.
     */
    public final int resolveColor(String colorStr) {
        if (!TextUtils.isEmpty(colorStr)) {
            if (colorStr.startsWith(StringDecoder.decodeString(""))) {
                int length = colorStr.length();
                if (length == 7) {
                    colorStr = colorStr.replace(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    Long colorLng = Long.decode(colorStr);
                    return colorLng.intValue();
                } else if (length == 9) {
                    Long colorLng = Long.decode(colorStr);
                    return colorLng.intValue();
                } else {
                    DyConfig.log(StringDecoder.decodeString(""));
                    // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
                    return -1;
                }

            } else if (colorStr.startsWith(StringDecoder.decodeString(""))) {
                //get color from resources
                colorStr = colorStr.substring(7);
                // The resource branch drops the first 7 characters as the prefix and looks the
                // color up by name only on API 23 and above. Older devices, other prefixes and
                // empty input all fall through to Color.BLACK.
                if (Build.VERSION.SDK_INT >= 23) {
                    return DeviceInfoManager.getInstance().getAppContext().getColor(ResourceIdResolver.getResId(DeviceInfoManager.getInstance().getAppContext(), colorStr, StringDecoder.decodeString("")));
                }
            }
        }

        return Color.BLACK;
    }

    /**
     * Builds a linear gradient from the colors at index 0 and 1 and the orientation at index 2.
     */
    public final GradientDrawable createGradient(String[] gradient) {

        GradientDrawable gradientDrawable = null;
        try {
            // Needs at least three entries; a short array, an unknown orientation or an unparsable
            // color is caught, logged, and the result is null.
            GradientDrawable.Orientation drawableO = GradientOrientationUtils.getOrientation(gradient[2]);
            gradientDrawable = new GradientDrawable(
                    drawableO,
                    new int[]{Color.parseColor(gradient[0]), Color.parseColor(gradient[1])});
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        } catch (Exception e) {
            LogUtils.d(StringDecoder.decodeString(""), e.getMessage());
        }

        return gradientDrawable;

    }

    /**
     * A plain integer string comes back as-is, e.g. 12 gives 12.
     */
    public final int parseDimension(String dimension) {
        try {
            return Integer.parseInt(dimension);
        } catch (Exception e) {
            // The number ends at the first decoded unit marker, or at the second marker when the
            // first is absent. If neither marker appears, substring(0, -1) throws
            // StringIndexOutOfBoundsException to the caller.
            int unitIndex = dimension.indexOf(StringDecoder.decodeString(""));
            int fallbackUnitIndex = dimension.indexOf(StringDecoder.decodeString(""));
            int value = Integer.parseInt(dimension.substring(0, unitIndex == -1 ? fallbackUnitIndex : unitIndex));
            if (dimension.contains(StringDecoder.decodeString(""))) {
                // dip conversion scales by display density and the cast truncates: 10 at density
                // 2.0 gives 20, and 3 at density 1.5 gives 4.5, stored as 4. Values without the
                // dip marker keep their raw number.
                value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, this.context.getResources().getDisplayMetrics());
            } else {
                dimension.contains(StringDecoder.decodeString(""));
            }

            return value;
        }
    }

    /**
     * Runs only for names with the decoded prefix and after init. The full name, prefix included,
     * is looked up in the app package under a decoded resource type, and lookup errors are logged.
     */
    public final void loadImage(String resourceName, ImageView imageView) {
        if (resourceName != null) {
            if (resourceName.startsWith(StringDecoder.decodeString(""))) {

                if (context != null) {

                    try {
                        int soruceId = context.getResources().getIdentifier(resourceName, StringDecoder.decodeString(""), context.getPackageName());
                        imageView.setImageResource(soruceId);
                    } catch (Exception e) {
                        LogUtils.d(StringDecoder.decodeString(""), e.getMessage());
                    }

                }

            }
        }
    }

    /**
     * Uppercases the input, splits it on a decoded separator and reads a public static int for
     * each token from a decoded class. Each token overwrites value, so the result is the field of
     * the last token read. If the first lookup fails, Gravity.TOP (48) is returned; a failure on a
     * later token keeps the value of the token before it. A null strColor throws
     * NullPointerException.
     */
    public final int getStaticColor(String strColor) {

        int value = Gravity.TOP;

        strColor = strColor.toUpperCase();
        java.lang.Class c;

        String[] params = strColor.split(StringDecoder.decodeString(""));

        try {

            c = Class.forName(StringDecoder.decodeString(""));
            for (int i = 0; i < params.length; i++) {
                value = c.getField(params[i]).getInt(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Private so that getInstance is the only way to obtain the shared parser.
     */
    private DyResourceParser() {
    }

}
