/*
 * Builds a fixed list of two decoded key names once, at construction, which InfoCollector copies
 * as its starting set of keys to query.
 */
package com.ironsource.environment.info;

import app.measurement.StringDecoder;

import com.facebook.appevents.rdQ_2;

import java.util.List;

public final class DefaultKeys {
    public final List<String> keyNames;

    public DefaultKeys() {
        List<String> keys = rdQ_2.NE(new String[]{
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("")});
        keyNames = keys;
    }
}
