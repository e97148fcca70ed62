/*
 * A stateless adapter that implements several unrelated callback interfaces. Each method either
 * delegates to a static factory or parser or runs a small piece of logic of its own. Because no
 * fields are kept, the five static instances behave identically, and any of them can be passed
 * where one of these interfaces is wanted.
 */
package com.applovin.exoplayer2.a;

import app.attributes.RequestFactory;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.JsonReader;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.e.f.d_2;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l;
import com.applovin.exoplayer2.e.xQ_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.l.m;
import com.applovin.exoplayer2.l.p;
import com.facebook.internal.FeatureManager;
import com.google.firebase.FirebaseCommonRegistrar;

import java.util.Map;

import json.DebugLog;

import consent.ConsentStorage;

public final class bn08_2 implements p.b_2, g_2.a_2, l, FeatureManager.e0nA, RequestFactory.Resolver, DebugLog.Parser {
    /**
     * These are five distinct instances of a class with no state, so they differ only in identity.
     */
    public static final bn08_2 FIRST = new bn08_2();
    public static final bn08_2 SECOND = new bn08_2();
    public static final bn08_2 THIRD = new bn08_2();
    public static final bn08_2 FOURTH = new bn08_2();
    public static final bn08_2 FIFTH = new bn08_2();

    // Picks a label for the kind of device from the system features it reports.
    @Override
    public final String resolve(Object obj) {
        // Features are tested in a fixed order, and the first match decides the label, so a device
        // reporting several gets the earliest. The third test runs only on API 23 or higher and
        // the fourth only on API 26 or higher. A device matching none gets an empty string.
        Context context = (Context) obj;
        String registrarValue = FirebaseCommonRegistrar.e0nA_4;
        int sdk = Build.VERSION.SDK_INT;
        return context.getPackageManager().hasSystemFeature(app.measurement.StringDecoder.decodeString(""))
                ? app.measurement.StringDecoder.decodeString("")
                : context.getPackageManager().hasSystemFeature(app.measurement.StringDecoder.decodeString(""))
                ? app.measurement.StringDecoder.decodeString("")
                : sdk >= 23 && context.getPackageManager()
                .hasSystemFeature(app.measurement.StringDecoder.decodeString("")) ? app.measurement.StringDecoder.decodeString("")
                : sdk >= 26
                && context.getPackageManager().hasSystemFeature(app.measurement.StringDecoder.decodeString(""))
                ? app.measurement.StringDecoder.decodeString("") : "";
    }

    @Override
    public final void R(boolean enabled) {
        // Only true does anything; false leaves the stored state as it is. The step is skipped
        // when ErrorLogger reports the class as disabled. Any Throwable from setting the flag or
        // flushing is logged and swallowed, so the caller never sees it.
        if (enabled) {
            ConsentStorage consentStorage = ConsentStorage.INSTANCE;
            if (!errors.ErrorLogger.isDisabled(ConsentStorage.class)) {
                try {
                    ConsentStorage.enabled.set(true);
                    ConsentStorage.flush();
                } catch (Throwable th) {
                    errors.ErrorLogger.logError(th, ConsentStorage.class);
                }
            }
        }
    }

    @Override
    public final g_2 fromBundle(Bundle bundle) {
        return ab.e.e0nA(bundle);
    }

    @Override
    public final h_2[] createExtractors() {
        return d_2.e0nA();
    }

    @Override
    public final h_2[] a(Uri uri, Map map) {
        // Passes itself, along with the uri and map, to xQ_2.e0nA.
        return xQ_2.e0nA(this, uri, map);
    }

    @Override
    public final Object parse(JsonReader jsonReader) {
        return DebugLog.parse(jsonReader);
    }

    @Override
    public final void invoke(Object obj, m flags) {
        // Forwards the listener and flags to a static a_2 method. This is the p.b_2 form, which
        // takes flags in addition to the listener.
        a_2.BpCgiz((b_2) obj, flags);
    }
}
