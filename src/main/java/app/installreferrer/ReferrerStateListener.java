/*
 * Handles the Play Install Referrer setup result and delivers the shared ReferrerStore.data map to
 * a callback on a new single-thread executor. On OK it reads ReferrerDetails and saves them. For
 * every other response code it falls back to a referrer string saved in private SharedPreferences,
 * if there is one. In each branch the callback gets whatever ReferrerStore.data holds at that
 * moment, which may be from an earlier save or null. Afterwards the connection is ended if the
 * client still reports ready.
 */
package app.installreferrer;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;

public final class ReferrerStateListener implements InstallReferrerStateListener {
	public final InstallReferrerClient client;
	public final ReferrerCallback callback;
	public final Context context;

	public ReferrerStateListener(InstallReferrerClient client, ReferrerCallback callback, Context context) {
		super();

		this.client = client;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void onInstallReferrerSetupFinished(int responseCode) {
		ReferrerStore.log.debug(StringDecoder.decodeString("") + responseCode);
		// The work runs off the setup callback's thread, and a fresh single-thread executor is
		// created for each setup result.
		Executors.newSingleThreadExecutor().execute(new Runnable() {
			@Override
			public void run() {
				switch (responseCode) {
					case InstallReferrerClient.InstallReferrerResponse.OK:
						try {
							// If reading fails, a warning is logged and the callback still fires
							// with the store's previous contents.
							readReferrer(client);
						} catch (Throwable e) {
							ReferrerStore.log.warn(StringDecoder.decodeString(""));
						}
						callback.onReferrer(ReferrerStore.data);

						break;

					case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
						ReferrerStore.log.debug(StringDecoder.decodeString(""));
						// Every non-OK code takes this same fallback; the cases differ only in
						// their log message and level.
						loadSavedReferrer(context);
						callback.onReferrer(ReferrerStore.data);
						break;

					case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
						ReferrerStore.log.debug(StringDecoder.decodeString(""));
						loadSavedReferrer(context);
						callback.onReferrer(ReferrerStore.data);
						break;

					case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
						ReferrerStore.log.warn(StringDecoder.decodeString(""));
						loadSavedReferrer(context);
						callback.onReferrer(ReferrerStore.data);
						break;

					default:
						ReferrerStore.log.debugFormat(StringDecoder.decodeString(""), responseCode);
						loadSavedReferrer(context);
						callback.onReferrer(ReferrerStore.data);
						break;
				}

				// endConnection is called only while the client still reports ready.
				if (client.isReady()) {
					client.endConnection();
				}
			}
		});
	}

	@Override
	public final void onInstallReferrerServiceDisconnected() {
		client.endConnection();
	}

	/**
	 * Leaves ReferrerStore untouched when no saved string exists. Otherwise it stores the string
	 * with -1 timestamps and a null version to mark missing values.
	 */
	private void loadSavedReferrer(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decodeString(""), Context.MODE_PRIVATE);
		String ref = prefs.getString(StringDecoder.decodeString(""), null);

		if (ref != null) {
			ReferrerStore.saveReferrer(ref, StringDecoder.decodeString(""),
				-1, -1, null, -1, -1);
		}
	}

	/**
	 * The server-side fields are read only if reflection finds a decoded method name on the
	 * details class. Otherwise version stays null and both server timestamps stay -1.
	 */
	private void readReferrer(InstallReferrerClient referrerClient) throws Exception {
		boolean isMetaCompatible = false;

		ReferrerDetails referrerDetails = referrerClient.getInstallReferrer();

		try {
			// getMethod throws instead of returning null when the method is absent, so the catch
			// is what leaves the flag false.
			Method has = referrerDetails.getClass().getMethod(StringDecoder.decodeString(""));
			isMetaCompatible = (has != null);
		} catch (Throwable ignore) {
		}

		String version = null;
		long clickTimestampServer = -1;
		long installBeginTimestampServer = -1;

		if (isMetaCompatible) {
			version = referrerDetails.getInstallVersion();
			clickTimestampServer = referrerDetails.getReferrerClickTimestampServerSeconds();
			installBeginTimestampServer = referrerDetails.getInstallBeginTimestampServerSeconds();
		}

		ReferrerStore.saveReferrer(referrerDetails.getInstallReferrer(), StringDecoder.decodeString(""),
			referrerDetails.getReferrerClickTimestampSeconds(), referrerDetails.getInstallBeginTimestampSeconds(),
			version, clickTimestampServer, installBeginTimestampServer);
	}
}
