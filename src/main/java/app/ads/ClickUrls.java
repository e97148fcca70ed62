/*
 * Value object pairing a Uri with a URL list and a zzfqk of entries; equals and hashCode both use
 * exactly these three fields.
 */
package app.ads;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfqk;

import java.util.List;

public class ClickUrls {
  public final Uri uri;
  public final List urls;
  public final zzfqk entries;

  public ClickUrls (Uri uri, List urls, zzfqk entries) {
    this.uri = uri;
    this.urls = urls;
    this.entries = entries;

    ResultBuilder builder = zzfqk.YHBGR();
    // Each entry is cast to UrlEntry, so entries must be non-null and hold only UrlEntry elements,
    // or the constructor throws.
    for (int i = 0; i < entries.size(); i++) {
      UrlEntry urlEntry = (UrlEntry) entries.get(i);
      builder.add(urlEntry);
    }
    builder.build();
  }

  @Override public final boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    } else {
      if (!(o instanceof ClickUrls)) {
        return false;
      } else {
        var clickUrls = (ClickUrls) o;

        return this.uri.equals(clickUrls.uri)
                && ObjectUtils.equal(null, null)
                && ObjectUtils.equal(null, null)
                && ObjectUtils.equal(null, null)
                && this.urls.equals(clickUrls.urls)
                && ObjectUtils.equal(null, null)
                && this.entries.equals(clickUrls.entries)
                && ObjectUtils.equal(null, null);
      }
    }
  }

  @Override public final int hashCode() {
    int uriHash = this.uri.hashCode();
    int urlsHash = this.urls.hashCode();
    int entriesHash = this.entries.hashCode();

    // The multipliers are powers of 31 (923521 is 31^4 and 961 is 31^2), and int overflow wraps;
    // hashes 0, 1, 1 for uri, urls and entries give (1*961+1)*31 = 29822.
    return ((urlsHash + uriHash * 923521) * 961 + entriesHash) * 31;
  }
}
