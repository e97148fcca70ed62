/*
 * Validates, sanitizes and packages event, parameter and user-property data held in Android
 * Bundles, and replies to result callbacks with small Bundles. The name validators return numeric
 * codes, with 0 meaning valid. The bundle walkers filterBundle and validateBundle use those codes:
 * putErrorInfo and setLongIfUnset record the first failure into the bundle, and then the bad entry
 * is removed. sanitizeBundle and sanitizeValue then turn surviving values into longs, doubles,
 * truncated strings or nested Bundle arrays. The component also issues ids: onExecute seeds
 * idCounter from SecureRandom, and nextUniqueId uses a time-seeded fallback until that seed is
 * set.
 */
package app.measurement;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

import javax.security.auth.x500.X500Principal;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public final class BundleSanitizer extends AppComponent
{
    /**
     * Prefixes that checkNotReserved rejects at the start of a name; every name validator in this
     * class goes through that check.
     */
    public static final String[] RESERVED_PREFIXES = {StringPool.get(""), StringPool.get(""), StringPool.get("")};
    public static final String[] RESERVED_VALUES = {StringPool.get("")};

    // ─── Mutable state ──────────────────────────────────────────────────────────
    public int randomCounter;
    /**
     * Created lazily by getSecureRandom and then reused for each random id.
     */
    public SecureRandom secureRandom;
    /**
     * Cached by getApkVersion on its first call; null means the version has not been read yet.
     */
    public Integer apkVersion = null;
    /**
     * Zero means unseeded. onExecute stores a random seed here, and nextUniqueId counts upward
     * from it.
     */
    public final AtomicLong idCounter = new AtomicLong(0L);

    public BundleSanitizer(AppContext appContext)
    {
        super(appContext);
    }

    @Override
    public final boolean canExecute()
    {
        return true;
    }

    /**
     * Seeds idCounter with a random long. Zero is the unseeded marker that nextUniqueId checks, so
     * a zero draw is retried once.
     */
    @Override
    public final void onExecute()
    {
        this.ensureInitialized();
        Random random = new SecureRandom();
        long seed = random.nextLong();
        if (seed == 0L)
        {
            seed = random.nextLong();
            if (seed == 0L)
            {
                // After two zero draws only a warning is logged. The counter stays at zero, so
                // nextUniqueId keeps using its time-seeded fallback.
                this.appContext.getLogger().warning.log(StringPool.get(""));
            }
        }
        this.idCounter.set(seed);
    }

    /**
     * Returns true when the first character is not an underscore; a key that starts with an
     * underscore counts as custom only if it equals one pooled key. An empty key fails the
     * non-empty check before charAt is reached.
     */
    public static boolean isCustomKey(String key)
    {
        Validation.Checks.checkNotEmpty(key);
        return key.charAt(0) != '_' || key.equals(StringPool.get(""));
    }

    /**
     * Runs three checks in order and returns the first failure: 3 for bad characters, 14 for a
     * reserved prefix, 3 again for more than 40 code points, otherwise 0. Unlike
     * firstInvalidParameter, this accepts a leading underscore, because isValidPrefixedName allows
     * one.
     */
    public final int validateParamName(String paramName)
    {
        if (!this.isValidPrefixedName(StringPool.get(""), paramName))
        {
            return 3;
        }
        else if (!this.checkNotReserved(StringPool.get(""), null, null, paramName))
        {
            return 14;
        }
        else
        {
            Objects.requireNonNull(this.appContext);
            // The limit counts code points, so a name of 40 emoji passes even though its UTF-16
            // length is 80.
            if (!this.checkLength(StringPool.get(""), 40, paramName))
            {
                return 3;
            }
            else
            {
                return 0;
            }
        }
    }

    /**
     * Follows the same pipeline as validateParamName but with user-property codes. It returns 6
     * for bad characters or more than 24 code points, and 15 when the name has a reserved prefix
     * or appears in the reserved user-property list, which has no exception list.
     */
    public final int validateUserProperty(String name)
    {
        if (!this.isValidPrefixedName(StringPool.get(""), name))
        {
            return 6;
        }
        else if (!this.checkNotReserved(StringPool.get(""), UserPropertyNames.reserved, null, name))
        {
            return 15;
        }
        else
        {
            Objects.requireNonNull(this.appContext);
            if (!this.checkLength(StringPool.get(""), 24, name))
            {
                return 6;
            }
            return 0;
        }
    }

    /**
     * Returns 2 for malformed names or names over 40 code points, and 13 for reserved ones. A name
     * listed in encodeTable is rejected unless it is also listed in separatorTable, which serves
     * as the exception list.
     */
    public final int validateActionName(String name)
    {
        if (!this.isValidPrefixedName(StringPool.get(""), name))
        {
            return 2;
        }
        else if (!this.checkNotReserved(StringPool.get(""), StringCipher.encodeTable, StringCipher.separatorTable, name))
        {
            return 13;
        }
        else
        {
            Objects.requireNonNull(this.appContext);
            if (!this.checkLength(StringPool.get(""), 40, name))
            {
                return 2;
            }
            else
            {
                return 0;
            }
        }
    }

    /**
     * Adds value to the long stored under a pooled key. A missing key reads as 0, so the first
     * call simply stores value; a nonzero earlier amount is logged as a warning and then summed,
     * so 30 followed by 12 leaves 42.
     */
    public final void addLongValue(Bundle bundle, long value)
    {
        long previous = bundle.getLong(StringPool.get(""));
        if (previous != 0L)
        {
            this.appContext.getLogger().warning.log(StringPool.get(""), previous);
        }
        else
        {
            previous = 0L;
        }
        bundle.putLong(StringPool.get(""), value + previous);
    }

    /**
     * Wraps the long in a fresh one-entry Bundle and hands it to the callback. A RemoteException
     * from the callback is logged as a warning and swallowed, so the caller gets no sign that
     * delivery failed.
     */
    public final void replyLong(ConfigHolder.ResultCallback resultCallback, long value)
    {
        Bundle resource = new Bundle();
        resource.putLong(StringPool.get(""), value);
        try
        {
            resultCallback.onResult(resource);
            return;
        }
        catch (RemoteException e)
        {
            this.appContext.getLogger().warning.log(StringPool.get(""), e);
            return;
        }
    }

    /**
     * Stores a value with the typed put for Long, String, Double or Bundle[]. Any other type,
     * including null, is dropped with a notice that names the key and the runtime type. These four
     * types are exactly the non-null results of sanitizeValue, so every sanitized value can be
     * stored. A null bundle is ignored.
     */
    public final void putValue(Bundle bundle, String key, Object value)
    {
        if (bundle == null)
        {
            return;
        }
        else if (value instanceof Long)
        {
            bundle.putLong(key, (Long) value);
            return;
        }
        else if (value instanceof String)
        {
            bundle.putString(key, String.valueOf(value));
            return;
        }
        else if (value instanceof Double)
        {
            bundle.putDouble(key, (Double) value);
            return;
        }
        else if (value instanceof Bundle[])
        {
            bundle.putParcelableArray(key, (Bundle[]) value);
            return;
        }
        else
        {
            // The notice is skipped when the key is null, so a null key with an unsupported value
            // is dropped silently.
            if (key != null)
            {
                String typeName = value != null ? value.getClass().getSimpleName() : null;
                this.appContext.getLogger().notice.log(StringPool.get(""), this.appContext.eventDispatcher.toLogParamName(key), typeName);
            }
        }
    }

    /**
     * Copies entries of bundle into target only for keys that target lacks, so values already in
     * target win. A null source is a no-op.
     */
    public final void mergeMissing(Bundle target, Bundle bundle)
    {
        if (bundle == null)
        {
            return;
        }
        for (String str : bundle.keySet())
        {
            if (target.containsKey(str)) continue;
            this.appContext.getAnalyticsHelper().putValue(target, str, bundle.get(str));
        }
    }

    /**
     * Records error details only when no error code is stored yet. setLongIfUnset writes errorCode
     * and reports whether it did, so the first failure in a bundle keeps its name and length and
     * later failures change nothing.
     */
    public final void putErrorInfo(Bundle bundle, int errorCode, String name, Object value)
    {
        if (setLongIfUnset(bundle, errorCode))
        {
            Objects.requireNonNull(this.appContext);
            bundle.putString(StringPool.get(""), this.truncate(name, 40, true));
            // The recorded length is that of the full value, not a truncated one; values that are
            // not text record no length.
            if (value != null && (value instanceof String || value instanceof CharSequence))
            {
                bundle.putLong(StringPool.get(""), (long) value.toString().length());
            }
        }
    }

    /**
     * Limits by code points rather than chars, so a surrogate pair is never split. When
     * appendSuffix is true, an over-long string keeps its first maxLength code points plus a
     * pooled suffix; otherwise it becomes null, which callers take as a value to drop.
     */
    public final String truncate(String str, int maxLength, boolean appendSuffix)
    {
        if (str == null)
        {
            return null;
        }
        else if (str.codePointCount(0, str.length()) > maxLength)
        {
            if (appendSuffix)
            {
                // offsetByCodePoints turns the code-point limit into the char index that substring
                // needs.
                return String.valueOf(str.substring(0, str.offsetByCodePoints(0, maxLength))).concat(StringPool.get(""));
            }
            return null;
        }
        else
        {
            return str;
        }
    }

    /**
     * The primary id takes precedence: when it is non-empty only it is checked against a pooled
     * pattern. Otherwise the fallback must be non-empty and match its own pattern. A primary
     * mismatch and a missing pair are logged only when the app id is empty, while a fallback
     * mismatch is always logged.
     */
    public final boolean isValidIdFormat(String primaryId, String fallbackId)
    {
        if (!TextUtils.isEmpty(primaryId))
        {
            Validation.Checks.checkNotNull(primaryId);
            if (!primaryId.matches(StringPool.get("")))
            {
                if (this.appContext.isAppIdEmpty())
                {
                    this.appContext.getLogger().error.log(StringPool.get(""), DatabaseContext.wrapAsLogValue(primaryId));
                }
                return false;
            }
        }
        else if (TextUtils.isEmpty(fallbackId))
        {
            if (this.appContext.isAppIdEmpty())
            {
                this.appContext.getLogger().error.log(StringPool.get(""));
            }
            return false;
        }
        else
        {
            Validation.Checks.checkNotNull(fallbackId);
            if (!fallbackId.matches(StringPool.get("")))
            {
                this.appContext.getLogger().error.log(StringPool.get(""), DatabaseContext.wrapAsLogValue(fallbackId));
                return false;
            }
        }
        return true;
    }

    /**
     * Counts only custom keys, walking them in sorted order so the same keys survive on every run.
     * Once more than maxParams custom keys have been seen, each extra one is removed and code 5 is
     * recorded if no code is set yet. With maxParams 2 and custom keys a, b, c, only c is removed.
     */
    public final void trimBundle(EventData eventData, int maxParams)
    {
        // The sorted copy of the keys lets the loop remove entries from the payload without
        // disturbing its own iteration.
        TreeSet<String> treeSet = new TreeSet<String>(eventData.payload.keySet());
        int count = 0;
        for (String str : treeSet)
        {
            if (isCustomKey(str))
            {
                int next = count + 1;
                if (next > maxParams)
                {
                    StringBuilder sb = new StringBuilder();
                    Formatter.TextAppendUtil.appendInt("", sb, maxParams, "");
                    this.appContext.getLogger().error.log(sb.toString(), this.appContext.eventDispatcher.toLogString(eventData.name), this.appContext.eventDispatcher.toLogBundle(eventData.payload));
                    setLongIfUnset(eventData.payload, 5);
                    eventData.payload.remove(str);
                    count = next;
                }
                else
                {
                    count = next;
                }
            }
        }
    }

    /**
     * Picks one of two pooled service class names by whether the API level is at least 24, then
     * reports whether that service is declared and enabled in this package.
     */
    public static boolean hasEnabledService(Context context)
    {
        Validation.Checks.checkNotNull(context);
        if (Build.VERSION.SDK_INT >= 24)
        {
            return isServiceEnabled(context, StringPool.get(""));
        }
        return isServiceEnabled(context, StringPool.get(""));
    }

    /**
     * A missing PackageManager and an unknown component both yield false. Only a found service
     * whose enabled flag is set gives true. Flags 0 requests no extra metadata.
     */
    public static boolean isServiceEnabled(Context context, String className)
    {
        try
        {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null)
            {
                return false;
            }
            ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, className), 0);
            if (serviceInfo != null && serviceInfo.enabled)
            {
                return true;
            }
        }
        catch (PackageManager.NameNotFoundException unused)
        {
        }
        return false;
    }

    /**
     * Writes the token's name, value and timestamp into the bundle, but only when the bundle lacks
     * a pooled marker key or overwrite is set. A null name or value removes its old key, so a
     * stale entry cannot sit beside the new timestamp. With a null token and overwrite set, three
     * pooled keys are removed instead.
     */
    public static void putSessionInfo(TokenState token, Bundle bundle, boolean overwrite)
    {
        if (bundle != null && token != null)
        {
            if (!bundle.containsKey(StringPool.get("")) || overwrite)
            {
                String name = token.name;
                if (name != null)
                {
                    bundle.putString(StringPool.get(""), name);
                }
                else
                {
                    bundle.remove(StringPool.get(""));
                }
                String value = token.value;
                if (value != null)
                {
                    bundle.putString(StringPool.get(""), value);
                }
                else
                {
                    bundle.remove(StringPool.get(""));
                }
                bundle.putLong(StringPool.get(""), token.timestamp);
                return;
            }
            overwrite = false;
        }
        if (bundle != null && token == null && overwrite)
        {
            bundle.remove(StringPool.get(""));
            bundle.remove(StringPool.get(""));
            bundle.remove(StringPool.get(""));
        }
    }

    /**
     * Uses the same lookup as isServiceEnabled, but for a broadcast receiver with a pooled class
     * name in this package.
     */
    public static boolean isReceiverEnabled(Context context)
    {
        Validation.Checks.checkNotNull(context);
        try
        {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null)
            {
                return false;
            }
            ActivityInfo receiverInfo = packageManager.getReceiverInfo(new ComponentName(context, StringPool.get("")), 0);
            if (receiverInfo != null && receiverInfo.enabled)
            {
                return true;
            }
        }
        catch (PackageManager.NameNotFoundException unused)
        {
        }
        return false;
    }

    /**
     * Delivers the byte array in a one-entry Bundle; RemoteExceptions from the callback are logged
     * and swallowed as in replyLong.
     */
    public final void replyBytes(ConfigHolder.ResultCallback callback, byte[] bytes)
    {
        Bundle resource = new Bundle();
        resource.putByteArray(StringPool.get(""), bytes);
        try
        {
            callback.onResult(resource);
            return;
        }
        catch (RemoteException e)
        {
            this.appContext.getLogger().warning.log(StringPool.get(""), e);
            return;
        }
    }

    // Returns true unless the first signing certificate has a different subject.
    public final boolean signatureMatches(Context context, String packageName)
    {
        // The expected subject is parsed from a pooled distinguished name before the lookup.
        X500Principal principal = new X500Principal(StringPool.get(""));
        try
        {
            // Flag 64 is PackageManager.GET_SIGNATURES, which makes the returned PackageInfo carry
            // its signatures array.
            PackageInfo info = PackageHelpers.PackageInfoProvider.forContext(context).getPackageInfo(packageName, 64);
            if (info != null)
            {
                Signature[] signatures = info.signatures;
                if (signatures != null && signatures.length > 0)
                {
                    Signature signature = signatures[0];
                    // The first signature's bytes are parsed as an X.509 certificate, and only its
                    // subject principal is compared; the key and the fingerprint are not checked.
                    return ((X509Certificate) CertificateFactory.getInstance(StringPool.get(""))
                            .generateCertificate(new ByteArrayInputStream(signature.toByteArray())))
                            .getSubjectX500Principal().equals(principal);
                }
            }
        }
        catch (CertificateException e)
        {
            // Certificate parsing failures and unknown packages are logged as internal errors and
            // then reach the final return.
            this.appContext.getLogger().internalError.log(StringPool.get(""), e);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            this.appContext.getLogger().internalError.log(StringPool.get(""), e);
        }
        return true;
    }

    /**
     * Accepts a name whose first code point is a letter or an underscore (95) and whose remaining
     * code points are letters, digits or underscores. Null, empty and any other character fail
     * with a logged error naming the kind str. For example, "_ab1" passes while "1ab" and "a-b"
     * fail.
     */
    public final boolean isValidPrefixedName(String str, String str2)
    {
        if (str2 == null)
        {
            this.appContext.getLogger().error.log(StringPool.get(""), str);
            return false;
        }
        else if (str2.length() == 0)
        {
            this.appContext.getLogger().error.log(StringPool.get(""), str);
            return false;
        }
        else
        {
            int codePoint = str2.codePointAt(0);
            if (!Character.isLetter(codePoint))
            {
                if (codePoint != 95)
                {
                    this.appContext.getLogger().error.log(StringPool.get(""), str, str2);
                    return false;
                }
                codePoint = 95;
            }
            int length = str2.length();
            int charCount = Character.charCount(codePoint);
            // charCount holds the char index of the next code point, so supplementary letters
            // advance two chars and are checked whole.
            while (charCount < length)
            {
                codePoint = str2.codePointAt(charCount);
                if (codePoint != 95 && !Character.isLetterOrDigit(codePoint))
                {
                    this.appContext.getLogger().error.log(StringPool.get(""), str, str2);
                    return false;
                }
                charCount += Character.charCount(codePoint);
            }
            return true;
        }
    }

    /**
     * Rejects null, any name that starts with one of RESERVED_PREFIXES, and any name found in
     * strArr unless it is also in strArr2. A null strArr skips the list check, and a null strArr2
     * means there are no exceptions. Each rejection logs the name kind str.
     */
    public final boolean checkNotReserved(String str, String[] strArr, String[] strArr2, String str2)
    {
        if (str2 == null)
        {
            this.appContext.getLogger().error.log(StringPool.get(""), str);
            return false;
        }
        else
        {
            String[] prefixes = RESERVED_PREFIXES;
            int length = prefixes.length;
            int i = 0;
            while (i < length)
            {
                String prefix = prefixes[i];
                if (str2.startsWith(prefix))
                {
                    this.appContext.getLogger().error.log(StringPool.get(""), str, str2);
                    return false;
                }
                i++;
            }
            // For example, with strArr {a, b} and strArr2 {b}, the name a is rejected while b
            // passes.
            if (strArr != null && containsString(str2, strArr) && (strArr2 == null || !containsString(str2, strArr2)))
            {
                this.appContext.getLogger().error.log(StringPool.get(""), str, str2);
                return false;
            }
            return true;
        }
    }

    /**
     * Null fails. Otherwise the limit applies to code points, and a failure logs the kind, the
     * limit and the offending value.
     */
    public final boolean checkLength(String name, int maxLength, String value)
    {
        if (value == null)
        {
            this.appContext.getLogger().error.log(StringPool.get(""), name);
            return false;
        }
        else if (value.codePointCount(0, value.length()) > maxLength)
        {
            this.appContext.getLogger().error.log(StringPool.get(""), name, maxLength, value);
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Builds an error Bundle holding errorCode, an optional name/value pair and, for codes 2, 6
     * and 7, the increment as a long, then routes it by the callback target's kind. Kind 1 with no
     * origin logs an error event on an EventSink. Other kinds go to a ServiceHost, which runs a
     * ReportErrorTask on its worker when an origin is given and otherwise logs an internal error.
     */
    public final void reportError(EmptyMarker type, String origin, int errorCode, String paramName, String paramValue, int increment)
    {
        Bundle bundle = new Bundle();
        // A new Bundle has no code stored, so this always writes errorCode.
        setLongIfUnset(bundle, errorCode);
        // The pair is added only when both the name and the value are non-empty.
        if (!TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramValue))
        {
            bundle.putString(paramName, paramValue);
        }
        if (errorCode == 6 || errorCode == 7 || errorCode == 2)
        {
            bundle.putLong(StringPool.get(""), (long) increment);
        }
        StringPool.get("");
        // The cast requires every EmptyMarker passed here to be a Dispatch.CallbackTarget; any
        // other type throws ClassCastException.
        Dispatch.CallbackTarget callbackTarget = (Dispatch.CallbackTarget) type;
        switch (callbackTarget.kind)
        {
            case 1:
            {
                String eventName = StringPool.get("");
                if (TextUtils.isEmpty(origin))
                {
                    ((EventSink) callbackTarget.target).logEvent(StringPool.get(""), eventName, bundle);
                    break;
                }
                EventSink eventSink = (EventSink) callbackTarget.target;
                StringPool.get("");
                Objects.requireNonNull(eventSink);
                AppContext.ensureCreated();
                throw null;
            }
            default:
            {
                String eventName = StringPool.get("");
                if (TextUtils.isEmpty(origin))
                {
                    // A ServiceHost without an appContext drops the error without logging
                    // anything.
                    AppContext hostContext = ((ServiceHost) callbackTarget.target).appContext;
                    if (hostContext != null)
                    {
                        hostContext.getLogger().internalError.log(StringPool.get(""), eventName);
                    }
                    break;
                }
                ((ServiceHost) callbackTarget.target).getWorker().execute(new ReportErrorTask(callbackTarget, origin, bundle));
                break;
            }
        }
    }

    /**
     * Returns 0 when the value fits the length limit that getMaxLength picks for name, and 7
     * otherwise. Null, numbers and booleans always fit; objects other than text never do.
     */
    public final int checkValue(String name, Object value)
    {
        boolean valid;
        if (StringPool.get("").equals(name))
        {
            int maxLength = this.getMaxLength(name);
            valid = this.checkValueLength(StringPool.get(""), name, maxLength, value);
        }
        else
        {
            int maxLength2 = this.getMaxLength(name);
            valid = this.checkValueLength(StringPool.get(""), name, maxLength2, value);
        }
        if (valid)
        {
            return 0;
        }
        return 7;
    }

    /**
     * Only text is length-checked. Null, numbers and booleans pass; text passes within maxLength
     * code points; any other type, such as an array, list or Bundle, fails without a log. The
     * notice reports the UTF-16 length, which can exceed the code-point count used in the test.
     */
    public final boolean checkValueLength(String name, String paramName, int maxLength, Object value)
    {
        if (value == null)
        {
            return true;
        }
        else if (!(value instanceof Long) && !(value instanceof Float) && !(value instanceof Integer) && !(value instanceof Byte) && !(value instanceof Short) && !(value instanceof Boolean) && !(value instanceof Double))
        {
            if (!(value instanceof String) && !(value instanceof Character) && !(value instanceof CharSequence))
            {
                return false;
            }
            String text = value.toString();
            if (text.codePointCount(0, text.length()) <= maxLength)
            {
                return true;
            }
            this.appContext.getLogger().notice.log(StringPool.get(""), name, paramName, text.length());
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Compares two id pairs and returns true when they differ, using (a, b) whenever both are
     * present. If neither is present it compares c with d, and an empty c against a present d also
     * counts as a change. If only a is present, an empty d gives false. If only b is present, the
     * result is false only when c equals a non-empty d.
     */
    public final boolean isDifferent(String a, String b, String c, String d)
    {
        boolean empty1 = TextUtils.isEmpty(a);
        boolean empty2 = TextUtils.isEmpty(b);
        if (!empty1 && !empty2)
        {
            Validation.Checks.checkNotNull(a);
            return !a.equals(b);
        }
        else if (empty1 && empty2)
        {
            if (!TextUtils.isEmpty(c) && !TextUtils.isEmpty(d))
            {
                return !c.equals(d);
            }
            return !TextUtils.isEmpty(d);
        }
        else if (!empty1)
        {
            if (TextUtils.isEmpty(d))
            {
                return false;
            }
            if (TextUtils.isEmpty(c))
            {
                return true;
            }
            return !c.equals(d);
        }
        else
        {
            if (!TextUtils.isEmpty(c) && c.equals(d))
            {
                return false;
            }
            return true;
        }
    }

    /**
     * Flattens a Parcelable into raw bytes through a pooled Parcel. The byte array is produced
     * before the finally block recycles the Parcel, which happens even when writeToParcel throws.
     * Null input returns null.
     */
    public final byte[] marshall(Parcelable parcelable)
    {
        if (parcelable == null)
        {
            return null;
        }
        Parcel obtain = Parcel.obtain();
        try
        {
            parcelable.writeToParcel(obtain, 0);
            return obtain.marshall();
        }
        finally
        {
            obtain.recycle();
        }
    }

    /**
     * Picks the limit and the truncation mode for one parameter. One pooled name gets 256 code
     * points and a suffixed cut. Keys that pass isInternalKey get 256 and all others 100, both
     * without a suffix, so an over-long value becomes null and sanitizeBundle drops it. Nested
     * Bundle arrays are allowed for every parameter.
     */
    public final Object sanitizeParam(String paramName, Object value)
    {
        if (StringPool.get("").equals(paramName))
        {
            Objects.requireNonNull(this.appContext);
            return this.sanitizeValue(256, value, true, true);
        }
        else
        {
            int maxLength;
            if (isInternalKey(paramName))
            {
                Objects.requireNonNull(this.appContext);
                maxLength = 256;
            }
            else
            {
                Objects.requireNonNull(this.appContext);
                maxLength = 100;
            }
            return this.sanitizeValue(maxLength, value, false, true);
        }
    }

    /**
     * Normalizes a value into one of four stored forms. Long and Double pass through; Integer,
     * Byte and Short widen to long; Boolean becomes 1 or 0; Float widens to double; text goes
     * through truncate. Parcelable arrays become Bundle arrays only when allowBundle is set, and
     * any other value returns null.
     */
    public final Object sanitizeValue(int maxLength, Object value, boolean truncate, boolean allowBundle)
    {
        if (value == null)
        {
            return null;
        }
        else if (value instanceof Long)
        {
            return value;
        }
        else if (value instanceof Double)
        {
            return value;
        }
        else if (value instanceof Integer)
        {
            return (long) ((Integer) value).intValue();
        }
        else if (value instanceof Byte)
        {
            return (long) ((Byte) value).byteValue();
        }
        else if (value instanceof Short)
        {
            return (long) ((Short) value).shortValue();
        }
        else if (value instanceof Boolean)
        {
            return true == ((Boolean) value).booleanValue() ? 1L : 0L;
        }
        else if (value instanceof Float)
        {
            // Widening is exact in binary, so 0.1f becomes 0.10000000149011612 rather than 0.1.
            return ((Float) value).doubleValue();
        }
        else if (!(value instanceof String) && !(value instanceof Character) && !(value instanceof CharSequence))
        {
            // A Bundle[] is also a Parcelable[], so the single cast below covers both array kinds.
            if (allowBundle && (value instanceof Bundle[] || value instanceof Parcelable[]))
            {
                ArrayList<Bundle> list = new ArrayList<>();
                for (Parcelable parcelable : (Parcelable[]) value)
                {
                    if (!(parcelable instanceof Bundle))
                    {
                        continue;
                    }
                    Bundle sanitized = this.sanitizeBundle((Bundle) parcelable);
                    // Elements that are not Bundles and bundles left empty after sanitizing are
                    // skipped, so an array holding only such elements becomes an empty Bundle
                    // array, not null.
                    if (!sanitized.isEmpty())
                    {
                        list.add(sanitized);
                    }
                }
                return list.toArray(new Bundle[list.size()]);
            }
            return null;
        }
        else
        {
            return this.truncate(value.toString(), maxLength, truncate);
        }
    }

    /**
     * Builds a new Bundle and leaves the input unchanged. Each entry goes through sanitizeParam
     * and is kept only if the result is non-null; each dropped key is logged as a notice. A null
     * input yields an empty Bundle.
     */
    public final Bundle sanitizeBundle(Bundle bundle)
    {
        Bundle bundle2 = new Bundle();
        if (bundle != null)
        {
            for (String str : bundle.keySet())
            {
                Object sanitizedValue = this.sanitizeParam(str, bundle.get(str));
                if (sanitizedValue == null)
                {
                    this.appContext.getLogger().notice.log(StringPool.get(""), this.appContext.eventDispatcher.toLogParamName(str));
                }
                else
                {
                    this.putValue(bundle2, str, sanitizedValue);
                }
            }
        }
        return bundle2;
    }

    /**
     * Works like sanitizeParam but takes its limits from getMaxLength and passes allowBundle
     * false, so Bundle arrays come back as null. Only one pooled name gets a suffixed cut; for
     * other names an over-long value becomes null.
     */
    public final Object sanitizeValueFor(String str, Object obj)
    {
        if (StringPool.get("").equals(str))
        {
            int maxLength = this.getMaxLength(str);
            return this.sanitizeValue(maxLength, obj, true, false);
        }
        int maxLength2 = this.getMaxLength(str);
        return this.sanitizeValue(maxLength2, obj, false, false);
    }

    /**
     * Draws 128 random bits and formats them as a BigInteger. Signum 1 makes the number
     * non-negative even when the top bit is set.
     */
    public final String generateRandomId()
    {
        byte[] bytes = new byte[16];
        this.getSecureRandom().nextBytes(bytes);
        return String.format(Locale.US, StringPool.get(""), new BigInteger(1, bytes));
    }

    /**
     * Creates the SecureRandom used by generateRandomId on first use and returns the cached one
     * afterwards.
     */
    @EnsuresNonNull("this.secureRandom")
    public final SecureRandom getSecureRandom()
    {
        this.ensureInitialized();
        if (this.secureRandom == null)
        {
            this.secureRandom = new SecureRandom();
        }
        return this.secureRandom;
    }

    /**
     * Maps three pooled mode names to limits of 2048, 256 and 100 code points. Any other mode,
     * null included, gets 36.
     */
    public final int getMaxLength(String mode)
    {
        if (StringPool.get("").equals(mode))
        {
            Objects.requireNonNull(this.appContext);
            return 2048;
        }
        else if (StringPool.get("").equals(mode))
        {
            Objects.requireNonNull(this.appContext);
            return 256;
        }
        else if (StringPool.get("").equals(mode))
        {
            Objects.requireNonNull(this.appContext);
            return 100;
        }
        else
        {
            Objects.requireNonNull(this.appContext);
            return 36;
        }
    }

    /**
     * Null and empty keys are never internal; otherwise the key must start with a pooled prefix.
     */
    public static boolean isInternalKey(String paramName)
    {
        return !TextUtils.isEmpty(paramName) && paramName.startsWith(StringPool.get(""));
    }

    /**
     * Validates a nested Bundle in place, in sorted key order, the way filterBundle treats
     * top-level parameters. Entries with bad names or values are removed, and the first error code
     * is stored inside the nested bundle. Keys in disallowedParams skip the name checks. A nested
     * value that is itself an array or a Bundle is rejected with code 22, so nesting stops at one
     * level.
     */
    public final void validateBundle(String origin, String eventName, String bundleName, Bundle bundle, List disallowedParams, boolean allowArrays)
    {
        if (bundle == null)
        {
            return;
        }
        Objects.requireNonNull(this.appContext);
        int count = 0;
        // Iterating over a sorted copy of the keys allows removal from bundle inside the loop.
        Iterator<String> iterator = new TreeSet<String>(bundle.keySet()).iterator();
        while (iterator.hasNext())
        {
            String str = iterator.next();
            int nameError;
            if (disallowedParams != null && disallowedParams.contains(str))
            {
                nameError = 0;
            }
            else
            {
                // When allowArrays is false, the stricter firstInvalidParameter, which rejects a
                // leading underscore, runs first; validateParamName runs only if that check
                // passes.
                if (!allowArrays)
                {
                    nameError = this.firstInvalidParameter(str);
                }
                else
                {
                    nameError = 0;
                }
                if (nameError == 0)
                {
                    nameError = this.validateParamName(str);
                }
            }
            if (nameError != 0)
            {
                // Only code 3 passes the name as the value too, so that its length is recorded
                // alongside it.
                this.putErrorInfo(bundle, nameError, str, nameError == 3 ? str : null);
                bundle.remove(str);
                continue;
            }
            int valueError;
            if (this.isArrayOrBundle(bundle.get(str)))
            {
                this.appContext.getLogger().notice.log(StringPool.get(""), eventName, bundleName, str);
                valueError = 22;
            }
            else
            {
                valueError = this.validateValue(origin, eventName, str, bundle.get(str), bundle, disallowedParams, allowArrays, false);
            }
            // Value errors under one pooled key are ignored, and that entry is kept.
            if (valueError != 0 && !StringPool.get("").equals(str))
            {
                this.putErrorInfo(bundle, valueError, str, bundle.get(str));
                bundle.remove(str);
                continue;
            }
            if (isCustomKey(str) && !containsString(str, ParamNames.nestedParams) && ++count > 0)
            {
                this.appContext.getLogger().error.log(StringPool.get(""), this.appContext.eventDispatcher.toLogString(eventName), this.appContext.eventDispatcher.toLogBundle(bundle));
                setLongIfUnset(bundle, 23);
                bundle.remove(str);
            }
        }
    }

    /**
     * Empty input never matches; any other value is compared with a property that configFlags
     * returns under a pooled key.
     */
    public final boolean matchesConfiguredValue(String value)
    {
        if (TextUtils.isEmpty(value))
        {
            return false;
        }
        else
        {
            ConfigReader configFlags = this.appContext.configFlags;
            Objects.requireNonNull(configFlags);
            String configured = configFlags.getProperty(StringPool.get(""));
            Objects.requireNonNull(this.appContext);
            return configured.equals(value);
        }
    }

    /**
     * Uses the same codes as validateParamName (3 or 14, else 0), but the first code point must be
     * a letter, so a name led by an underscore fails with 3.
     */
    public final int firstInvalidParameter(String parameterName)
    {
        if (!this.isValidParamName(StringPool.get(""), parameterName))
        {
            return 3;
        }
        else if (!this.checkNotReserved(StringPool.get(""), null, null, parameterName))
        {
            return 14;
        }
        else
        {
            Objects.requireNonNull(this.appContext);
            if (!this.checkLength(StringPool.get(""), 40, parameterName))
            {
                return 3;
            }
            return 0;
        }
    }

    /**
     * Identical to isValidPrefixedName except that an underscore is not accepted as the first code
     * point; "a_1" passes and "_a" fails.
     */
    public final boolean isValidParamName(String name, String paramName)
    {
        if (paramName == null)
        {
            this.appContext.getLogger().error.log(StringPool.get(""), name);
            return false;
        }
        else if (paramName.length() == 0)
        {
            this.appContext.getLogger().error.log(StringPool.get(""), name);
            return false;
        }
        else
        {
            int codePoint = paramName.codePointAt(0);
            if (!Character.isLetter(codePoint))
            {
                this.appContext.getLogger().error.log(StringPool.get(""), name, paramName);
                return false;
            }
            int length = paramName.length();
            int charCount = Character.charCount(codePoint);
            while (charCount < length)
            {
                codePoint = paramName.codePointAt(charCount);
                if (codePoint != 95 && !Character.isLetterOrDigit(codePoint))
                {
                    this.appContext.getLogger().error.log(StringPool.get(""), name, paramName);
                    return false;
                }
                charCount += Character.charCount(codePoint);
            }
            return true;
        }
    }

    /**
     * Returns 0 for an acceptable value and 17 when an oversized array was cut to 200 entries but
     * kept. Failure codes are 21 for arrays where Bundles are not allowed, 20 for arrays under
     * names not in arrayParams, and 25 when the remote service is used with a reported version
     * below 200900. Code 4 marks values that are neither text within the limit, scalars nor
     * Bundle-based. Bundle contents are checked recursively through validateBundle.
     */
    public final int validateValue(String origin, String eventName, String paramName, Object paramValue, Bundle currentBundle, List disallowedParams, boolean truncate, boolean allowBundle)
    {
        this.ensureInitialized();
        int result;
        arrayCheck:
        {
            if (this.isArrayOrBundle(paramValue))
            {
                if (!allowBundle)
                {
                    return 21;
                }
                if (!containsString(paramName, ParamNames.arrayParams))
                {
                    return 20;
                }
                ServiceClient serviceClient = this.appContext.getServiceClient();
                serviceClient.ensureInitialized();
                serviceClient.checkInitialized();
                if (serviceClient.isRemoteServiceAvailable() && serviceClient.appContext.getAnalyticsHelper().getApkVersion() < 200900)
                {
                    return 25;
                }
                Objects.requireNonNull(this.appContext);
                boolean isParcelableArray = paramValue instanceof Parcelable[];
                int length;
                if (isParcelableArray)
                {
                    length = ((Parcelable[]) paramValue).length;
                }
                else
                {
                    // A single Bundle has no length to limit, so it leaves the block with result
                    // 0.
                    if (!(paramValue instanceof ArrayList))
                    {
                        result = 0;
                        break arrayCheck;
                    }
                    length = ((ArrayList) paramValue).size();
                }
                // For example, an array of 250 Bundles is written back into currentBundle as its
                // first 200 entries under the same name, and 17 is returned unless a later check
                // fails.
                if (length > 200)
                {
                    this.appContext.getLogger().notice.log(StringPool.get(""), StringPool.get(""), paramName, length);
                    Objects.requireNonNull(this.appContext);
                    if (isParcelableArray)
                    {
                        Parcelable[] parcelables = (Parcelable[]) paramValue;
                        if (parcelables.length > 200)
                        {
                            currentBundle.putParcelableArray(paramName, Arrays.copyOf(parcelables, 200));
                        }
                    }
                    else if (paramValue instanceof ArrayList)
                    {
                        ArrayList<Parcelable> list = (ArrayList<Parcelable>) paramValue;
                        if (list.size() > 200)
                        {
                            currentBundle.putParcelableArrayList(paramName, new ArrayList<Parcelable>(list.subList(0, 200)));
                        }
                    }
                    result = 17;
                }
                else
                {
                    result = 0;
                }
            }
            else
            {
                result = 0;
            }
        }
        int maxLength;
        // Text gets 256 code points when the event or the parameter name is internal, and 100
        // otherwise.
        if (!isInternalKey(eventName) && !isInternalKey(paramName))
        {
            Objects.requireNonNull(this.appContext);
            maxLength = 100;
        }
        else
        {
            Objects.requireNonNull(this.appContext);
            maxLength = 256;
        }
        // Text within the limit, numbers, booleans and null return here; everything else goes on
        // to the Bundle checks.
        if (this.checkValueLength(StringPool.get(""), paramName, maxLength, paramValue))
        {
            return result;
        }
        // Without allowBundle, every object that is not text or a scalar, including a lone Bundle,
        // fails with 4.
        if (allowBundle)
        {
            if (!(paramValue instanceof Bundle))
            {
                if (paramValue instanceof Parcelable[])
                {
                    for (Parcelable p : (Parcelable[]) paramValue)
                    {
                        // The first element that is not a Bundle ends validation with 4; the
                        // bundles before it have already been validated and changed in place.
                        if (!(p instanceof Bundle))
                        {
                            this.appContext.getLogger().notice.log(StringPool.get(""), p.getClass(), paramName);
                            return 4;
                        }
                        this.validateBundle(origin, eventName, paramName, (Bundle) p, disallowedParams, truncate);
                    }
                    return result;
                }
                if (paramValue instanceof ArrayList)
                {
                    List arr = (ArrayList) paramValue;
                    int size = arr.size();
                    for (int index = 0; index < size; index++)
                    {
                        Object element = arr.get(index);
                        if (!(element instanceof Bundle))
                        {
                            LogChannel channel = this.appContext.getLogger().notice;
                            // A null element is logged with a pooled placeholder instead of a
                            // class.
                            Object elementType = element != null ? element.getClass() : StringPool.get("");
                            channel.log(StringPool.get(""), elementType, paramName);
                            return 4;
                        }
                        this.validateBundle(origin, eventName, paramName, (Bundle) element, disallowedParams, truncate);
                    }
                    return result;
                }
                return 4;
            }
            this.validateBundle(origin, eventName, paramName, (Bundle) paramValue, disallowedParams, truncate);
            return result;
        }
        return 4;
    }

    /**
     * An ArrayList of any element type counts, so even a list of strings takes the array path.
     */
    public final boolean isArrayOrBundle(Object value)
    {
        return value instanceof Parcelable[] || value instanceof ArrayList || value instanceof Bundle;
    }

    /**
     * Same delivery pattern as replyLong, with a String payload under one pooled key.
     */
    public final void replyString(ConfigHolder.ResultCallback resultCallback, String value)
    {
        Bundle resource = new Bundle();
        resource.putString(StringPool.get(""), value);
        try
        {
            resultCallback.onResult(resource);
            return;
        }
        catch (RemoteException e)
        {
            this.appContext.getLogger().warning.log(StringPool.get(""), e);
            return;
        }
    }

    /**
     * Passes the caller's Bundle to the callback as it is, without the one-entry wrapper that the
     * other reply methods build.
     */
    public final void replyBundle(ConfigHolder.ResultCallback resultCallback, Bundle value)
    {
        try
        {
            resultCallback.onResult(value);
            return;
        }
        catch (RemoteException e)
        {
            this.appContext.getLogger().warning.log(StringPool.get(""), e);
            return;
        }
    }

    /**
     * Stores the list as a parcelable array list under one pooled key before delivery;
     * RemoteExceptions are logged and swallowed.
     */
    public final void replyBundleList(ConfigHolder.ResultCallback resultCallback, ArrayList list)
    {
        Bundle resource = new Bundle();
        resource.putParcelableArrayList(StringPool.get(""), list);
        try
        {
            resultCallback.onResult(resource);
            return;
        }
        catch (RemoteException e)
        {
            this.appContext.getLogger().warning.log(StringPool.get(""), e);
            return;
        }
    }

    /**
     * Same delivery pattern as replyLong, with a boolean payload.
     */
    public final void replyBoolean(ConfigHolder.ResultCallback resultCallback, boolean value)
    {
        Bundle resource = new Bundle();
        resource.putBoolean(StringPool.get(""), value);
        try
        {
            resultCallback.onResult(resource);
            return;
        }
        catch (RemoteException e)
        {
            this.appContext.getLogger().warning.log(StringPool.get(""), e);
            return;
        }
    }

    /**
     * Same delivery pattern as replyLong, with an int payload.
     */
    public final void replyInt(ConfigHolder.ResultCallback resultCallback, int value)
    {
        Bundle resource = new Bundle();
        resource.putInt(StringPool.get(""), value);
        try
        {
            resultCallback.onResult(resource);
            return;
        }
        catch (RemoteException e)
        {
            this.appContext.getLogger().warning.log(StringPool.get(""), e);
            return;
        }
    }

    /**
     * Reads the installed version once and caches it after integer division by 1000, so 201516045
     * would be cached as 201516.
     */
    @EnsuresNonNull("this.apkVersion")
    public final int getApkVersion()
    {
        if (this.apkVersion == null)
        {
            this.apkVersion = PlayServices.Availability.INSTANCE.getInstalledVersion(this.appContext.context) / 1000;
        }
        return this.apkVersion;
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED. checkCallingOrSelfPermission also grants when the
     * calling process holds the permission during an IPC call. A denial is logged at debug level
     * and returns false.
     */
    public final boolean hasPermission(String permission)
    {
        this.ensureInitialized();
        if (PackageHelpers.PackageInfoProvider.forContext(this.appContext.context).context.checkCallingOrSelfPermission(permission) == 0)
        {
            return true;
        }
        this.appContext.getLogger().debug.log(StringPool.get(""), permission);
        return false;
    }

    // Falls back to a time-seeded value until the counter has been seeded in onExecute.
    public final long nextUniqueId()
    {
        if (this.idCounter.get() == 0L)
        {
            synchronized (this.idCounter)
            {
                long nanoTime = System.nanoTime();
                Objects.requireNonNull(this.appContext.clock);
                // XOR of nanoTime and wall-clock time seeds a fresh Random. The incremented
                // randomCounter is added so that two calls that land on the same seed still return
                // different values.
                long seed = nanoTime ^ System.currentTimeMillis();
                return new Random(seed).nextLong() + ++this.randomCounter;
            }
        }
        synchronized (this.idCounter)
        {
            // Moving -1 to 1 means the counter never returns -1 or 0 and never goes back to the
            // unseeded zero after it wraps; at -1 this call returns 1 and the next returns 2.
            this.idCounter.compareAndSet(-1L, 1L);
            return this.idCounter.getAndIncrement();
        }
    }

    /**
     * Reads the last eight bytes at most as an unsigned big-endian number and ignores any earlier
     * bytes; {0x01, 0x02} gives 0x0102, which is 258.
     */
    public static long bytesToLong(byte[] bytes)
    {
        Validation.Checks.checkNotNull(bytes);
        Validation.Checks.checkArgument(bytes.length > 0);
        long result = 0;
        int last = bytes.length - 1;
        for (int i = last; i >= 0 && i >= bytes.length - 8; i--)
        {
            long v = (long) bytes[i];
            // Masking undoes sign extension, so the byte -1 adds 255 rather than -1.
            v &= 0xFF;
            int shift = last - i;
            v <<= shift * 8;
            result += v;
        }
        return result;
    }

    /**
     * Compares by reference first, so a null value matches a null entry, then by equals. A null
     * array fails the non-null check.
     */
    public static boolean containsString(String value, String[] strArr)
    {
        Validation.Checks.checkNotNull(strArr);
        for (String candidate : strArr)
        {
            if (value == candidate)
            {
                return true;
            }
            if (value != null && value.equals(candidate))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing key reads as 0, so it counts as unset, and storing code 0 leaves it unset for the
     * next caller. The returned flag lets putErrorInfo attach details only to the first error.
     */
    public static final boolean setLongIfUnset(Bundle bundle, int value)
    {
        if (bundle.getLong(StringPool.get("")) == 0L)
        {
            bundle.putLong(StringPool.get(""), value);
            return true;
        }
        return false;
    }

    /**
     * Turns each record into a flat Bundle of its fields. Each of the three optional EventRecord2
     * extras adds its name and, when present, its params as a nested Bundle. Null input gives an
     * empty list; a null type value fails the non-null check.
     */
    public static ArrayList<Bundle> toBundles(List<ParcelableRequestData> data)
    {
        if (data == null)
        {
            return new ArrayList<>(0);
        }
        ArrayList<Bundle> list = new ArrayList<>(data.size());
        for (ParcelableRequestData obj : data)
        {
            Bundle bundle = new Bundle();
            bundle.putString(StringPool.get(""), obj.name);
            bundle.putString(StringPool.get(""), obj.value);
            bundle.putLong(StringPool.get(""), obj.timestamp);
            bundle.putString(StringPool.get(""), obj.type.name);
            Object value = obj.type.getValue();
            Validation.Checks.checkNotNull(value);
            BundleHelper.putValue(bundle, value);
            bundle.putBoolean(StringPool.get(""), obj.enabled);
            String label = obj.label;
            if (label != null)
            {
                bundle.putString(StringPool.get(""), label);
            }
            EventRecord2 eventRecord2 = obj.extraA;
            if (eventRecord2 != null)
            {
                bundle.putString(StringPool.get(""), eventRecord2.name);
                EventParams events = eventRecord2.params;
                if (events != null)
                {
                    bundle.putBundle(StringPool.get(""), events.toBundle());
                }
            }
            bundle.putLong(StringPool.get(""), obj.count);
            eventRecord2 = obj.extraB;
            if (eventRecord2 != null)
            {
                bundle.putString(StringPool.get(""), eventRecord2.name);
                EventParams params2 = eventRecord2.params;
                if (params2 != null)
                {
                    bundle.putBundle(StringPool.get(""), params2.toBundle());
                }
            }
            bundle.putLong(StringPool.get(""), obj.type.timestamp);
            bundle.putLong(StringPool.get(""), obj.expiry);
            eventRecord2 = obj.extraC;
            if (eventRecord2 != null)
            {
                bundle.putString(StringPool.get(""), eventRecord2.name);
                EventParams params3 = eventRecord2.params;
                if (params3 != null)
                {
                    bundle.putBundle(StringPool.get(""), params3.toBundle());
                }
            }
            list.add(bundle);
        }
        return list;
    }

    /**
     * Empty names return null, and names that fail validateActionName are logged and rejected with
     * IllegalArgumentException. The caller's Bundle is copied and source is added under a pooled
     * key. filterBundle then validates the copy, and sanitizeBundle runs only when sanitize is
     * true.
     */
    public final EventRecord2 createEvent(String origin, String eventName, Bundle bundle, String source, long timestamp, boolean sanitize)
    {
        if (TextUtils.isEmpty(eventName))
        {
            return null;
        }
        else if (this.validateActionName(eventName) != 0)
        {
            this.appContext.getLogger().internalError.log(StringPool.get(""), this.appContext.eventDispatcher.toLogEventName(eventName));
            throw new IllegalArgumentException();
        }
        else
        {
            Bundle bundle2 = bundle != null ? new Bundle(bundle) : new Bundle();
            bundle2.putString(StringPool.get(""), source);
            // The pooled key just added is listed as exempt, so filterBundle skips name checks on
            // the source entry; truncate true also skips firstInvalidParameter.
            bundle2 = this.filterBundle(origin, eventName, bundle2, Collections.singletonList(StringPool.get("")), true);
            if (sanitize)
            {
                bundle2 = this.sanitizeBundle(bundle2);
            }
            Validation.Checks.checkNotNull(bundle2);
            return new EventRecord2(eventName, new EventParams(bundle2), source, timestamp);
        }
    }

    /**
     * Works on a copy, so top-level removals and error codes land in bundle2 while values are read
     * from the original. Keys in disallowedParams skip name checks, and truncated arrays are
     * written into the copy by validateValue. A null bundle returns null.
     */
    public final Bundle filterBundle(String origin, String eventName, Bundle bundle, List disallowedParams, boolean truncate)
    {
        String originalEventName = eventName;
        // Bundle-based values are allowed only for event names found in extraTable; elsewhere they
        // fail with 21.
        boolean allowBundle = containsString(eventName, StringCipher.extraTable);
        Bundle bundle2;
        if (bundle != null)
        {
            bundle2 = new Bundle(bundle);
            int maxParams = this.appContext.configFlags.getMaxEventsPerBatch();
            int count = 0;
            Iterator<String> it = new TreeSet<String>(bundle.keySet()).iterator();
            while (it.hasNext())
            {
                String paramName = it.next();
                int nameError;
                if (disallowedParams != null && disallowedParams.contains(paramName))
                {
                    nameError = 0;
                }
                else
                {
                    if (!truncate)
                    {
                        nameError = this.firstInvalidParameter(paramName);
                    }
                    else
                    {
                        nameError = 0;
                    }
                    if (nameError == 0)
                    {
                        nameError = this.validateParamName(paramName);
                    }
                }
                if (nameError != 0)
                {
                    this.putErrorInfo(bundle2, nameError, paramName, nameError == 3 ? paramName : null);
                    bundle2.remove(paramName);
                    continue;
                }
                int valueError = this.validateValue(origin, eventName, paramName, bundle.get(paramName), bundle2, disallowedParams, truncate, allowBundle);
                // Code 17 keeps the shortened array and records the error with Boolean.FALSE, so
                // no length is stored for it.
                if (valueError == 17)
                {
                    this.putErrorInfo(bundle2, 17, paramName, Boolean.FALSE);
                }
                else if (valueError != 0 && !StringPool.get("").equals(paramName))
                {
                    // For code 21 the event name is recorded instead of the parameter name.
                    this.putErrorInfo(bundle2, valueError, valueError == 21 ? originalEventName : paramName, bundle.get(paramName));
                    bundle2.remove(paramName);
                    continue;
                }
                // Custom keys beyond maxParams are dropped in sorted order with code 5; with a
                // limit of 25, the 26th custom key and every later one are removed.
                if (isCustomKey(paramName))
                {
                    count++;
                    if (count > maxParams)
                    {
                        StringBuilder sb = new StringBuilder();
                        Formatter.TextAppendUtil.appendInt("", sb, maxParams, "");
                        this.appContext.getLogger().error.log(sb.toString(), this.appContext.eventDispatcher.toLogString(eventName), this.appContext.eventDispatcher.toLogBundle(bundle));
                        setLongIfUnset(bundle2, 5);
                        bundle2.remove(paramName);
                    }
                }
            }
        }
        else
        {
            bundle2 = null;
        }
        return bundle2;
    }

    /**
     * Copies a fixed set of pooled query parameters into a Bundle, keeping only non-empty ones. An
     * opaque URI yields none of the first seven values, so it returns null. An
     * UnsupportedOperationException while reading is logged and also gives null.
     */
    public final Bundle parseUriParams(Uri uri)
    {
        if (uri == null)
        {
            return null;
        }
        String first;
        String second;
        String third;
        String fourth;
        String fifth;
        String sixth;
        String seventh;
        try
        {
            if (uri.isHierarchical())
            {
                first = uri.getQueryParameter(StringPool.get(""));
                second = uri.getQueryParameter(StringPool.get(""));
                third = uri.getQueryParameter(StringPool.get(""));
                fourth = uri.getQueryParameter(StringPool.get(""));
                fifth = uri.getQueryParameter(StringPool.get(""));
                sixth = uri.getQueryParameter(StringPool.get(""));
                seventh = uri.getQueryParameter(StringPool.get(""));
            }
            else
            {
                first = null;
                second = null;
                third = null;
                fourth = null;
                fifth = null;
                sixth = null;
                seventh = null;
            }
        }
        catch (UnsupportedOperationException unsupportedOperationException)
        {
            this.appContext.getLogger().warning.log(StringPool.get(""), unsupportedOperationException);
            return null;
        }
        // When none of the first seven is present the result is null, even if some of the later
        // parameters exist.
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second) && TextUtils.isEmpty(third) && TextUtils.isEmpty(fourth) && TextUtils.isEmpty(fifth) && TextUtils.isEmpty(sixth) && TextUtils.isEmpty(seventh))
        {
            return null;
        }
        Bundle resource = new Bundle();
        if (!TextUtils.isEmpty(first))
        {
            resource.putString(StringPool.get(""), first);
        }
        if (!TextUtils.isEmpty(second))
        {
            resource.putString(StringPool.get(""), second);
        }
        if (!TextUtils.isEmpty(third))
        {
            resource.putString(StringPool.get(""), third);
        }
        if (!TextUtils.isEmpty(fourth))
        {
            resource.putString(StringPool.get(""), fourth);
        }
        // These later reads sit outside the try, but only a hierarchical URI can reach this point,
        // since an opaque one has already returned null.
        String eighth = uri.getQueryParameter(StringPool.get(""));
        if (!TextUtils.isEmpty(eighth))
        {
            resource.putString(StringPool.get(""), eighth);
        }
        String ninth = uri.getQueryParameter(StringPool.get(""));
        if (!TextUtils.isEmpty(ninth))
        {
            resource.putString(StringPool.get(""), ninth);
        }
        String tenth = uri.getQueryParameter(StringPool.get(""));
        if (!TextUtils.isEmpty(tenth))
        {
            resource.putString(StringPool.get(""), tenth);
        }
        String eleventh = uri.getQueryParameter(StringPool.get(""));
        if (!TextUtils.isEmpty(eleventh))
        {
            resource.putString(StringPool.get(""), eleventh);
        }
        String twelfth = uri.getQueryParameter(StringPool.get(""));
        if (!TextUtils.isEmpty(twelfth))
        {
            resource.putString(StringPool.get(""), twelfth);
        }
        if (!TextUtils.isEmpty(fifth))
        {
            resource.putString(StringPool.get(""), fifth);
        }
        if (!TextUtils.isEmpty(sixth))
        {
            resource.putString(StringPool.get(""), sixth);
        }
        String thirteenth = uri.getQueryParameter(StringPool.get(""));
        if (!TextUtils.isEmpty(thirteenth))
        {
            resource.putString(StringPool.get(""), thirteenth);
        }
        String fourteenth = uri.getQueryParameter(StringPool.get(""));
        if (!TextUtils.isEmpty(fourteenth))
        {
            resource.putString(StringPool.get(""), fourteenth);
        }
        String fifteenth = uri.getQueryParameter(StringPool.get(""));
        if (!TextUtils.isEmpty(fifteenth))
        {
            resource.putString(StringPool.get(""), fifteenth);
        }
        if (!TextUtils.isEmpty(seventh))
        {
            resource.putString(StringPool.get(""), seventh);
        }
        return resource;
    }

    /**
     * Asks for a pooled digest algorithm twice and returns null instead of throwing when both
     * attempts fail.
     */
    public static MessageDigest getMessageDigest()
    {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                MessageDigest instance = MessageDigest.getInstance(StringPool.get(""));
                if (instance != null)
                {
                    return instance;
                }
            }
            catch (NoSuchAlgorithmException unused)
            {
            }
        }
        return null;
    }

    /**
     * Shifts the timestamp by an offset in minutes (times 60000 ms) and divides by 86400000 ms per
     * day. Timestamp 90000000 with offset 0 gives day 1; with offset -120 it gives 82800000 /
     * 86400000, which is day 0.
     */
    public final long daysSince(long timestamp, long timeZoneOffset)
    {
        return (timeZoneOffset * 60000L + timestamp) / 86400000L;
    }
}
