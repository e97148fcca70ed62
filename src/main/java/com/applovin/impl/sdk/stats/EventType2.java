/*
 * Defines a closed set of event types, each pairing a unique name with a description, built by
 * register during class initialization. register rejects an empty name, an already-used name or an
 * empty description with IllegalArgumentException and records each accepted name, so any clash
 * stops the class from loading. The static block reserves seven names first, and the twenty-nine
 * public constants cannot then reuse them.
 */
package com.applovin.impl.sdk.stats;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class EventType2
{
    /**
     * Must be declared before the static block and the constants, because static initializers run
     * in text order and register needs the set to exist.
     */
    private static final Set<String> registeredNames = new HashSet(32);
    
    // These names are registered before the public types below.
    static
    {
        // These calls discard the returned objects; only the names stay in the set, which makes
        // them unavailable to later registration.
        register(StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));
        register(StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));
        register(StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));
        register(StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));
        register(StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));
        register(StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));
        register(StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));
    }
    /**
     * Each constant is built in text order, so a constant whose name matches a reserved name or an
     * earlier constant fails the duplicate check. The resulting ExceptionInInitializerError leaves
     * the whole class unusable.
     */
    public static final  EventType2  TYPE_01         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_02         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_03         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_04         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_05         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_06         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_07         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_08         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_09         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_10         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_11         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_12         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_13         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_14         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_15         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_16         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_17         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_18         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_19         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_20         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_21         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_22         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_23         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_24         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_25         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_26         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_27         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_28         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    public static final  EventType2  TYPE_29         = register(StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
    /**
     * Kept per instance; the class has no equals override, so two types compare by identity, not
     * by these strings.
     */
    private final String typeName;
    private final String typeDescription;
    
    /**
     * Private, so new types exist only through register's checks.
     */
    private EventType2(String typeName, String typeDescription)
    {
        this.typeName = typeName;
        this.typeDescription = typeDescription;
    }
    
    /**
     * Checks run in a fixed order: empty name, then duplicate name, then empty description. A
     * duplicate name with an empty description therefore reports the duplicate. Descriptions may
     * repeat across types, since only names are tracked.
     */
    private static EventType2 register(String typeName, String typeDescription)
    {
        if (TextUtils.isEmpty(typeName)) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        if (registeredNames.contains(typeName)) {
            throw new IllegalArgumentException(TextAppendUtil.buildMessage("", new StringBuilder(),
                    typeName));
        }
        if (TextUtils.isEmpty(typeDescription)) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        // The name is recorded only after every check passes, so a rejected call leaves the set
        // unchanged. The set is unsynchronized but is touched only during class initialization,
        // which the JVM runs on one thread under a lock.
        registeredNames.add(typeName);
        return new EventType2(typeName, typeDescription);
    }
}
