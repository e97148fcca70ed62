/*
 * Opens ad links on Android by building intents and starting activities, and turns URLs into cache
 * file paths built from their hash codes. openActivity first tries an activity class loaded by
 * reflection. It falls back to openUrl when the static useFallback switch is set or when any step
 * throws. openUrl pins the intent to the activity that resolves it and retries once in a fresh
 * task if the launch fails. The nested DeepLink class spots links by scheme or host, rewrites
 * host-matched links into prefixed deep links and launches them, and successful launches report
 * through runCallback.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.resource.CacheLocation;
import com.anythink.expressad.foundation.resource.ResourceDirManager;
import com.anythink.expressad.out.callback.CloseableCallback;
import com.anythink.expressad.out.callback.ResultCallback;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class AdLoaderRegistry extends ErrorCode2 {
    private static final String fallbackTag2 = StringDecoder.decodeString("");
    /**
     * When true, openActivity skips the reflective launch and goes straight to openUrl; it is
     * public and static, so one write affects every later call in the process.
     */
    public static boolean useFallback = false;
    public static char[] emptyCharBuffer = {};

    /**
     * Only CloseableCallback instances are notified; any other ResultCallback is ignored, and so
     * is null, because instanceof is false for null.
     */
    public static void runCallback(ResultCallback resultCallback) {
        if (resultCallback instanceof CloseableCallback) {
            ((CloseableCallback) resultCallback).onLaunched();
        }
    }

    // Builds a file name from the hash codes of the whole string and of its tail after the last separator.
    private static String buildCacheFileName(String str) {
        String str2;
        if (TextUtils.isEmpty(str)) {
            // Null and empty input both give an empty name rather than null.
            return "";
        }
        if (str.lastIndexOf(StringDecoder.decodeString("")) == -1) {
            str2 = "" + str.hashCode();
        } else {
            // The two int hash codes are summed with wrapping arithmetic, so the name can be
            // negative, for example "-123", once concatenation turns the sum into decimal text.
            str2 = "" + (str.hashCode() + str.substring(str.lastIndexOf(StringDecoder.decodeString("")) + 1).hashCode());
        }
        return str2;
    }

    /**
     * Returns silently for a null context, and no callback fires on the reflective path even when
     * the activity starts.
     */
    public static void openActivity(Context context, String str, Campaign2 campaign2, ResultCallback resultCallback) {
        if (context == null) {
            return;
        }
        if (useFallback) {
            openUrl(context, str, resultCallback);
            return;
        }
        try {
            Intent intent;
            // Both lookups must succeed; a missing class throws into the catch, which hands the
            // string to openUrl.
            Class.forName(StringDecoder.decodeString(""));
            Class cls = Class.forName(StringDecoder.decodeString(""));
            intent = new Intent(context, cls);
            // An empty URL returns without launching, and it only gets here after both class
            // lookups have passed.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            if (DeepLink.isSchemeMatch(str)) {
                str = str.replace(StringDecoder.decodeString(""), "");
                str = StringDecoder.decodeString("").concat(String.valueOf(str));
            }
            intent.putExtra(StringDecoder.decodeString(""), str);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when the context
            // is not an Activity.
            intent.setFlags(268435456);
            intent.putExtra(StringDecoder.decodeString(""), campaign2);
            context.startActivity(intent);
        } catch (Exception e) {
            // If startActivity itself threw, str may already hold the rewritten form, and openUrl
            // runs its own scheme check on it again.
            openUrl(context, str, resultCallback);
        }
    }

    /**
     * Handles URLs starting with one of two prefixes and drops any other URL. The first prefix
     * launches directly when some activity handles the intent, and otherwise a rewritten URL goes
     * to openUrl. The second prefix rewrites the URL and passes it back through this method. Every
     * exception is swallowed.
     */
    private static void launchUriIntent(Context context, String str, ResultCallback resultCallback) {
        try {
            boolean z;
            Intent intent = new Intent(StringDecoder.decodeString(""), Uri.parse(str));
            intent.addFlags(268435456);
            List queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
            // z records whether any activity can handle the implicit intent at all.
            if (queryIntentActivities.size() > 0) {
                z = true;
            } else {
                z = false;
            }
            if (str.startsWith(StringDecoder.decodeString(""))) {
                String str2;
                if (z) {
                    Iterator it = queryIntentActivities.iterator();
                    while (it.hasNext()) {
                        if (((ResolveInfo) it.next()).activityInfo.packageName.equals(StringDecoder.decodeString(""))) {
                            // The intent is pinned to a named class only when one of the handlers
                            // belongs to the matching package; otherwise it stays implicit.
                            intent.setClassName(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                            break;
                        }
                    }
                    try {
                        context.startActivity(intent);
                        runCallback(resultCallback);
                        return;
                    } catch (Exception e) {
                        // A failed launch takes the same path as having no handler: strip the
                        // marker, add the prefix, then call openUrl.
                        str2 = str.replace(StringDecoder.decodeString(""), "");
                        openUrl(context, StringDecoder.decodeString("").concat(String.valueOf(str2)), resultCallback);
                        return;
                    }
                }
                str2 = str.replace(StringDecoder.decodeString(""), "");
                openUrl(context, StringDecoder.decodeString("").concat(String.valueOf(str2)), resultCallback);
            } else if (str.startsWith(StringDecoder.decodeString(""))) {
                String str2 = str.replace(StringDecoder.decodeString(""), "");
                // The rewritten URL goes through this method's prefix checks again.
                launchUriIntent(context, StringDecoder.decodeString("").concat(String.valueOf(str2)), resultCallback);
            }
        } catch (Exception e2) {
            e2.getMessage();
        }
    }

    public static void openUrl(Context context, String str, ResultCallback resultCallback) {
        Intent intent;
        // A null URL or context does nothing and fires no callback.
        if (!(str == null || context == null)) {
            try {
                if (DeepLink.isSchemeMatch(str)) {
                    str = str.replace(StringDecoder.decodeString(""), "");
                    str = StringDecoder.decodeString("").concat(String.valueOf(str));
                }
                intent = new Intent(StringDecoder.decodeString(""), Uri.parse(str));
                intent.addFlags(268435456);
                // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the
                // default category count; a match makes the intent explicit to that package and
                // class.
                ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 65536);
                if (resolveActivity != null) {
                    ActivityInfo activityInfo = resolveActivity.activityInfo;
                    intent.setClassName(activityInfo.packageName, activityInfo.name);
                }
                // With no match the intent stays implicit; if no activity handles it,
                // startActivity throws and control moves to the retry below.
                context.startActivity(intent);
                runCallback(resultCallback);
            } catch (Exception e) {
                e.printStackTrace();
                // Retry without pinning the resolved activity, starting in a cleared task.
                try {
                    intent = new Intent(StringDecoder.decodeString(""), Uri.parse(str));
                    intent.addFlags(268468224);
                    context.startActivity(intent);
                    runCallback(resultCallback);
                } catch (Exception e2) {
                    // A second failure is only printed, so the callback never fires in that case.
                    e2.printStackTrace();
                }
            }
        }
    }

    private static String getTemplateDirPath() {
        return ResourceDirManager.getPath(CacheLocation.TEMPLATE);
    }

    /**
     * Names the file as buildCacheFileName does but places it under the root cache directory; null
     * or empty input gives null rather than a path. For example, a string with no separator gets a
     * file named by its hashCode in decimal.
     */
    public static String getCachedFilePath(String str) {
        String str2;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        File findDir = ResourceDirManager.findDir(CacheLocation.ROOT);
        if (TextUtils.isEmpty(str)) {
            str2 = "";
        } else if (str.lastIndexOf(StringDecoder.decodeString("")) == -1) {
            str2 = "" + str.hashCode();
        } else {
            str2 = "" + (str.hashCode() + str.substring(str.lastIndexOf(StringDecoder.decodeString("")) + 1).hashCode());
        }
        return new File(findDir, str2).getAbsolutePath();
    }

    /**
     * Spots links either by scheme (schemeName) or by host (hostPrimary or hostAlternate). A
     * host-matched link keeps its text from pathMarker onward, with deepLinkPrefix put in front.
     */
    public static final class DeepLink {
        public static final String fallbackTag = StringDecoder.decodeString("");
        public static final String schemeName = StringDecoder.decodeString("");
        public static final String hostPrimary = StringDecoder.decodeString("");
        public static final String hostAlternate = StringDecoder.decodeString("");
        public static final String unusedValue = StringDecoder.decodeString("");
        public static final String deepLinkPrefix = StringDecoder.decodeString("");
        public static final String pathMarker = StringDecoder.decodeString("");
        public static final String defaultDeepLink = StringDecoder.decodeString("");

        private static Intent createBaseIntent() {
            return new Intent(StringDecoder.decodeString(""), Uri.parse(defaultDeepLink));
        }

        /**
         * True only when at least one activity answers the base intent; a null list from a failed
         * query counts as none.
         */
        private static boolean hasActivityHandler(Context context) {
            List list = hasPixelDimension(context);
            if (list == null || list.size() <= 0) {
                return false;
            }
            return true;
        }

        private static boolean isKnownHost(String str) {
            boolean z = false;
            try {
                if (!TextUtils.isEmpty(str)) {
                    Uri parse = Uri.parse(str);
                    // getHost() returns null for a URI without a host, which throws here; the
                    // catch logs it and the result stays false.
                    if (parse.getHost().equals(hostPrimary) || parse.getHost().equals(hostAlternate)) {
                        z = true;
                    }
                }
            } catch (Throwable th) {
                Log.getStackTraceString(th);
            }
            return z;
        }

        /**
         * Scheme-matched links come back unchanged, host-matched ones come back rewritten, and
         * anything else gives null.
         */
        private static String resolveUrl(String str) {
            String str2 = null;
            if (isSchemeMatch(str)) {
                return str;
            }
            if (isKnownHost(str)) {
                str = str.substring(str.indexOf(pathMarker));
                str2 = deepLinkPrefix.concat(String.valueOf(str));
            }
            return str2;
        }

        /**
         * A failed package manager query is printed and gives null instead of throwing.
         */
        private static List<ResolveInfo> hasPixelDimension(Context context) {
            try {
                return context.getPackageManager().queryIntentActivities(createBaseIntent(), 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public static boolean isSchemeMatch(String str) {
            boolean z = false;
            try {
                if (!TextUtils.isEmpty(str)) {
                    // A URI without a scheme makes getScheme() return null, and the resulting
                    // exception is caught, so the answer is false.
                    if (Uri.parse(str).getScheme().equals(schemeName)) {
                        z = true;
                    }
                }
            } catch (Throwable th) {
                Log.getStackTraceString(th);
            }
            return z;
        }

        public static boolean isDeepLink(String str) {
            if (isSchemeMatch(str) || isKnownHost(str)) {
                return true;
            }
            return false;
        }

        /**
         * Resolves the link the same way resolveUrl does, then sends the base intent with that
         * data. It returns true only after startActivity has returned and the callback has run.
         */
        public static boolean tryOpenDeepLink(Context context, String str, ResultCallback resultCallback) {
            boolean z = false;
            String substring;
            try {
                if (isSchemeMatch(str)) {
                    substring = str;
                } else if (isKnownHost(str)) {
                    // A host-matched link without pathMarker makes substring throw, and the catch
                    // below turns that into false.
                    String str2 = str.substring(str.indexOf(pathMarker));
                    substring = deepLinkPrefix.concat(String.valueOf(str2));
                } else {
                    substring = null;
                }
                if (TextUtils.isEmpty(substring)) {
                    return false;
                }
                Intent createBaseIntent = createBaseIntent();
                // setData replaces the default deep link from createBaseIntent but keeps its
                // action.
                createBaseIntent.setData(Uri.parse(substring));
                createBaseIntent.addFlags(268435456);
                context.startActivity(createBaseIntent);
                AdLoaderRegistry.runCallback(resultCallback);
                z = true;
                return z;
            } catch (Throwable th) {
                Log.getStackTraceString(th);
                return z;
            }
        }
    }
}
