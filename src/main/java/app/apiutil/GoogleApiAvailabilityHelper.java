/*
 * Singleton layer over PlayServicesAvailability that turns a Play services status code into
 * user-facing error UI. Status checks and resolution intents come from the superclass.
 * postErrorNotification builds a notification and sets up its channel. createErrorDialog builds an
 * AlertDialog, and showDialogFragment hosts it in a support or framework dialog fragment.
 * showErrorDialog and showErrorDialogWithCallback differ only in the click task: one starts the
 * intent from the Activity, the other goes through a LifecycleHost.
 */
package app.apiutil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.FragmentActivity;

import app.collection.ArrayMapLib;
import app.hiddenapi.ApiLevel;
import app.hiddenapi.SdkChecker;
import app.measurement.StringTable;
import app.playservices.internal.LifecycleHost;
import app.rpc.ActivityStartTask;
import app.rpc.IntentTask;
import app.rpc.Preconditions;
import app.rpc.StartIntentTask;
import app.rpc.StatusMessages;

public final class GoogleApiAvailabilityHelper extends PlayServicesAvailability {

	public static final GoogleApiAvailabilityHelper INSTANCE2;
	@NonNull
	public static final String TAG;
	public static final Object channelLock;

	static {
		TAG = StringTable.StringDecoder.decodeString("");
		// TAG and channelLock are assigned before INSTANCE2 is constructed, so both are set by the
		// time the instance exists.
		channelLock = new Object();
		INSTANCE2 = new GoogleApiAvailabilityHelper();
	}

	/**
	 * Checks against the superclass's knownVersion as the required version.
	 */
	public final int getPlayServicesStatus(@NonNull final Context context) {
		return super.isGooglePlayServicesAvailable(context, PlayServicesAvailability.knownVersion);
	}

	// Error handling

