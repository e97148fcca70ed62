/*
 * Holds an event's name, value, optional map of extra strings and persistent flag in final fields,
 * exposed through plain getters.
 */
package com.applovin.impl.sdk.stats;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import java.util.Map;

public class EventPayload
{
    private final String    name;
    private final String    value;
    private final Map<String, String> extras;
    private final boolean   persistent;
    
    public EventPayload(String name, String value)
    {
        // The short form leaves extras null and persistent false, so getExtras can return null.
        this(name, value, null, false);
    }
    
    public EventPayload(String name, String value, Map<String, String> extras, boolean persistent)
    {
        this.name = name;
        this.value = value;
        // Stores the caller's map itself, so later changes to that map show through getExtras.
        this.extras = extras;
        this.persistent = persistent;
    }
    
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decodeString(""));
        StringBuilderUtils.appendNamedValue(builder, name, '\'', "");
        StringBuilderUtils.appendNamedValue(builder, value, '\'', "");
        // StringBuilder.append prints a null extras map as the text null.
        return builder
                .append(extras)
                .append('\'')
                .append(StringDecoder.decodeString(""))
                .append(persistent)
                .append('\'')
                .append('}')
                .toString();
    }
    
    public String getName()
    {
        return this.name;
    }
    
    public String getValue()
    {
        return this.value;
    }
    
    public Map<String, String> getExtras()
    {
        return this.extras;
    }
    
    public boolean isPersistent()
    {
        return this.persistent;
    }
}
