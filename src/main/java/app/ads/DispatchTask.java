/*
 * A Runnable with three untyped slots and an int type that selects which job run performs. Each
 * case casts the slots to the types its job needs, so callers must choose the type and the slot
 * contents together, or run throws ClassCastException. Type 0 finishes an AdManagerAdView load,
 * type 1 marks a database row, type 2 posts a consent update and may build a form presenter, and
 * type 3 encodes an event bundle and stores it. Any other type hands job parameters to a job
 * handler.
 */
package app.ads;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.analytics2.BundleBuilder;
import app.analytics.EventBuilder;
import app.analytics2.EventMessage;
import app.analytics2.ListMessage;
import app.callbacks.ConsentUpdateListener;
import app.consent.ConsentComponent;
import app.consent.ConsentFormFactory;
import app.consent.ConsentFormPresenter;
import app.consent.ConsentHolder;
import app.consent.ConsentInfo;
import app.consent.ConsentInfoRunnable;
import app.consent.ConsentManagerFactory;
import app.consent.ConsentRequestFactory;
import app.consent.ConsentRequester;
import app.consent.ConsentStateHolder;
import app.consent.DelegatingProvider;
import app.consent.FormLoaderProvider;
import app.consent.InstanceProvider;
import app.consent.KeyValue;
import app.consent.LazyProvider;
import app.consent.Provider2;
import app.consent.ThreadUtils;
import app.measurement.AppLogger;
import app.measurement.Components;
import app.measurement.EventConverter;
import app.measurement.EventParams;
import app.measurement.IntentLogger;
import app.measurement.JobHandler;
import app.measurement.MeasurementManager;
import app.measurement.MeasurementStore;
import app.measurement.RemoteCallProxy;
import app.measurement.Strings;
import app.provider.IndexedProvider;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.ump.ConsentInformation$PrivacyOptionsRequirementStatus;

import java.util.Iterator;
import java.util.Objects;

public final class DispatchTask implements Runnable {
	public final int type;
	public final Object third;
	public final Object first;
	public final Object second;

	/**
	 * Type 0 constructor: the listener goes into third, the view into first and the request into
	 * second, matching the casts in case 0.
	 */
	public DispatchTask(AdManagerViewListener listener, AdManagerAdView view, zzbu request) {

		type = 0;
		third = listener;
		first = view;
		second = request;
	}

