/*
 * Reads two texts from the action metadata for the terms and privacy dialog. It also builds two
 * blocks of text from the lists returned by a.ae().
 */
package com.applovin.impl.b.a;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

import app.measurement.StringDecoder;

public class h_2 extends d_2
{
    public h_2(@NonNull final JSONObject metadata, @NonNull final p sdk)
    {
        super(metadata, sdk);
    }

    @Nullable
    public String e()
    {
        return a(StringDecoder.decode(""));
    }

    @Nullable
    public String f()
    {
        return a(StringDecoder.decode(""));
    }

    @Nullable
    public String g()
    {
        // Puts a blank line between each pair of entries, so a list of three items gives three
        // paragraphs.
        return StringUtils.join("\n\n", a.ae().f());
    }

    public String h()
    {
        return StringUtils.join("\n\n", a.ae().g());
    }
}