	@TargetApi(20)
	public final void postErrorNotification(final Context context, final int playServicesStatus, @Nullable final PendingIntent pendingIntent) {
		final Object[] array = {playServicesStatus, null};
		String.format(StringTable.StringDecoder.decodeString(""), array);
		new IllegalArgumentException();
		StringTable.StringDecoder.decodeString("");
		// Status 18 posts nothing now. A new ErrorNotificationHandler receives message 1 after
		// 120000 ms (two minutes), rechecks the status, and calls back here only if it has become
		// 1, 2, 3 or 9.
		if (playServicesStatus == 18) {
			// retry later instead of notifying right away
			new ErrorNotificationHandler(this, context).sendEmptyMessageDelayed(1, 120000L);
			return;
		}
		// Without a PendingIntent the notification has nothing to launch, so the method returns;
		// for status 6 it only does two table lookups first.
		if (pendingIntent == null) {
			if (playServicesStatus == 6) {
				StringTable.StringDecoder.decodeString("");
				StringTable.StringDecoder.decodeString("");
			}
			return;
		}
		final ArrayMapLib.ArrayMapBase<String, String> resolvingErrorMessages = StatusMessages.messageCache;
		String s2;
		// Status 6 takes its title from a named resource and other statuses use getErrorTitle; a
		// null title falls back to resource 2131951913.
		if (playServicesStatus == 6) {
			s2 = StatusMessages.loadResourceString(context, StringTable.StringDecoder.decodeString(""));
		}
		else {
			s2 = StatusMessages.getErrorTitle(context, playServicesStatus);
		}

		String appName;
		if ((appName = s2) == null) {
			appName = context.getResources().getString(2131951913);
		}

		String s3;
		// Statuses 6 and 19 fill a localized template with the app's name, and every other status
		// uses its standard status message as the body.
		if (playServicesStatus != 6 && playServicesStatus != 19) {
			s3 = StatusMessages.getStatusMessage(context, playServicesStatus);
		}
		else {
			final String s4 = StringTable.StringDecoder.decodeString("");
			s3 = StatusMessages.formatLocalized(context, s4, StatusMessages.getAppName(context));
		}

		final Resources resources = context.getResources();
		final Object systemService = context.getSystemService(StringTable.StringDecoder.decodeString(""));
		Preconditions.checkNotNull(systemService);
		final NotificationManager notificationManager = (NotificationManager) systemService;
		// The channel id starts null and is set further down only on Android O and later.
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, null);
		builder.r6S = true;
		builder.R(true);
		builder.oz(appName);
		final NotificationCompat.ZM7k_2 style = new NotificationCompat.ZM7k_2();
		style.xQ = NotificationCompat.Builder.xQ(s3);
		builder.ANYI(style);
		// When actions are supported the app icon is used. On Wear the PendingIntent goes on an
		// action button labelled with resource 2131951921, and elsewhere it becomes the tap
		// target.
		if (SdkChecker.supportsActions(context)) {
			builder.uFI.icon = context.getApplicationInfo().icon;
			builder.ZM7k = 2;
			if (SdkChecker.isWear(context)) {
				final String string = resources.getString(2131951921);
				builder.xQ.add(new NotificationCompat.Action(IconCompat.xQ("", 2131231239), string, pendingIntent, new Bundle(), null, null, true, 0, true, false, false));
			}
			else {
				builder.XRJkd = pendingIntent;
			}
		}
		else {
			// Legacy path: system warning icon, ticker text, the current time, and the body set as
			// content text alongside the tap intent.
			builder.uFI.icon = android.R.drawable.stat_sys_warning;
			final String string = resources.getString(2131951913);
			builder.uFI.tickerText = NotificationCompat.Builder.xQ(string);
			builder.uFI.when = System.currentTimeMillis();
			builder.XRJkd = pendingIntent;
			builder.IiKaXw(s3);
		}
		// From Android O every notification needs a channel. The channel is created with
		// importance 4 (IMPORTANCE_HIGH) if it is missing, and re-registered when its localized
		// name no longer matches, for example after a locale change.
		if (ApiLevel.isAtLeastO()) {
			Preconditions.checkState(ApiLevel.isAtLeastO());
			synchronized (GoogleApiAvailabilityHelper.channelLock) {
			}
			final String s5 = StringTable.StringDecoder.decodeString("");
			final NotificationChannel notificationChannel = notificationManager.getNotificationChannel(s5);
			final String s6 = context.getResources().getString(2131951912);
			if (notificationChannel == null) {
				notificationManager.createNotificationChannel(new NotificationChannel(s5, s6, 4));
			}
			else if (!s6.contentEquals(notificationChannel.getName())) {
				notificationChannel.setName(s6);
				notificationManager.createNotificationChannel(notificationChannel);
			}
			builder.YHBGR = s5;
		}
		final Notification notification = builder.e0nA();
		int notificationId;
		// Statuses 1, 2 and 3 share id 10436 and reset PackageStateChecker.checkStarted to false,
		// while every other status uses 39789. Notifying again with the same id replaces the
		// earlier notification instead of adding a second one.
		if (playServicesStatus != 1 && playServicesStatus != 2 && playServicesStatus != 3) {
			notificationId = 39789;
		}
		else {
			PackageStateChecker.checkStarted.set(false);
			notificationId = 10436;
		}
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * Returns false without showing anything when createErrorDialog yields null, which happens for
	 * status 0.
	 */
	public final boolean showErrorDialogWithCallback(@NonNull final Activity activity, @NonNull final LifecycleHost lifecycleHost, final int n, @Nullable final DialogInterface.OnCancelListener onCancelListener) {
		final Dialog errorDialog = this.createErrorDialog(activity, n, new StartIntentTask(super.getErrorResolutionIntent(activity, n, StringTable.StringDecoder.decodeString("")), lifecycleHost), onCancelListener);
		if (errorDialog == null) {
			return false;
		}
		this.showDialogFragment(activity, errorDialog, StringTable.StringDecoder.decodeString(""), onCancelListener);
		return true;
	}

	// Dialog

