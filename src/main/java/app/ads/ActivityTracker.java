/*
 * Follows activity lifecycle callbacks to remember the most recent activity and to pass pause,
 * resume and destroy events on to registered listeners. Pause, resume and start each record the
 * activity through setCurrentActivity, which holds lock and skips activities whose class name
 * starts with a fixed prefix. A pause posts a DispatchRunnable5 on the zzs.zza handler after
 * delayMillis, replacing any earlier one, and a resume cancels it. The listener lists are iterated
 * here only while holding lock, but paused and resumed are written outside it.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityTracker
																		implements
																			Application
																			.ActivityLifecycleCallbacks {

	public final Object lock =
			new Object();
	public Application application;
	/**
	 * Starts true, so the first resume is not treated as a return to the foreground; this class
	 * only ever sets it to true.
	 */
	public boolean resumed =
																				true;
	public boolean paused =
																				false;
	@javax.annotation.concurrent.GuardedBy("lock")
	public final ArrayList
											foregroundListeners =
																					new ArrayList();
	@javax.annotation.concurrent.GuardedBy("lock")
	public final ArrayList
											pauseListeners =
																					new ArrayList();
	/**
	 * Last runnable posted by onActivityPaused, kept so that a later pause or resume can remove it
	 * from the handler before it runs.
	 */
	public DispatchRunnable5 pendingRunnable;

	/**
	 * Defaults to 0, in which case the pause runnable is posted to run as soon as the handler
	 * reaches it.
	 */
	public long delayMillis;
	public boolean changed =
																				false;
	@Nullable
	public Activity currentActivity;

	/**
	 * Sets the current activity from the given {@link Activity}.
	 */
	public final void setCurrentActivity(final Activity
			activity) {
		synchronized (lock) {
			if (!activity.getClass()
					.getName()
					.startsWith(
						Strings.decodeString("")
					)) {
				currentActivity =
						activity;
			}
		}
	}

	@Override
	public final void onActivityDestroyed(
			final Activity activity) {
		synchronized (lock) {
			// With no tracked activity the method returns before any listener hears of the
			// destroy.
			if (currentActivity == null) {
				return;
			}

			if (currentActivity.equals(activity)) {
				currentActivity =
						null;
			}

			// Removal goes through the iterator so the list can shrink during the loop; a listener
			// whose onDestroyed returns true is dropped, while one that throws is kept, reported
			// and logged.
			for (final Iterator iterator = pauseListeners.iterator(); ((Iterator) iterator).hasNext();) {
				LifecycleAware pauseListener =
						(LifecycleAware) ((Iterator) iterator).next();
				try {
					if (pauseListener.onDestroyed()) {
						((java.util.Iterator<?>) iterator).remove();
					}
				} catch (Exception e) {
					zzt.zzo()
											.XRJkd(
												e,
												Strings.decodeString(
													""
												)
											);
					AdLogger.warn(
						"", e);
				}
			}
		}
	}

	@Override
	public final void
			onActivityPaused(
					final Activity activity) {
		setCurrentActivity(
			activity);
		synchronized (lock) {
			for (final Iterator iterator = pauseListeners.iterator(); ((Iterator) iterator).hasNext();) {
				LifecycleAware pauseListener =
						(LifecycleAware) ((Iterator) iterator).next();
				// A throwing listener is reported and logged so the remaining listeners still get
				// onPaused.
				try {
					pauseListener.onPaused();
				} catch (Exception e) {
					zzt.zzo()
											.XRJkd(
												e,
												Strings.decodeString(
													""
												)
											);
					AdLogger.warn(
						"", e);
				}
			}
		}

		paused =
																				true;
		// Cancelling the earlier runnable keeps at most one pending, so a second pause in quick
		// succession restarts the delay.
		if (pendingRunnable != null) {
			zzs.zza.removeCallbacks(
				pendingRunnable);
		}

		final Handler handler2 =
																		zzs.zza;
		final DispatchRunnable5 runnable =
																																			new DispatchRunnable5(
																																					this,
																																			1);
		pendingRunnable =
																				runnable;
		handler2.postDelayed(
			runnable, delayMillis);
	}

	@Override
	public final void onActivityResumed(
			final Activity activity) {
		setCurrentActivity(
			activity);
		paused =
																				false;
		// Captured before resumed is set, so it is true only when resumed was false on entry:
		// foreground listeners then get onResult(true), otherwise only an info message is logged.
		final boolean wasPaused =
				!resumed;
		resumed =
																				true;
		if (pendingRunnable != null) {
			zzs.zza.removeCallbacks(
				pendingRunnable);
		}

		synchronized (lock) {
			for (final Iterator iterator2 = pauseListeners.iterator(); ((Iterator) iterator2).hasNext();) {
				final LifecycleAware pauseListener2 =
						(LifecycleAware) ((Iterator) iterator2).next();
				try {
					pauseListener2.onResumed();
				} catch (Exception e2) {
					zzt.zzo()
											.XRJkd(
												e2,
												Strings.decodeString(
													""
												)
											);
					AdLogger.warn(
						"",
						e2
					);
				}
			}

			if (wasPaused) {
				for (final Iterator iterator = foregroundListeners.iterator(); ((Iterator) iterator).hasNext();) {
					BooleanCallback foregroundListener =
							(BooleanCallback) ((Iterator) iterator).next();
					try {
						foregroundListener.onResult(true);
					} catch (Exception e) {
						AdLogger.warn(
							"", e);
					}
				}
				return;
			}

			AdLogger.info(
				Strings.decodeString(
					""
				)
			);
		}
	}

	@Override
	public final void
			onActivitySaveInstanceState(
					final Activity activity,
					final Bundle outState) {
	}

	@Override
	public final void
			onActivityStopped(
					final Activity activity) {
	}

	@Override
	public final void onActivityCreated(
			final Activity activity,
			final Bundle savedInstanceState) {
	}

	@Override
	public final void
			onActivityStarted(
					final Activity activity) {
		// Start records the activity too, so it is current even before its first resume.
		setCurrentActivity(
			activity);
	}

}
