/*
 * Classifies ad click URLs and launches them as Android intents. resolveUrl only inspects a URL
 * and reports a LinkResult type code, while resolveClickTarget and openUrl actually start
 * activities through startIntent. URLs on a tracking host are rewritten by toAppLink, which keeps
 * the text from PATH_MARKER onward and prefixes APP_PREFIX. Whether to pin the intent to a fixed
 * package (needLongClick) depends on the summary of the AdConfig loaded for the current app id.
 * Parse and launch failures are swallowed and show up only as a false return or an unset success
 * flag.
 */
package com.anythink.core.basead.deeplink;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.anythink.core.adsource.AdConfig;
import com.anythink.core.adsource.SettingsLoader;
import com.anythink.core.common.adselect.UrlOpener;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.LinkResult;

/**
 * 处理跳转链接
 * */
public final class DeepLinkHandler {

    public static final String HOST_A = StringDecoder.decodeString("");

    public static final String HOST_B = StringDecoder.decodeString("");

    public static final String PATH_MARKER = StringDecoder.decodeString("");

    public static final String DEEP_LINK_SCHEME = StringDecoder.decodeString("");

    public static final String APP_PREFIX = StringDecoder.decodeString("");

    /**
     * 处理url
     */
    public static LinkResult resolveUrl(String cu) {
        LinkResult result = new LinkResult();
        // Defaults are type 8, success true and the URL unchanged; the later branches only
        // override type and url.
        result.type = 8;
        result.appLink = false;
        result.success = true;
        result.url = cu;
        try {
            Uri u = Uri.parse(cu);
            // A URL with no scheme gives a null scheme, so equals throws and the catch skips ahead
            // to the deep-link check.
            String originScheme = u.getScheme();
            if (originScheme.equals(StringDecoder.decodeString(""))) {
                Intent i = Intent.parseUri(cu, Intent.URI_INTENT_SCHEME);
                i.addCategory(StringDecoder.decodeString(""));
                // Clearing the component and selector stops the parsed intent from naming an
                // explicit target.
                i.setComponent(null);
                i.setSelector(null);

                String fallbackUrl = i.getStringExtra(StringDecoder.decodeString(""));

                // Only a fallback with the required prefix is returned, as type 10; any other
                // intent URL falls through.
                if (!TextUtils.isEmpty(fallbackUrl) && fallbackUrl.startsWith(StringDecoder.decodeString(""))) {
                    result.type = 10;
                    result.url = fallbackUrl;
                    return result;
                }
            }
        } catch (Throwable e) {
        }

        // This is also reached when parsing throws. A URL with the deep-link scheme gets type 9
        // and a normalized URL.
        if (isDeepLinkScheme(cu)) {
            String url = normalizeUrl(cu);
            result.type = 9;
            result.url = url;
        }

        return result;
    }

