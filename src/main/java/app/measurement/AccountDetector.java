/*
 * Finds out, with a one-day cache, whether the device has accounts matching a decoded type and
 * feature, and separately records the device's UTC offset in minutes and a lowercased
 * language-plus-country tag. canExecute stores the offset and tag, and the two getters return
 * whatever was stored. hasGoogleAccount, reset and getLastCheckTime share hasAccount and
 * lastCheckTime; reset clears both so the next lookup queries AccountManager again.
 */
package app.measurement;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class AccountDetector extends LifecycleTask {
    public AccountManager accountManager;
    /**
     * Cached lookup result; null means unknown and makes the next hasGoogleAccount call query
     * again.
     */
    public Boolean hasAccount;
    public long lastCheckTime;
    public long offsetMinutes;
    public String localeTag;

    public AccountDetector(AppContext context) {
        super(context);
    }

    @Override
    public final boolean canExecute() {
        Calendar calendar = Calendar.getInstance();
        // Both offsets are in milliseconds: for example 3600000 plus a DST offset of 3600000 gives
        // 7200000 ms, which converts to 120 minutes.
        this.offsetMinutes = TimeUnit.MINUTES.convert(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET), TimeUnit.MILLISECONDS);
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
        this.localeTag = Formatter.TextAppendUtil.concat("", TextBuilder.INSTANCE.build(language), country);
        return false;
    }

    public final void reset() {
        checkThread();
        this.hasAccount = null;
        this.lastCheckTime = 0L;
    }

    public final long getOffsetMinutes() {
        checkInitialized();
        return this.offsetMinutes;
    }

    public final String getLocaleTag() {
        checkInitialized();
        return this.localeTag;
    }

    public final boolean hasGoogleAccount() {
        checkThread();
        Objects.requireNonNull(host.clock);
        long time = System.currentTimeMillis();
        // 86400000 ms is one day. After reset, lastCheckTime is 0, so any current time passes this
        // test and drops the cache.
        if (time - this.lastCheckTime > 86400000) {
            this.hasAccount = null;
        }
        if (this.hasAccount == null) {
            // Without the permission, no AccountManager call is made and false is cached for the
            // day.
            if (PermissionHelper.INSTANCE.check(host.context, StringDecoder.decodeString("")) != 0) {
                host.logger().info.log(StringDecoder.decodeString(""));
                this.lastCheckTime = time;
                this.hasAccount = false;
                return false;
            }
            if (accountManager == null) {
                accountManager = AccountManager.get(host.context);
            }
            try {
                // getResult blocks until the lookup finishes. Two lookups are made, and a
                // non-empty result from either one means true.
                Account[] accounts = accountManager.getAccountsByTypeAndFeatures(StringDecoder.decodeString(""), new String[]{StringDecoder.decodeString("")}, null, null).getResult();
                if (accounts != null && accounts.length > 0) {
                    this.hasAccount = true;
                    lastCheckTime = time;
                    return true;
                }
                Account[] accounts2 = accountManager.getAccountsByTypeAndFeatures(StringDecoder.decodeString(""), new String[]{StringDecoder.decodeString("")}, null, null).getResult();
                if (accounts2 != null && accounts2.length > 0) {
                    this.hasAccount = true;
                    lastCheckTime = time;
                    return true;
                }
            } catch (AuthenticatorException | IOException | OperationCanceledException ex) {
                host.logger().warn.log(StringDecoder.decodeString(""), ex);
                this.lastCheckTime = time;
                this.hasAccount = false;
                return false;
            }
            this.lastCheckTime = time;
            this.hasAccount = false;
            return false;
        }
        return this.hasAccount;
    }

    public final long getLastCheckTime() {
        checkThread();
        return this.lastCheckTime;
    }
}
