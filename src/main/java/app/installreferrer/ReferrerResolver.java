/*
 * Finds content providers that match a decoded intent action, keeps those whose package holds a
 * decoded permission, and queries each one for a single referrer string. fetchReferrer drives the
 * scan. For each provider, resolveAuthority builds a URI from the authority and acquires an
 * unstable client, and queryReferrer runs the cursor query. A failure at any level is caught and
 * becomes null, so a provider that throws is skipped. The first non-blank result is put into a map
 * under a decoded key and passed to the callback.
 */
package app.installreferrer;

import app.measurement.StringDecoder;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import app.session.AppUtils;
import app.session.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReferrerResolver {
	public static final Logger2 log = new Logger2(ReferrerResolver.class.getSimpleName());

	/**
	 * Returns column 0 of the first row, or null when the cursor is null, empty, or the query
	 * throws. The selection and the package-name argument are used only on the provider-client
	 * path; the resolver fallback passes no selection.
	 */
	public final String queryReferrer(Context context, String authority, ContentProviderClient providerClient) {
		try {
			Uri uri = Uri.parse(authority);
			String columnName = StringDecoder.decodeString("");
			String[] columns = new String[]{columnName};
			String selection = StringDecoder.decodeString("");
			String[] selectionArgs = new String[]{context.getPackageName()};
			Cursor cursor;

			if (providerClient != null) {
				cursor = providerClient.query(uri, columns, selection, selectionArgs, null);
			} else {
				cursor = context.getContentResolver().query(uri, columns, null, null, null);
			}

			if (cursor == null) {
				log.debugFormat(StringDecoder.decodeString(""), authority);
				return null;
			}

			// An empty cursor is closed before returning null, the same as the success path below.
			if (!cursor.moveToFirst()) {
				log.debugFormat(StringDecoder.decodeString(""), authority);
				cursor.close();
				return null;
			}

			String referrer = cursor.getString(0);
			log.debug(StringDecoder.decodeString("") + referrer);
			cursor.close();
			return referrer;

		} catch (Throwable err) {
			log.errorFormat(StringDecoder.decodeString(""), authority, err.getMessage());
			return null;
		}
	}

	public final String resolveAuthority(Context context, ResolveInfo info) {
		String providerAuthority = info.providerInfo.authority;

		// A provider with a blank authority has no URI to query, so it yields null.
		if (AppUtils.isBlank(providerAuthority)) {
			return null;
		}

		try {
			ContentProviderClient providerClient = context.getContentResolver().acquireUnstableContentProviderClient(providerAuthority);
			String path = StringDecoder.decodeString("");
			// The URI string is formatted from the authority and a decoded path, then parsed
			// inside queryReferrer.
			String uri = String.format(StringDecoder.decodeString(""), providerAuthority, path);

			String referrer = queryReferrer(context, uri, providerClient);

			// The client is released only after the query has finished with it.
			providerClient.release();
			return referrer;

		} catch (Throwable err) {
			return null;
		}
	}

	public final void fetchReferrer(Context context, ReferrerCallback callback) {
		// A null context returns without ever invoking the callback.
		if (context == null) {
			return;
		}

		HashMap<String, Object> result = new HashMap<>();
		String referrer = null;
		String normalizedReferrer = StringDecoder.decodeString("");

		try {

			List<ResolveInfo> providerList;
			// API 33 and later take the ResolveInfoFlags overload; older releases use the int-flag
			// form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				Intent intent = new Intent(StringDecoder.decodeString(""));
				providerList = context.getPackageManager().queryIntentContentProviders(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL));
			} else {
				Intent intent = new Intent(StringDecoder.decodeString(""));
				providerList = context.getPackageManager().queryIntentContentProviders(intent, PackageManager.MATCH_ALL);
			}

			List<String> referrers = new ArrayList<>();

			for (ResolveInfo providerInfo : providerList) {
				// Providers from packages without the decoded permission are skipped without being
				// queried.
				boolean hasPermission = (context.getPackageManager().checkPermission(normalizedReferrer, providerInfo.providerInfo.packageName) == PackageManager.PERMISSION_GRANTED);
				if (hasPermission) {
					String resolved = resolveAuthority(context, providerInfo);
					if (!AppUtils.isBlank(resolved)) {
						referrers.add(resolved);
					}
				}
			}

			// Order follows the package manager's list, so when two providers qualify, the first
			// one listed wins.
			if (!referrers.isEmpty()) {
				log.debug(StringDecoder.decodeString("") + referrers);
				referrer = referrers.get(0);
			}

		} catch (Throwable ignored) {
		}

		if (referrer == null) {
			log.debug(StringDecoder.decodeString(""));
		}

		// The callback fires only when a referrer was found; otherwise the caller gets no call at
		// all.
		if (referrer != null) {
			result.put(StringDecoder.decodeString(""), referrer);
			callback.onReferrer(result);
		}
	}
}