    /**
     * 判断url的host是否为HOST_A或HOST_B
     */
    public static boolean isTrackingHost(String cu) {
        try {
            if (!TextUtils.isEmpty(cu)) {
                Uri uri = Uri.parse(cu);
                if (uri != null && uri.getHost() != null) {
                    // The host comparison is exact and case-sensitive.
                    if (uri.getHost().equals(HOST_A) || uri.getHost().equals(HOST_B)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * scheme是否等于DEEP_LINK_SCHEME
     */
    private static boolean isDeepLinkScheme(String cu) {
        try {
            if (!TextUtils.isEmpty(cu)) {
                Uri u = Uri.parse(cu);
                String originScheme = u.getScheme();
                // A null scheme throws inside the try, so the method returns false.
                if (originScheme.equals(DEEP_LINK_SCHEME)) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    private static String normalizeUrl(String cu) {
        try {
            // Removes every occurrence of one marker and then prepends a prefix. If this throws,
            // for example on a null cu, the input is returned as received.
            cu = cu.replace(StringDecoder.decodeString(""), "");
            cu = StringDecoder.decodeString("") + cu;
        } catch (Throwable e) {
        }
        return cu;
    }

    private static String toAppLink(String cu) {
        try {
            // If PATH_MARKER is absent, indexOf gives -1 and substring throws, so the method
            // returns null. A caller that passes that null to startIntent gets false, because
            // Uri.parse rejects null.
            String appPath = cu.substring(cu.indexOf(PATH_MARKER));
            return APP_PREFIX + appPath;
        } catch (Throwable e) {
        }

        return null;
    }

    public static LinkResult resolveClickTarget(Context context, String cu) {
        LinkResult result = new LinkResult();
        // There is no try here, so a null cu throws. appLink starts true for any URL without the
        // prefix.
        result.appLink = !cu.startsWith(StringDecoder.decodeString(""));
        result.url = cu;
        if (isDeepLinkScheme(cu)) {

            result.url = cu;

            // needLongClick is true only when the summary of the app's config equals a fixed
            // value.
            boolean needLongClick = TextUtils.equals(SettingsLoader.getInstance(context).getConfig(SdkManager.getInstance().getAppId()).getSummary(), StringDecoder.decodeString(""));

            // The first attempt pins the package when needLongClick is set, and a failure retries
            // unpinned. Type 3 means a pinned launch and type 4 an unpinned one; if both attempts
            // fail, success is left unset.
            if (startIntent(context, cu, false, needLongClick)) {
                result.success = true;
                if (needLongClick) {
                    result.type = 3;
                } else {
                    result.type = 4;
                }
            } else {
                if (startIntent(context, cu, false, false)) {
                    result.success = true;
                    result.type = 4;
                }
            }

            return result;
        }

        // A URL without the prefix is launched directly, as type 5. A prefixed URL acts only if
        // its host is a tracking host; any other prefixed URL returns with success unset.
        if (!cu.startsWith(StringDecoder.decodeString(""))) {
            result.url = cu;
            if (startIntent(context, cu, false, false)) {
                result.success = true;
                result.type = 5;
            }
        } else if (isTrackingHost(cu)) {
            String appPath = toAppLink(cu);
            result.appLink = true;
            result.url = appPath;
            // The rewritten app link is tried pinned to a package first (type 1), then unpinned
            // (type 2).
            if (startIntent(context, appPath, false, true)) {
                result.success = true;
                result.type = 1;
            } else if (startIntent(context, appPath, false, false)) {
                result.success = true;
                result.type = 2;
            }
        }
        return result;
    }

    public static boolean openUrl(Context context, String url, boolean showToast) {
        // Tracking-host URLs are always launched pinned, with no unpinned retry.
        if (isTrackingHost(url)) {
            String appUrl = toAppLink(url);
            return startIntent(context, appUrl, showToast, true);
        } else {
            Uri u = Uri.parse(url);
            String originScheme = u.getScheme();
            // A null scheme, or one that starts with the prefix, returns false without launching
            // anything.
            if (originScheme == null || originScheme.startsWith(StringDecoder.decodeString(""))) {
                return false;
            }

            AdConfig adConfig = DeepLinkUtils.queryAdConfig(SettingsLoader.getInstance(context));

            boolean needLongClick = false;
            // Pinning applies only to deep-link scheme URLs, and only when the config summary
            // matches.
            if (originScheme.startsWith(DEEP_LINK_SCHEME)) {
                needLongClick = TextUtils.equals(adConfig.getSummary(), StringDecoder.decodeString(""));
            }
            return startIntent(context, url, showToast, needLongClick);
        }
    }

    /**
     * 打开url，失败时按需提示
     */
    private static boolean startIntent(Context context, String url, boolean toast, boolean needLongClick) {
        try {
            Uri u = Uri.parse(url);
            Intent i;

            // URLs of one scheme are parsed as full intent URIs, with component and selector
            // cleared. All others become a plain action intent that carries the URI as data.
            if (u.getScheme().equals(StringDecoder.decodeString(""))) {
                i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                i.addCategory(StringDecoder.decodeString(""));
                i.setComponent(null);
                i.setSelector(null);
            } else {
                i = new Intent(StringDecoder.decodeString(""), u);
                i.setData(u);
            }

            // Pinning only fills in a missing package, so an intent URI that already names one
            // keeps it.
            if (needLongClick && TextUtils.isEmpty(i.getPackage())) {
                i.setPackage(StringDecoder.decodeString(""));
            }

            // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, or startActivity
            // throws.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return true;
        } catch (Throwable e) {
            // Any failure, including no matching activity or a null url, returns false. The toast
            // is posted to the main thread because Toast must be shown from a looper thread.
            if (toast) {
                SdkManager.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, StringDecoder.decodeString(""), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }

        return false;
    }

    private static void logUrl(String url) {
        UrlOpener.openUrl(url);
    }

}
