/*
 * Builds and sends postback requests for one ad unit. The constructor fixes the URL parameter map,
 * a second macro map built from the ad unit, the ad and the error, and a non-null error. run()
 * takes a list of URLs from the ad spec and fills in the parameters and error values. It then
 * moves each query parameter whose value matches a settings-defined macro name into a request body
 * and hands each URL with its body to a(String, Map). No field changes after construction, so each
 * run repeats the same work.
 */
package com.applovin.impl.mediation.c;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.net.Uri;

import text.TextBuilder;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.mediation.a.f_2;
import com.applovin.impl.sdk.network.j_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.adapter.MaxAdapterError;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class d_2 extends com.applovin.impl.sdk.e.a_2
{
    /**
     * Never null: when no error is given, the constructor puts a MaxErrorImpl with code -1 here,
     * so a(String, MaxError) can call getCode and getMessage without a check.
     */
    private final MaxError i;
    private final String a;
    private final String b_5;
    private final f_2 c;
    /**
     * URL parameters after Utils.toUrlSafeMap; b() replaces each key literally with its value in
     * every postback URL.
     */
    private final Map<String, String> d;
    /**
     * Map built in the constructor and passed whole to the request builder for every URL sent.
     */
    private final Map<String, String> e;

    /**
     * Instantiate a postback URL task.
     */
    public d_2(final String adUnitId, final Map<String, String> urlParams, final MaxError error, final f_2 adSpec, final p sdk, final boolean postInstall)
    {
        super(StringDecoder.decodeString(""), sdk);

        this.a = adUnitId;
        this.b_5 = LogStringHelper.appendLocalized("", TextBuilder.of(adUnitId));
        this.d = Utils.toUrlSafeMap(urlParams, sdk);
        // Only this field gets the fallback; the error entries of the macro map below are still
        // added only when the caller passed a real error.
        this.i = error != null ? error : new MaxErrorImpl( -1);
        this.c = adSpec;

        // Sized for seven entries, the most the branches below can add: one always, one for
        // post-install, two for an a_2 ad, one more for a post-install a_2 ad and two for an
        // error.
        final Map<String, String> macros = CollectionUtils.map(7);
        macros.put(StringDecoder.decodeString(""), adUnitId);

        if (postInstall)
        {
            // adSpec is dereferenced here and again in run(), so it must not be null.
            macros.put(StringDecoder.decodeString(""), adSpec.Y());
        }

        if (adSpec instanceof com.applovin.impl.mediation.a.a_2)
        {
            final com.applovin.impl.mediation.a.a_2 ad = (com.applovin.impl.mediation.a.a_2) adSpec;
            macros.put(StringDecoder.decodeString(""), ad.getAdUnitId());
            macros.put(StringDecoder.decodeString(""), ad.getFormat().getLabel());
            if (postInstall)
            {
                macros.put(StringDecoder.decodeString(""), ad.s());
            }
        }

        if (error != null)
        {
            macros.put(StringDecoder.decodeString(""), String.valueOf(error.getCode()));
            macros.put(StringDecoder.decodeString(""), error.getMessage());
        }

        this.e = macros;
    }

    @Override
    public void run()
    {
        // Each URL is processed independently and sent as its own request; an empty list sends
        // nothing.
        final List<String> postbackUrls = c.g(b_5);
        final Map<String, String> macroSettings = a();

        for (String postbackUrl : postbackUrls)
        {
            // Caller parameters are substituted before the error fields, so a parameter value that
            // contains an error macro name is itself replaced in the next step.
            postbackUrl = b(postbackUrl, d);
            postbackUrl = a(postbackUrl, i);

            // Query parameters whose value names a settings macro are moved into the request body; the others stay in the URL.
            final Uri.Builder builder = Uri.parse(postbackUrl).buildUpon().clearQuery();
            // Example: for a URL ending ?id=7&x=M where the settings map M to s, the rebuilt URL
            // keeps only id=7 and the body maps x to whatever c.h returns for s.
            final Map<String, Object> updatedParams = CollectionUtils.map(macroSettings.size());
            for (final String paramName : Uri.parse(postbackUrl).getQueryParameterNames())
            {
                // getQueryParameterNames yields each name once and getQueryParameter returns the
                // first value, so a repeated parameter keeps only its first value.
                final String paramValue = Uri.parse(postbackUrl).getQueryParameter(paramName);
                if (macroSettings.containsKey(paramValue))
                {
                    final String updatedParamValue = macroSettings.get(paramValue);
                    updatedParams.put(paramName, c.h(updatedParamValue));
                }
                else
                {
                    builder.appendQueryParameter(paramName, paramValue);
                }
            }

            postbackUrl = builder.build().toString();
            // Called even when no parameter moved, in which case the body map is empty.
            a(postbackUrl, updatedParams);
        }
    }

    /**
     * Send a postback to the given URL.
     */
    private void a(final String url, final Map<String, Object> postBody)
    {
        final j_2 requestBuilder =
                j_2.o()
                        .c(url)
                        .b(StringDecoder.decodeString(""))
                        .b(e)
                        .a(false)
                        .c(postBody)
                        .b(f.a(com.applovin.impl.sdk.c.a_2.ab).booleanValue())
                        .a();

        d().al().a(requestBuilder);
    }

    /**
     * Uses plain String.replace, not a regex, so every occurrence of each key is replaced and null
     * values become empty strings. When one key contains another, map iteration order decides the
     * result.
     */
    private String b(String url, final Map<String, String> params)
    {
        for (final String macro : params.keySet())
        {
            final String value = params.get(macro);
            final String replacementValue = StringUtils.emptyIfNull(value);
            url = url.replace(macro, replacementValue);
        }

        return url;
    }

    /**
     * Parses a settings value as a JSON object of string pairs. Malformed JSON gives an empty map,
     * so run() leaves every query parameter in the URL.
     */
    private Map<String, String> a()
    {
        final String macrosStr = f.a(com.applovin.impl.sdk.c.a_2.i);
        try
        {
            return JsonUtils.toStringMap(new JSONObject(macrosStr));
        }
        catch (final JSONException e)
        {
            return Collections.emptyMap();
        }
    }

    /**
     * Adapter errors also supply the network's own code and message; other errors fill those
     * macros with 0 and an empty message. Messages are URI-encoded so they stay valid inside the
     * URL, and codes go in as decimal strings.
     */
    private String a(String url, final MaxError error)
    {
        int mediatedNetworkErrorCode = 0;
        String mediatedNetworkErrorMessage = "";

        if (error instanceof MaxAdapterError)
        {
            final MaxAdapterError maxAdapterError = (MaxAdapterError) error;
            mediatedNetworkErrorCode = maxAdapterError.getMediatedNetworkErrorCode();
            mediatedNetworkErrorMessage = maxAdapterError.getMediatedNetworkErrorMessage();
        }

        return url.replace(StringDecoder.decodeString(""), String.valueOf(error.getCode()))
                .replace(StringDecoder.decodeString(""), StringUtils.encodeUriString(error.getMessage()))
                .replace(StringDecoder.decodeString(""), String.valueOf(mediatedNetworkErrorCode))
                .replace(StringDecoder.decodeString(""), StringUtils.encodeUriString(mediatedNetworkErrorMessage));
    }
}