	@Override
	public final void run() {
		switch(type) {
			case 0:
				// The listener hears about the view only when zzb returns true; otherwise only a
				// log line is written.
				if(((AdManagerAdView) first).zzb((zzbu) second)) {
					((AdManagerViewListener) third).delegate.onAdManagerAdViewLoaded((AdManagerAdView) first);
				} else {
					AdLog.log(Strings.decodeString(""));
				}

				return;
			case 1: {
				SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) first;
				String s = (String) second;
				UrlChecker checker = (UrlChecker) third;
				int pending = AdRequestTracker.pendingCount;
				ContentValues contentValues = new ContentValues();
				Integer value = 1;
				contentValues.put(Strings.decodeString(""), value);
				String[] stringArray = new String[]{s};
				// The update runs before updateTracker, which is given the same database and
				// checker.
				sqLiteDatabase.update(Strings.decodeString(""), contentValues, Strings.decodeString(""), stringArray);
				AdRequestTracker.updateTracker(sqLiteDatabase, checker);
				return;
			}
			case 2: {
				ConsentRequester consentRequester = (ConsentRequester) first;
				ConsentUpdateListener listener = (ConsentUpdateListener) second;
				ConsentInfo consentInfo = (ConsentInfo) third;
				Handler mHandler = consentRequester.handler;

				// The listener is checked before posting, so a null listener fails here on this
				// thread instead of later inside the handler's message.
				Objects.requireNonNull(listener);
				mHandler.post(new ConsentInfoRunnable(listener));

				if(consentInfo.privacyOptionsStatus != ConsentInformation$PrivacyOptionsRequirementStatus.F) {
					ConsentStateHolder state = consentRequester.state;
					KeyValue consentForm = (KeyValue) state.reference.get();

					if(consentForm == null) {
						Strings.decodeString("");
						Strings.decodeString("");
					} else {
						ConsentHolder consentHolder = (ConsentHolder) state.cache.get();
						consentHolder.form = consentForm;
						ConsentComponent consentComponent = consentHolder.config;
						InstanceProvider provider1 = consentComponent.instanceProvider;
						Provider2 provider2 = LazyProvider.of(new IndexedProvider(provider1, 1));
						InstanceProvider provider3 = new InstanceProvider(consentForm);
						// The delegating provider is created empty and handed to factory1 first.
						// The provider it will wrap, provider8, is built from factory3, which
						// depends on factory2 and therefore on factory1, so setting the delegate
						// afterwards closes that cycle.
						DelegatingProvider delegatingProvider = new DelegatingProvider();
						InstanceProvider provider4 = consentComponent.instanceProvider;
						Provider2 provider5 = consentComponent.executorFactoryProvider;
						FormLoaderProvider formLoaderProvider = consentComponent.formLoaderProvider;
						Provider2 provider6 = consentComponent.appContextProvider;
						ConsentManagerFactory factory1 = new ConsentManagerFactory(provider4, provider2, provider5, formLoaderProvider, delegatingProvider, provider6);
						ConsentRequestFactory factory2 = new ConsentRequestFactory(provider2, factory1);
						Provider2 provider7 = consentComponent.clockProvider;
						ConsentFormFactory factory3 = new ConsentFormFactory(provider4, provider7, provider2, provider6, provider3, factory2);
						Provider2 provider8 = LazyProvider.of(factory3);
						// The delegate may be set only once; a provider that already has one makes
						// this throw IllegalStateException.
						if(delegatingProvider.delegate != null) {
							throw new IllegalStateException();
						}

						delegatingProvider.delegate = provider8;
						ConsentFormPresenter formPresenter = (ConsentFormPresenter) delegatingProvider.get();
						formPresenter.loaded = true;
						// The presenter is marked loaded before it is posted to the main handler,
						// together with the state, inside a MediatorTask of kind 4.
						ThreadUtils.mainHandler.post(new MediatorTask(state, formPresenter, 4, null));
					}
				}

				return;
			}
			case 3: {
				RemoteCallProxy remoteCallProxy = (RemoteCallProxy) first;
				String key = (String) second;
				Bundle bundle = (Bundle) third;
				MeasurementStore measurementStore = remoteCallProxy.service.store;
				Components.requireNonNull(measurementStore);

				measurementStore.ensureOpen();
				measurementStore.ensureStarted();
				MeasurementManager measurementManager = measurementStore.manager;
				String s1 = Strings.decodeString("");
				UD.r6S_2.oz(key);
				UD.r6S_2.oz(s1);
				TextUtils.isEmpty("");
				EventParams eventParams;

				if(bundle != null && !bundle.isEmpty()) {
					// Works on a copy, so entries removed while iterating leave the caller's
					// bundle unchanged.
					Bundle bundle1 = new Bundle(bundle);
					Iterator<String> stringIterator = bundle1.keySet().iterator();
					while(stringIterator.hasNext()) {
						String string = stringIterator.next();
						// Null keys are logged and dropped. Values that sanitize rejects by
						// returning null are logged and dropped, and the rest are written back
						// through putParam. For example, a bundle with keys a and b, where b's
						// value sanitizes to null, ends up holding only a.
						if(string == null) {
							measurementManager.getLogger().errorLogger.log(Strings.decodeString(""));
							stringIterator.remove();
						} else {
							Object value = measurementManager.getAnalyticsHelper().sanitize(string, bundle1.get(string));
							if(value == null) {
								measurementManager.getLogger().warnLogger.logValue(Strings.decodeString(""), measurementManager.eventDispatcher.sanitizeKey(string));
								stringIterator.remove();
							} else {
								measurementManager.getAnalyticsHelper().putParam(bundle1, string, value);
							}
						}
					}
					eventParams = new EventParams(bundle1);
				} else {
					// A null or empty bundle still produces a stored entry, built from an empty
					// bundle.
					eventParams = new EventParams(new Bundle());
				}

				EventConverter eventConverter = measurementStore.settings.eventConverter;
				Components.requireNonNull(eventConverter);

				BundleBuilder bundleBuilder = ListMessage.newBuilder();
				bundleBuilder.ANYI();
				ListMessage.setEndTime((ListMessage) bundleBuilder.F, 0L);
				// Each remaining parameter becomes one event message named after its key, with its
				// value filled in by the converter; all of them go into one list message.
				for(String name : eventParams.bundle.keySet()) {
					EventBuilder eventBuilder = EventMessage.newBuilder();
					eventBuilder.withName(name);
					Object value = eventParams.getValue(name);
					UD.r6S_2.ANYI(value);
					eventConverter.fillValue(eventBuilder, value);
					bundleBuilder.addEvent(eventBuilder);
				}

				byte[] data = ((ListMessage) bundleBuilder.b()).XRJkd();
				measurementStore.manager.getLogger().verboseLogger
						.logValues(Strings.decodeString(""),
						measurementStore.manager.eventDispatcher.formatValue(key), data.length);

				ContentValues contentValues = new ContentValues();
				contentValues.put(Strings.decodeString(""), key);
				contentValues.put(Strings.decodeString(""), data);

				try {
					// Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that
					// clashes on a unique constraint is replaced. A return of -1 means the insert
					// failed and is logged, and an SQLiteException is logged instead of thrown.
					if(measurementStore.getDatabase().insertWithOnConflict(Strings.decodeString(""), null, contentValues, 5)
							== -1L) {
						measurementStore.manager.getLogger().errorLogger
								.logValue(Strings.decodeString(""),
								AppLogger.wrapAsLogValue(key));
					}
				} catch(SQLiteException e) {
					measurementStore.manager.getLogger().errorLogger
							.logValues(Strings.decodeString(""),
							AppLogger.wrapAsLogValue(key), e);
				}

				return;
			}
			// Any type other than 0 to 3 lands here: the job is logged, and the logger's context,
			// which must be a JobHandler, receives the parameters.
			default: {
				IntentLogger intentLogger = (IntentLogger) first;
				AppLogger appLogger = (AppLogger) second;
				JobParameters parameters = (JobParameters) third;
				Objects.requireNonNull(intentLogger);
				appLogger.verboseLogger.log(Strings.decodeString(""));
				((JobHandler) intentLogger.context).handleJob(parameters);
			}
		}
	}

	/**
	 * General constructor; run reads the slots according to type, so callers must place each
	 * object where the matching case casts it.
	 */
	public DispatchTask(Object first, Object second, Object third, int type) {
		this.type = type;
		this.first = first;
		this.second = second;
		this.third = third;
	}
}
