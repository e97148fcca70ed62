/*
 * Reads typed values out of an Android Bundle with a fallback default and writes one value into a
 * Bundle under a key chosen by its runtime type. The singleton instance also serves as a
 * ValueSupplier whose get returns a measurement flag value.
 */
package app.measurement;

import android.os.Bundle;

import androidx.annotation.NonNull;

public final class BundleHelper implements ValueSupplier {
    public static final BundleHelper INSTANCE = new BundleHelper();

    /**
     * Returns obj when the key is absent or maps to null; otherwise the stored value must be an
     * instance of cls, or an IllegalStateException reports the key and both type names.
     */
    public static Object getValue(@NonNull Bundle bundle, String str, Class cls, Object obj) {
        Object obj2 = bundle.get(str);
        if (obj2 == null) {
            return obj;
        }
        if (cls.isAssignableFrom(obj2.getClass())) {
            return obj2;
        }
        throw new IllegalStateException(String.format(StringDecoder.decodeString(""), new Object[]{str, cls.getCanonicalName(), obj2.getClass().getCanonicalName()}));
    }

    /**
     * Double and Long keep their numeric type and their own key; every other value is stored as
     * its toString text.
     */
    public static void putValue(@NonNull Bundle bundle, @NonNull Object obj) {
        if (obj instanceof Double) {
            bundle.putDouble(StringDecoder.decodeString(""), ((Double) obj).doubleValue());
        } else if (obj instanceof Long) {
            bundle.putLong(StringDecoder.decodeString(""), ((Long) obj).longValue());
        } else {
            bundle.putString(StringDecoder.decodeString(""), obj.toString());
        }
    }

    @Override
    public Object get() {
        FlagValue flag = SettingsRegistry.settingsRegistry;
        return com.google.android.gms.internal.measurement.QZu_2.F.zza().zzi();
    }
}
