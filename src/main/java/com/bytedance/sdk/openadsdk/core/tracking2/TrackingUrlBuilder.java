package com.bytedance.sdk.openadsdk.core.tracking2;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.core.omid.loader.AdEventListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds a list of templated tracking URLs.
 *
 * Supports replacing macros to generate a tracking URL.
 */
public class TrackingUrlBuilder {
    @NonNull private final List<String> urls;
    @NonNull private final Map<TrackingMacro, String> macros;

    public TrackingUrlBuilder(@NonNull List<String> urls) {
        this.urls = urls;
        macros = new HashMap<>();
        macros.put(TrackingMacro.c, generateRandomId());
    }

    /**
     * Creates a random id.
     */
    @NonNull private String generateRandomId() {
        return String.format(
                Locale.US,
                StringDecoder.decodeString(""),
                Math.round(Math.random() * 1e8)
        );
    }

    /**
     * Replaces the macros in every templated url.
     */
    @NonNull public List<String> build() {
        List<String> urls = new ArrayList<>();
        for (String url : this.urls) {
            // The templated url is empty, skip it.
            if (TextUtils.isEmpty(url)) {
                continue;
            }

            // Replace the tags one by one.
            for (TrackingMacro macro : TrackingMacro.values()) {
                String value = macros.get(macro);
                if (value == null) {
                    // Defaults to empty string.
                    value = "";
                }

                String strTag = StringDecoder.decodeString("") + macro.name() + StringDecoder.decodeString("");
                url = url.replaceAll(strTag, value);
            }

            urls.add(url);
        }
        return urls;
    }

    /**
     * Formats a duration given in milliseconds.
     */
    @NonNull private String formatDuration(long duration) {
        return String.format(
                StringDecoder.decodeString(""),
                // Hours
                TimeUnit.MILLISECONDS.toHours(duration),
                // Mins
                TimeUnit.MILLISECONDS.toMinutes(duration) %
                        TimeUnit.HOURS.toMinutes(1),
                // Secs
                TimeUnit.MILLISECONDS.toSeconds(duration) %
                        TimeUnit.MINUTES.toSeconds(1),
                // Millisecs
                duration % 1000
        );
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Sets the value of macro {@code a} from the given listener.
     */
    @NonNull public TrackingUrlBuilder withClickInfo(@Nullable AdEventListener listener) {
        if (listener != null) {
            macros.put(TrackingMacro.a, listener.getValue());
        }
        return this;
    }

    /**
     * Sets the value of macro {@code b} from a duration in milliseconds.
     */
    @NonNull public TrackingUrlBuilder withDuration(@Nullable long durationMillis) {
        // Negative durations are skipped.
        if (durationMillis < 0) {
            return this;
        }

        String duration = formatDuration(durationMillis);
        // No duration, skip.
        if (TextUtils.isEmpty(duration)) {
            return this;
        }

        macros.put(TrackingMacro.b, duration);
        return this;
    }

    /**
     * Sets the value of macro {@code d} from the url-encoded url.
     */
    @NonNull public TrackingUrlBuilder withUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }

        // Escape it now.
        try {
            url = URLEncoder.encode(url, StringDecoder.decodeString(""));
        } catch (Throwable t) {
            // Keep the unescaped url if encoding fails.
        }
        macros.put(TrackingMacro.d, url);

        return this;
    }
}
