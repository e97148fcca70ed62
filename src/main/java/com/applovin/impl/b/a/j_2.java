/*
 * Builds an action list from one of three raw JSON resources, one per flow variant. Each entry in
 * the array becomes an action through d_2.a, in array order. That order matters because i_2 starts
 * at the first ready action.
 */
package com.applovin.impl.b.a;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.measurement.StringDecoder;

public class j_2
{
    public static List<d_2> b(@NonNull final p sdk)
    {
        return a(R.raw.applovin_consent_flow_terms_of_service_and_privacy_policy, sdk);
    }

    public static List<d_2> a(@NonNull final p sdk)
    {
        return a(R.raw.applovin_consent_flow_privacy_policy, sdk);
    }

    public static List<d_2> c(@NonNull final p sdk)
    {
        return a(R.raw.applovin_consent_flow_gdpr, sdk);
    }

    private static List<d_2> a(
            @RawRes final int resId, @NonNull final p sdk
    )
    {
        final String dataSourceRaw = Utils.getRawResourceString(resId, p.y(), sdk);
        // An empty or missing resource throws, and so does text that does not parse as JSON.
        if (TextUtils.isEmpty(dataSourceRaw))
        {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        final JSONObject dataSource = JsonUtils.jsonObjectFromJsonString(dataSourceRaw, null);
        if (dataSource == null)
        {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        // A missing action array gives an empty list, and an entry that is not an object is parsed
        // as an empty object.
        final JSONArray actionsData = JsonUtils.getJSONArray(dataSource, StringDecoder.decode(""), new JSONArray());

        ArrayList<d_2> actions = new ArrayList<>();
        for (int i = 0; i < actionsData.length(); i++)
        {
            final JSONObject actionJson = JsonUtils.getJSONObject(actionsData, i, new JSONObject());
            actions.add(d_2.a(actionJson, sdk));
        }

        return actions;
    }
}
