/*
 * Wraps the OMID library. It holds a partner built from decoded name and version text, a map of ad
 * sessions keyed by string, and an initialized flag that assertReady checks. buildDiagnostics
 * reports the library version and the current session keys. AdSessionConfig.fromJson turns a JSON
 * object into session settings and throws IllegalArgumentException at the first missing or unknown
 * required value.
 */
package com.ironsource.sdk.omid;

import android.text.TextUtils;

import com.iab.omid.library.ironsrc.Omid;
import com.iab.omid.library.ironsrc.adsession.AdSession;
import com.iab.omid.library.ironsrc.adsession.CreativeType;
import com.iab.omid.library.ironsrc.adsession.ImpressionType;
import com.iab.omid.library.ironsrc.adsession.Owner;
import com.iab.omid.library.ironsrc.adsession.Partner;
import com.ironsource.sdk.data.JsonWrapper;
import com.ironsource.sdk.utils.SDKUtils;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

import static app.measurement.StringDecoder.decodeString;

/**
 * Lightweight wrapper for the OMID library.
 */
public final class OmidSessionManager {

    /**
     * Read once from the library when the class loads.
     */
    public static final String omidVersion = Omid.getVersion();

    public final Partner partner;
    public final HashMap<String, AdSession> sessions;

    /**
     * assertReady throws while this is false.
     */
    public boolean initialized = false;

    public OmidSessionManager() {
        partner = Partner.createPartner(
            decodeString(""),
            decodeString(""));
        sessions = new HashMap();
    }

    /**
     * Builds a new JsonWrapper on each call, passing every value through SDKUtils.encodeString.
     * putString swallows failures, so an entry can be missing instead of raising an exception. The
     * session keys are rendered with Arrays.toString, so keys a and b give "[a, b]", in HashMap
     * order, which is not fixed.
     */
    public final JsonWrapper buildDiagnostics() {
        JsonWrapper errors = new JsonWrapper();

        errors.putString(decodeString(""),
            SDKUtils.encodeString(omidVersion));

        errors.putString(decodeString(""),
            SDKUtils.encodeString(decodeString("")));

        errors.putString(decodeString(""),
            SDKUtils.encodeString(decodeString("")));

        errors.putString(decodeString(""),
            SDKUtils.encodeString(Arrays.toString(sessions.keySet().toArray())));

        return errors;
    }

    /**
     * Checks initialized before the config, so an uninitialized manager reports that state even
     * when configJson is also null.
     */
    public void assertReady(JSONObject configJson) {
        if (!initialized) {
            throw new IllegalStateException(decodeString(""));
        }

        if (configJson == null) {
            throw new IllegalStateException(decodeString(""));
        }
    }

    public static final class AdSessionConfig {
        public boolean enabled;
        public Owner impressionOwner;
        public Owner creativeOwner;
        public String customReferenceData;
        public CreativeType creativeType;
        public ImpressionType impressionType;
        public String customReference;

        /**
         * Fields are parsed in order: enabled is optional and defaults to false; both owners are
         * required; customReferenceData is optional and defaults to empty; creative type,
         * impression type and customReference are required. The first failure throws and discards
         * the partly filled config.
         */
        public static AdSessionConfig fromJson(final JSONObject json) {
            final AdSessionConfig config = new AdSessionConfig();

            // enabled
            config.enabled = json.optBoolean(decodeString(""), false);
            final String impType = json.optString(decodeString(""), "");

            // impressionOwner
            if (!TextUtils.isEmpty(impType.toString())) {
                try {
                    // The text is uppercased before valueOf, so "native" resolves to Owner.NATIVE;
                    // an unknown name is rethrown with decoded text followed by the offending
                    // value.
                    config.impressionOwner = Owner.valueOf(impType.toUpperCase());
                } catch (IllegalArgumentException ex) {
                    throw new IllegalArgumentException(decodeString("") + impType);
                }
            } else {
                throw new IllegalArgumentException(decodeString(""));
            }

            final String cType = json.optString(decodeString(""), "");

            // creativeOwner
            if (!TextUtils.isEmpty(cType.toString())) {
                try {
                    config.creativeOwner = Owner.valueOf(cType.toUpperCase());
                } catch (IllegalArgumentException ex) {
                    throw new IllegalArgumentException(decodeString("") + cType);
                }
            } else {
                throw new IllegalArgumentException(decodeString(""));
            }

            // customReferenceData
            config.customReferenceData = json.optString(decodeString(""), "");

            // creativeType
            final String creativeType = json.optString(decodeString(""), "");

            if (!TextUtils.isEmpty(creativeType)) {
                boolean found = false;
                // Compares against each constant's toString() ignoring case, not its name(), so
                // the JSON must use the library's string form.
                for (final CreativeType c : CreativeType.values()) {
                    if (creativeType.equalsIgnoreCase(c.toString())) {
                        config.creativeType = c;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    throw new IllegalArgumentException(decodeString("") + creativeType);
                }
            } else {
                throw new IllegalArgumentException(decodeString("") + creativeType);
            }

            // impressionType
            final String impressionType = json.optString(decodeString(""), "");

            if (!TextUtils.isEmpty(impressionType)) {
                boolean found = false;
                for (final ImpressionType it : ImpressionType.values()) {
                    if (impressionType.equalsIgnoreCase(it.toString())) {
                        config.impressionType = it;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    throw new IllegalArgumentException(decodeString("") + impressionType);
                }
            } else {
                throw new IllegalArgumentException(decodeString("") + impressionType);
            }

            // customReference
            final String ref = json.optString(decodeString(""), "");

            // An empty customReference is rejected, unlike customReferenceData, which may be
            // empty.
            if (!TextUtils.isEmpty(ref)) {
                config.customReference = ref;
            } else {
                throw new IllegalArgumentException(decodeString("") + ref);
            }

            // supportedCreatives
            final String supportedCreativesStr = json.optString(decodeString(""), "");

            // Optional: when the value is missing or unknown, the variable keeps Owner.NONE and no
            // exception is thrown.
            Owner supportedCreatives = Owner.NONE;

            if (!TextUtils.isEmpty(supportedCreativesStr)) {
                try {
                    supportedCreatives = Owner.valueOf(supportedCreativesStr.toUpperCase());
                } catch (IllegalArgumentException ignored) {
                }
            }

            return config;
        }
    }
}