	public final void showDialogFragment(final Activity activity, final Dialog dialog, final String s, @Nullable final DialogInterface.OnCancelListener onCancelListener) {
		boolean supportActivity;
		try {
			supportActivity = activity instanceof FragmentActivity;
		}
		catch (NoClassDefFoundError noClassDefFoundError) {
			// the support fragment classes may be missing at runtime
			supportActivity = false;
		}
		// Support activities get the androidx fragment AdLog, and all others get the framework
		// fragment ConditionalPropertyParcel; both receive the same setup.
		if (supportActivity) {
			final androidx.fragment.app.FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
			final AdLog fragment = new AdLog();
			Preconditions.checkNotNull(dialog, StringTable.StringDecoder.decodeString(""));
			// Listeners are cleared on the Dialog itself and the caller's cancel listener is
			// handed to the fragment, so cancellation is reported through the fragment.
			dialog.setOnCancelListener((DialogInterface.OnCancelListener) null);
			dialog.setOnDismissListener((DialogInterface.OnDismissListener) null);
			fragment.dialog = dialog;
			if (onCancelListener != null) {
				fragment.cancelListener = onCancelListener;
			}
			fragment.show(supportFragmentManager, s);
			return;
		}
		final FragmentManager fragmentManager = activity.getFragmentManager();
		final ConditionalPropertyParcel fragment2 = new ConditionalPropertyParcel();
		Preconditions.checkNotNull(dialog, StringTable.StringDecoder.decodeString(""));
		dialog.setOnCancelListener((DialogInterface.OnCancelListener) null);
		dialog.setOnDismissListener((DialogInterface.OnDismissListener) null);
		fragment2.dialog = dialog;
		if (onCancelListener != null) {
			fragment2.cancelListener = onCancelListener;
		}
		fragment2.show(fragmentManager, s);
	}

	@Nullable
	public final Dialog createErrorDialog(@NonNull final Context context, final int n, final IntentTask intentTask, @Nullable final DialogInterface.OnCancelListener onDismissListener) {
		AlertDialog.Builder builder = null;
		if (n == 0) {
			return null;
		}
		final TypedValue typedValue = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, typedValue, true);
		// When the theme's alert dialog style resource has the name from StringTable, the builder
		// uses theme 5 (THEME_DEVICE_DEFAULT_LIGHT); otherwise the context's default theme
		// applies.
		if (StringTable.StringDecoder.decodeString("").equals(context.getResources().getResourceEntryName(typedValue.resourceId))) {
			builder = new AlertDialog.Builder(context, 5);
		}
		if (builder == null) {
			builder = new AlertDialog.Builder(context);
		}
		builder.setMessage(StatusMessages.getStatusMessage(context, n));
		if (onDismissListener != null) {
			builder.setOnCancelListener(onDismissListener);
		}
		final Resources resources = context.getResources();
		String s = null;
		// The button label depends on the status: for example, n=2 gives resource 2131951916, and
		// any status other than 1, 2 or 3 gets the platform OK label. The button runs intentTask.
		switch (n) {
			default: {
				s = resources.getString(android.R.string.ok);
				break;
			}
			case 3: {
				s = resources.getString(2131951906);
				break;
			}
			case 2: {
				s = resources.getString(2131951916);
				break;
			}
			case 1: {
				s = resources.getString(2131951909);
				break;
			}
		}
		if (s != null) {
			builder.setPositiveButton(s, intentTask);
		}
		// The title is optional, because getErrorTitle may return null for a status.
		final String errorTitle = StatusMessages.getErrorTitle(context, n);
		if (errorTitle != null) {
			builder.setTitle(errorTitle);
		}
		final Object[] array = {n};
		String.format(StringTable.StringDecoder.decodeString(""), array);
		new IllegalArgumentException();
		StringTable.StringDecoder.decodeString("");
		return builder.create();
	}

	// Public API

	public final boolean showErrorDialog(@NonNull final Activity activity, final int n, @Nullable final DialogInterface.OnCancelListener onCancelListener) {
		// Same flow as showErrorDialogWithCallback, except that the click task starts the
		// resolution intent directly from the given Activity.
		final Dialog errorDialog = this.createErrorDialog(activity, n, new ActivityStartTask(super.getErrorResolutionIntent(activity, n, StringTable.StringDecoder.decodeString("")), activity), onCancelListener);
		if (errorDialog == null) {
			return false;
		}
		this.showDialogFragment(activity, errorDialog, StringTable.StringDecoder.decodeString(""), onCancelListener);
		return true;
	}

	@Override
	public final int isGooglePlayServicesAvailable(@NonNull final Context context, final int n) {
		return super.isGooglePlayServicesAvailable(context, n);
	}

	/**
	 * This override and isGooglePlayServicesAvailable only forward to the superclass.
	 */
	@Override
	@Nullable
	public final Intent getErrorResolutionIntent(@Nullable final Context context, final int n, @Nullable final String s) {
		return super.getErrorResolutionIntent(context, n, s);
	}

}
