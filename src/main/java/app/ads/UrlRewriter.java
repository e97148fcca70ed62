/*
 * Rewrites a stored URL with a session token passed to apply: it substitutes the sharedPrefKey
 * text and adds a tokenKey query parameter, both names read from FeatureFlags on every call.
 */
package app.ads;

import android.net.Uri;
import android.text.TextUtils;

public final class UrlRewriter implements Transformer {
  public final String originalUrl;

  public UrlRewriter(String originalUrl) {
    this.originalUrl = originalUrl;
  }

  @Override
  public final Object apply(Object token) {
    String url = this.originalUrl;
    String sessionToken = (String) token;
    // A null token returns the URL unchanged.
    if (sessionToken != null) {
      // With debugFlag on, only hosts ending in one of three patterns are rewritten; others come
      // back unchanged.
      if ((Boolean) FeatureFlags.debugFlag.get()) {
        String[] allowedPatterns =
            new String[] {
              Strings.Decoder.decodeString(""),
              Strings.Decoder.decodeString(""),
              Strings.Decoder.decodeString("")
            };
        String host = Uri.parse(url).getHost();
        boolean allowed = false;
        for (String allowedPattern : allowedPatterns) {
          if (host.endsWith(allowedPattern)) {
            allowed = true;
            break;
          }
        }
        if (!allowed) {
          return url;
        }
      }
      String sharedPrefKey = (String) FeatureFlags.sharedPrefKey.get();
      String tokenKey = (String) FeatureFlags.tokenKey.get();

      if (!TextUtils.isEmpty(sharedPrefKey)) {
        // String.replace swaps every literal occurrence, not just the first.
        url = url.replace(sharedPrefKey, sessionToken);
      }

      if (!TextUtils.isEmpty(tokenKey)) {
        Uri parsedUrl = Uri.parse(url);
        // The parameter is appended only when absent or empty, checked after the substitution
        // above, so an existing value is kept.
        if (TextUtils.isEmpty(parsedUrl.getQueryParameter(tokenKey))) {
          url =
              parsedUrl
                  .buildUpon()
                  .appendQueryParameter(tokenKey, sessionToken)
                  .toString();
        }
      }
    }
    return url;
  }
}
