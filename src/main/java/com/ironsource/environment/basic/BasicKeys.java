/*
 * Supplies the key names BasicInfo copies, made by rdQ_2.ANYI from one decoded string.
 */
package com.ironsource.environment.basic;

import app.measurement.StringDecoder;

import com.facebook.appevents.rdQ_2;

import java.util.List;

public final class BasicKeys {
    public final List<String> keys = rdQ_2.ANYI(StringDecoder.decodeString(""));
}
