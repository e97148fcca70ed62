/*
 * Turns a response's headers into a CacheEntry with soft and hard expiry times. Dates are parsed
 * with a fixed pattern, US locale and a fixed time zone, and yield 0 when parsing fails. When a
 * cache-control style header is present its tokens decide expiry; otherwise the difference between
 * the server's expiry and date headers is used.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class CacheHeaderParser {

	/**
	 * A new formatter is made on each call; SimpleDateFormat is not thread-safe, so not sharing
	 * one keeps concurrent parses apart.
	 */
	public static SimpleDateFormat createFormat(String pattern) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
		TimeZone gmtTimeZone = TimeZone.getTimeZone(
				Strings.decodeString(""));
		simpleDateFormat.setTimeZone(gmtTimeZone);
		return simpleDateFormat;
	}


    public static long parseDate(String dateStr) {
        try {
            String pattern =
                    Strings.decodeString("");
            return createFormat(
                        pattern).parse(dateStr).getTime();
        } catch (ParseException e) {
			boolean matchesFirst = Strings.decodeString("").equals(dateStr);
			String message = Strings.decodeString("");
			if (matchesFirst || Strings.decodeString("").equals(dateStr)) {
				DateLogger.debug(message, dateStr);
			} else {
				DateLogger.warn(message, dateStr);
			}
            return 0;
        }
    }

    @Nullable
    public static CacheEntry parseCacheEntry(NetworkResponse response) {
        long serverDate = 0;
        long lastModified = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        // Without a header map there is nothing to cache, so null is returned.
        if (headers == null) {
			return null;
		}
		Map<String, String> headers1 = headers;
		String headerAge = (String) headers1.get(Strings.decodeString(""));

        if (headerAge != null) {
            serverDate = parseDate(headerAge);
        }

        headerAge = (String) headers1.get(Strings.decodeString(""));
        if (headerAge != null) {
            hasCacheControl = true;

            String[] tokens = headerAge.split(Strings.decodeString(""), 0);
            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                // Either of two tokens makes the response uncacheable, so the method returns null
                // at once.
                if (token.equals(Strings.decodeString("")) || token.equals(Strings.decodeString(""))) {
					return null;
				}
				if (token.startsWith(Strings.decodeString(""))) {
                    try {
                        // Skips the first 8 characters and parses the rest as seconds; a bad
                        // number leaves maxAge at 0.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception ignored) {
                    }
                } else if (token.startsWith(Strings.decodeString(""))) {
                    try {
                        // Skips the first 23 characters and parses the rest as seconds; a bad
                        // number leaves staleWhileRevalidate at 0.
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception ignored) {
                    }
                } else if (token.equals(Strings.decodeString("")) || token.equals(Strings.decodeString(""))) {
					mustRevalidate = true;
				}
			}
        }

        headerAge = (String) headers1.get(Strings.decodeString(""));
        if (headerAge != null) {
            serverExpires = parseDate(headerAge);
        }

		String headerAge2 = (String) headers1.get(Strings.decodeString(""));
		if (headerAge2 != null) {
			lastModified = parseDate(headerAge2);
		}

		String etag = (String) headers1.get(Strings.decodeString(""));

        // For example now=1,000,000, maxAge=60 and staleWhileRevalidate=30 give softTtl 1,060,000
        // and ttl 1,090,000, or ttl 1,060,000 when mustRevalidate is set; with no max-age token
        // softTtl equals now.
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate
                    ? softExpire
                    : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        CacheEntry entry = new CacheEntry();
        entry.data = response.data;
        entry.etag = etag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers1;
        entry.allResponseHeaders = response.allHeaders;

        return entry;
    }
}
