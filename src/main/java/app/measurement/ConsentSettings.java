package app.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzah;

import java.util.EnumMap;
import java.util.Iterator;

/**
 * Immutable map from {@code zzah} to a tri-state value: {@code true}/{@code false}/{@code null}
 * (unset).
 */
public final class ConsentSettings
{

    /** Default settings: no consent types specified. */
    public static final ConsentSettings EMPTY = new ConsentSettings(null, null);

    public final EnumMap settings = new EnumMap(zzah.class);

    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage)
    {
        settings.put(zzah.F, adStorage);
        settings.put(zzah.qZ, analyticsStorage);
    }

    public ConsentSettings(EnumMap settings)
    {
        this.settings.putAll(settings);
    }

    /**
     * Normalizes a tri-state token: returns true, false, or null when the
     * token matches neither.
     */
    public static Boolean parseTriState(String state)
    {
        if (state == null)
        {
            return null;
        }
        if (state.equals(StringDecoder.decodeString("")))
        {
            return true;
        }
        if (state.equals(StringDecoder.decodeString("")))
        {
            return false;
        }
        return null;
    }

    /**
     * Reads each consent type from the Bundle, keyed by the type's name.
     * Consent types missing from the Bundle are set to null.
     */
    public static ConsentSettings fromBundle(Bundle bundle)
    {
        if (bundle == null)
        {
            return EMPTY;
        }
        EnumMap map = new EnumMap(zzah.class);
        for (zzah type : zzah.values())
        {
            map.put(type, parseTriState(bundle.getString(type.R)));
        }
        return new ConsentSettings(map);
    }

    /**
     * Reads the state of each type from the characters at index 2 and 3:
     * '1' is true, '0' false, anything else unset. Types whose character is
     * missing are left out.
     */
    public static ConsentSettings fromString(String value)
    {
        EnumMap map = new EnumMap(zzah.class);
        if (value != null)
        {
            zzah[] types = zzah.PGV8;
            for (int i = 0; i < 2; i++)
            {
                int index = i + 2;
                if (index < value.length())
                {
                    char c = value.charAt(index);
                    Boolean state = null;
                    if (c == '1')
                    {
                        state = Boolean.TRUE;
                    }
                    else if (c == '0')
                    {
                        state = Boolean.FALSE;
                    }
                    map.put(types[i], state);
                }
            }
        }
        return new ConsentSettings(map);
    }

    /**
     * Tri-state encoding used by {@code equals}/{@code hashCode}:
     * 0 = unset, 1 = true, 2 = false.
     */
    public static final int encodeState(Boolean state)
    {
        if (state == null)
        {
            return 0;
        }
        return state ? 1 : 2;
    }

    /**
     * Returns new settings where unset values in this object are replaced with
     * the corresponding values from {@code defaults}.
     */
    public final ConsentSettings withDefaults(ConsentSettings defaults)
    {
        EnumMap map = new EnumMap(zzah.class);
        for (zzah type : zzah.values())
        {
            Boolean state = (Boolean) settings.get(type);
            if (state == null)
            {
                state = (Boolean) defaults.settings.get(type);
            }
            map.put(type, state);
        }
        return new ConsentSettings(map);
    }

    /**
     * Returns new settings where each value is the least permissive combination:
     * false wins over true, any set value wins over unset.
     */
    public final ConsentSettings merge(ConsentSettings other)
    {
        EnumMap map = new EnumMap(zzah.class);
        for (zzah type : zzah.values())
        {
            Boolean left = (Boolean) settings.get(type);
            Boolean right = (Boolean) other.settings.get(type);
            Boolean merged;
            if (left == null)
            {
                merged = right;
            }
            else
            {
                merged = (right == null) ? left : (left && right);
            }
            map.put(type, merged);
        }
        return new ConsentSettings(map);
    }

    /**
     * True when any of the given consent types is explicitly denied here but
     * not explicitly denied in {@code other}.
     */
    public final boolean hasConflict(ConsentSettings other, zzah... types)
    {
        for (zzah type : types)
        {
            Boolean mine = (Boolean) settings.get(type);
            Boolean theirs = (Boolean) other.settings.get(type);
            if (mine == Boolean.FALSE && theirs != Boolean.FALSE)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True unless the consent type is explicitly denied. Unset counts as
     * allowed.
     */
    public final boolean isAllowed(zzah type)
    {
        Boolean state = (Boolean) settings.get(type);
        return state == null || state;
    }

    /**
     * Two instances are equal when every consent type has the same tri-state.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (!(obj instanceof ConsentSettings))
        {
            return false;
        }
        ConsentSettings other = (ConsentSettings) obj;
        for (zzah type : zzah.values())
        {
            if (encodeState((Boolean) settings.get(type))
                    != encodeState((Boolean) other.settings.get(type)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Hashes using the tri-state encoding.
     */
    @Override
    public final int hashCode()
    {
        Iterator iterator = settings.values().iterator();
        int result = 17;
        while (iterator.hasNext())
        {
            result = (result * 31) + encodeState((Boolean) iterator.next());
        }
        return result;
    }

    /**
     * Serializes to a prefix followed by one character per type:
     * '-' unset, '1' true, '0' false.
     */
    public final String toPolicyString()
    {
        StringBuilder sb = new StringBuilder(StringDecoder.decodeString(""));
        zzah[] values = zzah.PGV8;
        int len = values.length;
        for (int i = 0; i < 2; i++)
        {
            Boolean state = (Boolean) settings.get(values[i]);
            sb.append(state == null ? '-' : (state ? '1' : '0'));
        }
        return sb.toString();
    }

    /**
     * Readable dump of all settings.
     */
    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder(StringDecoder.decodeString(""));
        zzah[] values = zzah.values();
        int len = values.length;
        for (int i = 0; i < len; i++)
        {
            zzah type = values[i];
            if (i != 0)
            {
                builder.append(StringDecoder.decodeString(""));
            }
            builder.append(type.name());
            builder.append(StringDecoder.decodeString(""));
            Boolean state = (Boolean) settings.get(type);
            if (state == null)
            {
                builder.append(StringDecoder.decodeString(""));
            }
            else
            {
                String word = true != state ? "" : "";
                builder.append(StringDecoder.decodeString(word));
            }
        }
        return builder.toString();
    }

}
