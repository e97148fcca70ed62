/*
 * Defines a fixed set of named statistic keys, each built once during class initialization by
 * createKey, which rejects empty or already-used names and records every accepted name. Keys
 * created with the persistent flag also go into a shared set, which
 * AdStatsManager.clearPersistentCounts walks to drop only those counters. getKey supplies the
 * string that AdStatsManager uses as its map key.
 */
package com.applovin.impl.sdk.stats;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class AdKey
{
    /**
     * Both registries must be declared above the key constants: static fields initialize in text
     * order, so createKey would otherwise meet a null set.
     */
    private static final Set<String> registeredKeys   = new HashSet(32);
    private static final Set<AdKey>  persistentKeys   = new HashSet(16);
    public static final  AdKey       KEY_01           = createKey(StringDecoder.decodeString(""));
    public static final  AdKey       KEY_02           = createKey(StringDecoder.decodeString(""));
    public static final  AdKey       KEY_03           = createKey(StringDecoder.decodeString(""));
    public static final  AdKey       KEY_04           = createKey(StringDecoder.decodeString(""));
    public static final  AdKey       KEY_05           = createKey(StringDecoder.decodeString(""));
    public static final  AdKey       KEY_06           = createKey(StringDecoder.decodeString(""));
    public static final  AdKey       KEY_07           = createKey(StringDecoder.decodeString(""));
    public static final  AdKey       KEY_08           = createKey(StringDecoder.decodeString(""));
    /**
     * Nine of the twenty public keys pass true and so land in the persistent set.
     */
    public static final  AdKey       KEY_09           = createKey(StringDecoder.decodeString(""), true);
    public static final  AdKey       KEY_10           = createKey(StringDecoder.decodeString(""), true);
    public static final  AdKey       KEY_11           = createKey(StringDecoder.decodeString(""), true);
    public static final  AdKey       KEY_12           = createKey(StringDecoder.decodeString(""), true);
    public static final  AdKey       KEY_13           = createKey(StringDecoder.decodeString(""));
    public static final  AdKey       KEY_14           = createKey(StringDecoder.decodeString(""), true);
    public static final  AdKey       KEY_15           = createKey(StringDecoder.decodeString(""));
    public static final  AdKey       KEY_16           = createKey(StringDecoder.decodeString(""));
    public static final  AdKey       KEY_17           = createKey(StringDecoder.decodeString(""), true);
    public static final  AdKey       KEY_18           = createKey(StringDecoder.decodeString(""), true);
    public static final  AdKey       KEY_19           = createKey(StringDecoder.decodeString(""), true);
    public static final  AdKey       KEY_20           = createKey(StringDecoder.decodeString(""), true);
    
    /**
     * Registers two more names without keeping their objects, so no key defined later may reuse
     * them; a clash makes createKey throw during class initialization.
     */
    static
    {
        createKey(StringDecoder.decodeString(""));
        createKey(StringDecoder.decodeString(""));
    }
    private final        String      key;
    
    private AdKey(String key)
    {
        this.key = key;
    }
    
    public String getKey()
    {
        return this.key;
    }
    
    private static AdKey createKey(String key)
    {
        return createKey(key, false);
    }
    
    /**
     * Checks run before anything is recorded, so a rejected name leaves both sets unchanged. Being
     * private and called only from static initializers, it touches the unsynchronized sets only
     * under the JVM's class-initialization lock, and any exception here surfaces as
     * ExceptionInInitializerError.
     */
    private static AdKey createKey(String key, boolean persistent)
    {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        if (registeredKeys.contains(key)) {
            throw new IllegalArgumentException(TextAppendUtil.buildMessage("", new StringBuilder(),
                    key));
        }
        registeredKeys.add(key);
        AdKey adKey = new AdKey(key);
        if (persistent) {
            persistentKeys.add(adKey);
        }
        return adKey;
    }
    
    /**
     * Returns the live set itself rather than a copy; AdKey has no equals override, so membership
     * is by identity.
     */
    public static Set<AdKey> getPersistentKeys()
    {
        return persistentKeys;
    }
}
