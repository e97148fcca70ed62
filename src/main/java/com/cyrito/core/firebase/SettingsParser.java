/*
 * Holds two AdPolicy objects and refreshes them from a JSON document with two sections, each
 * containing an inner config object. parseSettings writes flags and integers from each section
 * into the existing policy objects in place and records the raw JSON only at the end. The single
 * instance comes from the holder, and ConfigActivator compares rawJson to skip input that has not
 * changed.
 */
package com.cyrito.core.firebase;

import adpolicy.AdPolicy;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public final class SettingsParser {
    public static final Companion COMPANION = new Companion();
    public static final SettingsParser INSTANCE;
    /**
     * Stays empty until a parse completes and then holds the last JSON that was fully applied.
     */
    public String rawJson = "";
    /**
     * These defaults apply until a parse succeeds; fields are overwritten in place, so code
     * holding these references sees the new values.
     */
    public final AdPolicy primarySettings = new AdPolicy(18, 3, 3);
    public final AdPolicy secondarySettings = new AdPolicy(3, 1, 1);

    static {
        Holder holder = Holder.INSTANCE;
        INSTANCE = Holder.PARSER;
    }

    public final void parseSettings(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // getJSONObject throws when a section is missing and aborts the parse, while
            // optBoolean and optInt return false and 0 for absent keys.
            JSONObject primaryObj = root.getJSONObject(StringDecoder.decodeString(""));

            boolean primaryMain = primaryObj.optBoolean(StringDecoder.decodeString(""));
            boolean primaryInit = primaryObj.optBoolean(StringDecoder.decodeString(""));
            JSONObject primaryCfgObj = primaryObj.getJSONObject(StringDecoder.decodeString(""));

            int primaryOpenAd = primaryCfgObj.optInt(StringDecoder.decodeString(""));
            int primaryAutoReq = primaryCfgObj.optInt(StringDecoder.decodeString(""));
            int primaryMaxCache = primaryCfgObj.optInt(StringDecoder.decodeString(""));

            this.primarySettings.showMainPolicy = primaryAutoReq;
            this.primarySettings.useHighPriority = primaryInit;
            this.primarySettings.applyGlobal = primaryMain;
            this.primarySettings.policyMainCache = primaryOpenAd;
            // Primary fields are written before the secondary section is read, so a failure there
            // leaves primary updated but secondary and rawJson unchanged.
            this.primarySettings.maxCached = primaryMaxCache;

            JSONObject secondaryObj = root.getJSONObject(StringDecoder.decodeString(""));

            boolean secondaryMain = secondaryObj.optBoolean(StringDecoder.decodeString(""));
            JSONObject secondaryCfgObj = secondaryObj.getJSONObject(StringDecoder.decodeString(""));

            int secondaryOpenAdCache = secondaryCfgObj.optInt(StringDecoder.decodeString(""));
            boolean secondaryDefaultEnabled = secondaryObj.optBoolean(StringDecoder.decodeString(""));

            int secondaryAutoReq = secondaryCfgObj.optInt(StringDecoder.decodeString(""));
            int secondaryMaxCache = secondaryCfgObj.optInt(StringDecoder.decodeString(""));

            this.secondarySettings.showMainPolicy = secondaryAutoReq;
            this.secondarySettings.policyMainCache = secondaryOpenAdCache;
            this.secondarySettings.maxCached = secondaryMaxCache;
            this.secondarySettings.applyGlobal = secondaryMain;
            this.secondarySettings.useHighPriority = secondaryDefaultEnabled;

            // Set last, so rawJson changes only after both sections were applied.
            this.rawJson = json;
        } catch (Exception e) {
            // Errors are only printed; the caller gets no signal and the previous rawJson remains.
            e.printStackTrace();
        }
    }

    public static final class Companion {
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static final SettingsParser PARSER = new SettingsParser();
    }
}
