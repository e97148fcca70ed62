/*
 * Assembles the JSON body for an adapter network request and turns it into a request object
 * through the com.applovin.impl.sdk.network.c_2 builder. The public a(...) method reads a signal
 * data map from the SDK object, substitutes empty extras when none are given, and fills the body
 * with an ad unit id, a testing flag and eight sections. Each section comes from a private helper
 * that merges SDK, Bundle or device values with one extras object from the nested a_2. Separate
 * public methods build small blocks from a stored preference value and test-mode data, and app
 * details are read once into a static cache.
 */
package com.applovin.impl.mediation.b;

import helpers.LogUtils;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.cache.d_2;
import com.applovin.impl.sdk.cache.e;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.i_2;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class b_2 {
    public final String b;
    public final p a;
    public final SharedPreferences c;
    /**
     * Static, so a single cached object serves every b_2 instance and subclass.
     */
    private static JSONObject d;

    /**
     * The SharedPreferences in c come from the Context returned by the static p.y(), not from the
     * sdk argument.
     */
    public b_2(final String adapterName, final p sdk) {
        this.b = adapterName;
        this.a = sdk;
        this.c = PreferenceManager.getDefaultSharedPreferences(p.y());
    }

    private JSONObject b(@Nullable final JSONObject input) {
        final JSONObject output = new JSONObject();
        JsonUtils.putJSONObjectIfValid(output, StringDecoder.decodeString(""), input);
        return output;
    }

    /**
     * Inside b_2 the simple name a_2 means the nested b_2.a_2 extras class, because a member type
     * shadows the package's a_2. requestExtras is therefore the seven-object extras holder, not
     * the request-values class.
     */
    public com.applovin.impl.sdk.network.c_2 a(final String endpoint, final String adUnitId, final MaxAdapterResponseParameters parameters,
                                  final MaxAdFormat adFormat, @Nullable a_2 requestExtras,
                                  final Map<String, String> headers, final boolean useOnDiskCachedDataIfAvailable,
                                  final p sdk) {
        sdk.L();
        if (y.a()) {
            LogUtils.log("", new StringBuilder(), adUnitId, sdk.L(), b);
        }

        final Bundle customParameters = parameters.getCustomParameters();
        final Context context = p.y();

        // Uses sdk.S().b() when S() is non-null and otherwise falls back to sdk.R().a(false). The
        // same map feeds both the signal section and the a(Map) section.
        final Map<String, Object> signalDataValues = sdk.S() != null
                ? sdk.S().b()
                : sdk.R().a(false);

        // The static accessors below read requestExtras fields directly and would throw
        // NullPointerException on null. The substituted default has every extras object null.
        if (requestExtras == null) requestExtras = a_2.a().a();
        final JSONObject requestBody = new JSONObject();
        JsonUtils.putString(requestBody, StringDecoder.decodeString(""), adUnitId);
        JsonUtils.putBoolean(requestBody, StringDecoder.decodeString(""), parameters.isTesting());

        // Accessor names are offset from the fields: a() returns b, b() returns c, and so on to
        // f(), which returns g, while g() returns the root object a. The sections below therefore
        // receive extras b, c, d, e, f and g in order, and the root extras last.
        JsonUtils.putJsonArrayIfValid(requestBody, StringDecoder.decodeString(""), a(customParameters, adFormat, a_2.a(requestExtras)));
        JsonUtils.putJSONObjectIfValid(requestBody, StringDecoder.decodeString(""), a(customParameters, a_2.b(requestExtras), context));
        JsonUtils.putJSONObjectIfValid(requestBody, StringDecoder.decodeString(""), a(a_2.c(requestExtras), signalDataValues, sdk));
        // a(JSONObject) and b(JSONObject) differ only in their decoded key; each wraps its input
        // in a new object under that one key.
        JsonUtils.putJSONObjectIfValid(requestBody, StringDecoder.decodeString(""), a(a_2.d(requestExtras)));
        JsonUtils.putJSONObjectIfValid(requestBody, StringDecoder.decodeString(""), b(a_2.e(requestExtras)));
        JsonUtils.putJSONObjectIfValid(requestBody, StringDecoder.decodeString(""), a(a_2.f(requestExtras), context));
        JsonUtils.putJSONObjectIfValid(requestBody, StringDecoder.decodeString(""), a(signalDataValues));
        JsonUtils.putJSONObjectIfValid(requestBody, StringDecoder.decodeString(""), a_2.g(requestExtras));

        // Chains the endpoint, a decoded string, the headers and the body, then narrows the result
        // to com.applovin.impl.sdk.network.c_2.a_2. On that type it calls a(Object) with an empty
        // JSONObject, c(false) and d(useOnDiskCachedDataIfAvailable) before a() builds the
        // request.
        return ((com.applovin.impl.sdk.network.c_2.a_2) com.applovin.impl.sdk.network.c_2.a(sdk).a(endpoint)
                .b(StringDecoder.decodeString("")).b(headers).a(requestBody))
                .a((Object) new JSONObject())
                .c(false)
                .d(useOnDiskCachedDataIfAvailable)
                .a();
    }

    /**
     * Returns null when the key is absent; otherwise it returns the first readable form, trying
     * string, then Integer, Long and Boolean. It opens the default preferences again rather than
     * using field c, though both come from p.y().
     */
    public Boolean c() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(p.y());
        final String key = d_2.r.a();
        if (!preferences.contains(key)) return null;

        // The stored value may be a string, an integer, a long or a boolean.
        final String userConsentString = e.a(key, "", String.class, preferences);
        // A valid string decides alone. It gives true only when it equals the first decoded value
        // exactly or the second ignoring case; any other string gives false without trying the
        // number types.
        if (StringUtils.isValidString(userConsentString)) {
            return userConsentString.equals(StringDecoder.decodeString("")) || userConsentString.equalsIgnoreCase(StringDecoder.decodeString(""));
        }

        final Integer userConsentInteger = e.a(key, Integer.MAX_VALUE, Integer.class, preferences);
        // Integer.MAX_VALUE (and Long.MAX_VALUE below) marks "not read", so a stored value equal
        // to it falls through to the next type. Otherwise any positive number is true: 1 or 5L
        // gives true, while 0 or -3 gives false.
        if (userConsentInteger != null && userConsentInteger != Integer.MAX_VALUE)
        {
            return userConsentInteger > 0;
        }

        final Long userConsentLong = e.a(key, Long.MAX_VALUE, Long.class, preferences);
        if (userConsentLong != null && userConsentLong != Long.MAX_VALUE)
        {
            return userConsentLong > 0;
        }

        return e.a(key, false, Boolean.class, preferences);
    }

    /**
     * Fills the object only when c() returns Boolean.TRUE; a null or false result yields an empty
     * JSONObject.
     */
    public JSONObject b() {
        final JSONObject result = new JSONObject();
        final Boolean isAgeRestrictedUser = c();
        if (isAgeRestrictedUser != null && isAgeRestrictedUser) {
            final Boolean canCollectData = com.applovin.impl.b.a_2.b().a(p.y());
            JsonUtils.putBoolean(result, StringDecoder.decodeString(""), canCollectData);

            // When S() is null, String.valueOf turns a missing map entry into the text null rather
            // than leaving the key unset.
            final String adIdentifier = a.S() != null
                    ? a.Q().C().a()
                    : String.valueOf(a.R().h().get(StringDecoder.decodeString("")));
            JsonUtils.putString(result, StringDecoder.decodeString(""), adIdentifier);
        }
        return result;
    }

    /**
     * Always returns a one-element array holding one parameters object, and Bundle.getDouble
     * yields 0 when its key is missing.
     */
    private JSONArray a(final Bundle parameterBundle, final MaxAdFormat adFormat, @Nullable final JSONObject customParameters) {
        final JSONArray result = new JSONArray();

        final JSONObject parameters = new JSONObject();
        JsonUtils.putDouble(parameters, StringDecoder.decodeString(""), parameterBundle.getDouble(StringDecoder.decodeString(""), 0));

        // Size data is added only for formats whose isAdViewAd() is true. Width and height fall
        // back to the format's own size when the Bundle lacks those keys.
        if (adFormat.isAdViewAd()) {
            final JSONObject includeSize = new JSONObject();
            JsonUtils.putInt(includeSize, StringDecoder.decodeString(""), parameterBundle.getInt(StringDecoder.decodeString(""), adFormat.getSize().getWidth()));
            JsonUtils.putInt(includeSize, StringDecoder.decodeString(""), parameterBundle.getInt(StringDecoder.decodeString(""), adFormat.getSize().getHeight()));

            // The fixed values 3, 5 and 6 go into the size object as a JSON array under a decoded
            // key.
            final JSONArray jsonArr3 = new JSONArray();
            jsonArr3.put(3);
            jsonArr3.put(5);
            jsonArr3.put(6);
            JsonUtils.putJsonArray(includeSize, StringDecoder.decodeString(""), jsonArr3);

            JsonUtils.putJSONObject(parameters, StringDecoder.decodeString(""), includeSize);
        }

        JsonUtils.putJSONObjectIfValid(parameters, StringDecoder.decodeString(""), customParameters);
        result.put(parameters);
        return result;
    }

    private JSONObject a(final Bundle parameterBundle, @Nullable final JSONObject requestExtras, final Context context)  {
        // Starts from JsonUtils.shallowCopy of the cached app details, then adds two Bundle
        // strings, using the literal default when a key is missing.
        final JSONObject result = JsonUtils.shallowCopy(a(context));

        JsonUtils.putString(result, StringDecoder.decodeString(""), parameterBundle.getString(StringDecoder.decodeString(""), ""));
        JsonUtils.putString(result, StringDecoder.decodeString(""), parameterBundle.getString(StringDecoder.decodeString(""), ""));

        JsonUtils.putJSONObjectIfValid(result, StringDecoder.decodeString(""), requestExtras);

        return result;
    }

    private JSONObject a(
            @Nullable final JSONObject requestExtras,
            final Map<String, Object> signalDataValues,
            final p sdk) {
        final JSONObject result = new JSONObject();

        // String.valueOf turns an absent map entry into the text null. The (Boolean) and (Integer)
        // casts throw ClassCastException if the map holds another type under that key.
        JsonUtils.putString(result, StringDecoder.decodeString(""), String.valueOf(signalDataValues.get(StringDecoder.decodeString(""))));
        JsonUtils.putBoolean(result, StringDecoder.decodeString(""), (Boolean) signalDataValues.get(StringDecoder.decodeString("")));
        JsonUtils.putBoolean(result, StringDecoder.decodeString(""), (Boolean) signalDataValues.get(StringDecoder.decodeString("")));
        JsonUtils.putString(result, StringDecoder.decodeString(""), String.valueOf(signalDataValues.get(StringDecoder.decodeString(""))));
        JsonUtils.putString(result, StringDecoder.decodeString(""), String.valueOf(signalDataValues.get(StringDecoder.decodeString(""))));
        JsonUtils.putString(result, StringDecoder.decodeString(""), String.valueOf(signalDataValues.get(StringDecoder.decodeString(""))));
        JsonUtils.putString(result, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        JsonUtils.putString(result, StringDecoder.decodeString(""), String.valueOf(signalDataValues.get(StringDecoder.decodeString(""))));
        JsonUtils.putInt(result, StringDecoder.decodeString(""), 1);
        JsonUtils.putInt(result, StringDecoder.decodeString(""), i_2.g(sdk));
        JsonUtils.putInt(result, StringDecoder.decodeString(""), (Integer) signalDataValues.get(StringDecoder.decodeString("")));
        JsonUtils.putInt(result, StringDecoder.decodeString(""), (Integer) signalDataValues.get(StringDecoder.decodeString("")));
        JsonUtils.putJSONObjectIfValid(result, StringDecoder.decodeString(""), requestExtras);
        return result;
    }

    private JSONObject a(@Nullable final JSONObject input) {
        final JSONObject output = new JSONObject();
        JsonUtils.putJSONObjectIfValid(output, StringDecoder.decodeString(""), input);
        return output;
    }
    private JSONObject a(@Nullable final JSONObject requestExtras, final Context context) {
        final JSONObject result = new JSONObject();
        // The flag from com.applovin.impl.b.a_2.a() is written only when non-null, so an unknown
        // value leaves the key out instead of writing false.
        final Boolean consentInfo = com.applovin.impl.b.a_2.a().a(context);
        if (consentInfo != null) {
            JsonUtils.putBoolean(result, StringDecoder.decodeString(""), consentInfo);
        }
        JsonUtils.putJSONObjectIfValid(result, StringDecoder.decodeString(""), requestExtras);
        return result;
    }

    /**
     * Copies two Integer entries from the signal map; a value of another type throws
     * ClassCastException.
     */
    private JSONObject a(final Map<String, Object> signalDataValues)  {
        JSONObject result = new JSONObject();
        JsonUtils.putInt(result, StringDecoder.decodeString(""), (Integer) signalDataValues.get(StringDecoder.decodeString("")));
        JsonUtils.putInt(result, StringDecoder.decodeString(""), (Integer) signalDataValues.get(StringDecoder.decodeString("")));
        return result;
    }

    /**
     * Reads one entry from S().d() when S() is non-null, else from R().h(), and stores it with
     * putObject so its type is kept. A second field is added only when com.applovin.impl.b.a_2.c()
     * returns a non-null Boolean, and it holds one of two decoded strings picked by that Boolean.
     */
    public JSONObject a() {
        JSONObject result = new JSONObject();
        final Object testMode = (a.S() != null
                ? a.S().d()
                : a.R().h()).get(StringDecoder.decodeString(""));
        JsonUtils.putObject(result, StringDecoder.decodeString(""), testMode);
        final Boolean userConsent = com.applovin.impl.b.a_2.c().a(p.y());
        if (userConsent != null)
        {
            JsonUtils.putString(result,
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(userConsent.booleanValue()
                            ? ""
                            : ""));
        }
        return result;
    }

    // Built once and cached for later requests.
    private static JSONObject a(final Context context)
    {
        // Once the cache is set it is returned at once, so the app details reflect the first
        // Context passed even if a later caller uses a different one.
        if (d != null) return d;

        final PackageManager packageManager = context.getPackageManager();
        final ApplicationInfo applicationInfo = context.getApplicationInfo();

        PackageInfo packageInfo = null;
        // Any Throwable from getPackageInfo, such as PackageManager.NameNotFoundException, is
        // swallowed. packageInfo then stays null and the version falls back to the literal
        // default.
        try
        {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        }
        catch (Throwable ignored) { }

        final JSONObject result = new JSONObject();
        JsonUtils.putString(result, StringDecoder.decodeString(""), packageManager.getApplicationLabel(applicationInfo).toString());
        JsonUtils.putString(result, StringDecoder.decodeString(""), applicationInfo.packageName);
        JsonUtils.putString(result, StringDecoder.decodeString(""), (packageInfo != null ? packageInfo.versionName : ""));

        d = result;
        return d;
    }

    /**
     * Immutable holder for seven optional extras objects. The constructor's argument order matches
     * fields a to g, and the static accessors are how the request method reads them.
     */
    public static class a_2 {
        @Nullable
        private final JSONObject a;
        @Nullable
        private final JSONObject b;
        @Nullable
        private final JSONObject c;
        @Nullable
        private final JSONObject d;
        @Nullable
        private final JSONObject e;
        @Nullable
        private final JSONObject f;
        @Nullable
        private final JSONObject g;

        public static a_3 a() {
            return new a_3();
        }

        public static JSONObject a(final a_2 requestExtras)
        {
            return requestExtras.b;
        }

        public a_2(
                @Nullable final JSONObject rootExtras,
                @Nullable final JSONObject formatExtras,
                @Nullable final JSONObject appExtras,
                @Nullable final JSONObject signalExtras,
                @Nullable final JSONObject mediationExtras,
                @Nullable final JSONObject deviceExtras,
                @Nullable final JSONObject trackingExtras) {
            this.a = rootExtras;
            this.b = formatExtras;
            this.c = appExtras;
            this.d = signalExtras;
            this.e = mediationExtras;
            this.f = deviceExtras;
            this.g = trackingExtras;
        }

        public static JSONObject b(final a_2 requestExtras)
        {
            return requestExtras.c;
        }
        public static JSONObject c(final a_2 requestExtras) { return requestExtras.d; }
        public static JSONObject d(final a_2 requestExtras) {
            return requestExtras.e;
        }
        public static JSONObject e(final a_2 requestExtras) {
            return requestExtras.f;
        }

        public static JSONObject f(final a_2 requestExtras) {
            return requestExtras.g;
        }
        public static JSONObject g(final a_2 requestExtras) {
            return requestExtras.a;
        }

        /**
         * Only the builder's a(), b(), c() and d() set values, and they store fields a, b, e and
         * g. Fields c, d and f have no setter, so a holder built here always has null appExtras,
         * signalExtras and deviceExtras.
         */
        public static class a_3 {
            private JSONObject a;
            private JSONObject b;
            private JSONObject c;
            private JSONObject d;
            private JSONObject e;
            private JSONObject f;
            private JSONObject g;

            public a_3 a(@Nullable final JSONObject rootExtras) {
                this.a = rootExtras;
                return this;
            }

            public a_2 a() {

                final JSONObject rootExtras = this.a;
                final JSONObject formatExtras = this.b;
                final JSONObject appExtras = this.c;
                final JSONObject signalExtras = this.d;
                final JSONObject mediationExtras = this.e;
                final JSONObject deviceExtras = this.f;
                final JSONObject trackingExtras = this.g;


                return new a_2(rootExtras, formatExtras, appExtras, signalExtras, mediationExtras, deviceExtras, trackingExtras);
            }

            public a_3 b(@Nullable final JSONObject formatExtras) {
                this.b = formatExtras;
                return this;
            }

            /**
             * c() stores into field e and d() into field g, not into c and d.
             */
            public a_3 c(@Nullable final JSONObject mediationExtras) {
                this.e = mediationExtras;
                return this;
            }
            public a_3 d(@Nullable final JSONObject trackingExtras) {
                this.g = trackingExtras;
                return this;
            }

            /**
             * Joins all seven fields with decoded separators; a null field appears as the text
             * null under string concatenation.
             */
            @Override
            public String toString() {
                return StringDecoder.decodeString("")
                        + a
                        + StringDecoder.decodeString("")
                        + b
                        + StringDecoder.decodeString("")
                        + c
                        + StringDecoder.decodeString("")
                        + d
                        + StringDecoder.decodeString("")
                        + e
                        + StringDecoder.decodeString("")
                        + f
                        + StringDecoder.decodeString("")
                        + g
                        + StringDecoder.decodeString("");
            }
        }
    }
}
