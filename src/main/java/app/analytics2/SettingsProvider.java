/*
 * Lazily creates one process-wide settings lookup. If ConsentInfo's check with the given context
 * returns 0, the instance keeps the context and registers a content observer on
 * UrlPatterns.BASE_URI. Otherwise it holds no context, and every lookup returns null.
 */
package app.analytics2;

import android.content.Context;
import app.common.StringDecoder;
import app.consent.ConsentInfo;
import app.analytics2.ExtensionParent;

import javax.annotation.Nullable;

public final class SettingsProvider implements ValueLookup {
  public static SettingsProvider instance;
  @Nullable
  public final Context context;
  @Nullable
  public final SettingsObserver observer;

  public static SettingsProvider getInstance(Context context) {
    // Locking on the class means concurrent first calls create only one instance; contexts passed
    // on later calls are ignored.
    synchronized (SettingsProvider.class) {
      if (instance == null) {
        instance = ConsentInfo.checkPlayServices(context, StringDecoder.decodeString("")) == 0
            ? new SettingsProvider(context) : new SettingsProvider();
      }

      return instance;
    }
  }

  @Override
  @Nullable
  public final String lookupValue(String key) {
    // Returns null while the user is locked, and also when resolution throws
    // IllegalStateException, SecurityException or NullPointerException.
    if (context != null && !UserUnlockChecker.isUserLocked(context)) {
      try {
        return (String) ExtensionParent.resolve(new ContentStringResolver(this, key));
      } catch (IllegalStateException | SecurityException | NullPointerException e) {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("").concat(String.valueOf(key));
        return null;
      }
    } else {
      return null;
    }
  }

  public SettingsProvider(Context context) {
    this.context = context;
    this.observer = new SettingsObserver();
    context.getContentResolver().registerContentObserver(UrlPatterns.BASE_URI, true, this.observer);
  }

  public SettingsProvider() {
    this.context = null;
    this.observer = null;
  }
}
