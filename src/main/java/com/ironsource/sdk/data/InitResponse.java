/*
 * Parses a JSON string into public fields, going through JsonWrapper, whose constructor falls back
 * to an empty object on invalid input, so bad JSON leaves url and name null and hasUrl false. Each
 * property is read only after hasKey confirms it.
 */
package com.ironsource.sdk.data;

import static app.measurement.StringDecoder.decodeString;

/**
 * Response data parsed from JSON.
 */
public final class InitResponse extends JsonWrapper {
    /**
     * Property names
     */
    public static String primaryKey = decodeString("");
    public static String urlKey = decodeString("");
    public static String versionKey = decodeString("");
    public static String typeKey = decodeString("");
    public static String nameKey = decodeString("");
    /**
     * properties
     */
    public String url;
    public boolean hasUrl;
    public String name;

    public InitResponse(String data) {
        super(data);

        if (hasKey(primaryKey)) {
            String turlKey = getString(primaryKey);
        }

        boolean hasUrlValue = false;

        if (hasKey(urlKey)) {
            url = getString(urlKey);
            hasUrlValue = true;
        }

        // hasUrl records that the key is present, so it can be true while url is null when
        // getString cannot read the value.
        hasUrl = hasUrlValue;

        if (hasKey(versionKey)) {
            String version = getString(versionKey);
        }

        if (hasKey(typeKey)) {
            String ttyp = getString(typeKey);
        }

        // name stays null when the key is missing.
        if (hasKey(nameKey)) {
            name = getString(nameKey);
        }
    }
}
