/*
 * Runs one of three jobs chosen by kind. Kind 1 treats target as a MeasurementManager and argument
 * as an AppConfig: it builds and initializes the manager's components, resolves startup consent,
 * reconciles the stored app ids and starts uploads. Kind 2 flushes a RemoteCallProxy's dispatcher
 * and then dispatches an Action. Any other kind stores a boolean config flag in an AtomicReference
 * and wakes a thread waiting on it. target and argument must have the types their kind expects, or
 * the casts fail with ClassCastException.
 */
package app.playservices.internal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzah;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.initparams.InitializationParams;
import app.measurement.AccountDetector;
import app.measurement.Action;
import app.measurement.AnalyticsHelper;
import app.measurement.AppConfig;
import app.measurement.AppMeasurementEventManager;
import app.measurement.AppMetadata;
import app.measurement.ConfigFlags;
import app.measurement.ConsentSettings;
import app.measurement.ConsentStateTracker;
import app.measurement.EventDatabase;
import app.measurement.ManagerComponent;
import app.measurement.MeasurementManager;
import app.measurement.PreferenceStore;
import app.measurement.RemoteCallProxy;
import app.measurement.SendParamsTask;
import app.measurement.SettingsRegistry;
import app.measurement.StringDecoder;
import app.measurement.TaggedLogger;
import app.measurement.UploadManager;
import app.wrappers.PackageWrappers;

public final class ScreenInfo implements Runnable {
  public final int kind;
  public final Object target;
  public final Object argument;

  @Override
  public final void run() {
    switch (kind) {
      case 1:
        {
          MeasurementManager manager = (MeasurementManager) target;
          AppConfig config = (AppConfig) argument;
          // The scheduler thread is checked before any manager field is replaced.
          manager.getScheduler().checkThread();
          // Throws NullPointerException if the config flags have no owner, before any component is
          // built.
          Objects.requireNonNull(manager.configFlags.owner);
          StringDecoder.decodeString("");

          // Each component is constructed, initialized and only then stored on the manager, so an
          // init that throws leaves the previous field value in place.
          AccountDetector detector = new AccountDetector(manager);
          detector.initialize();
          manager.accountDetector = detector;

          // The metadata is tied to this config's session id.
          AppMetadata appMetadata = new AppMetadata(manager, config.sessionId);
          appMetadata.init();
          manager.appMetadata = appMetadata;

          EventDatabase database = new EventDatabase(manager);
          database.init();
          manager.eventDatabase = database;

          UploadManager uploader = new UploadManager(manager);
          uploader.init();
          manager.uploadManager = uploader;

          // Both helpers are cleared before metadata loading starts.
          manager.serviceHelper.deleteAll();

          manager.measurementHelper.deleteAll();

          // Reads back the metadata just stored. If its loaded flag is already set, setup stops
          // with IllegalStateException instead of loading it twice.
          AppMetadata metadata = manager.appMetadata;
          if (metadata.loaded) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
          }

          // loaded is set only after initialize and flush both return, so if either throws, loaded
          // stays false.
          metadata.initialize();
          metadata.owner.flush();
          metadata.loaded = true;

          TaggedLogger logger = manager.getLogger().info;
          manager.configFlags.checkInitialized();
          logger.logWithOneArg(StringDecoder.decodeString(""), 74029L);
          manager.getLogger().info
          .logMessage(StringDecoder.decodeString(""));

          // The notice is logged only when the manager has no appId of its own. Which of the two
          // messages appears depends on whether the analytics helper sees the metadata's app id as
          // the own package name.
          String gmpAppId = appMetadata.getAppId();
          if (TextUtils.isEmpty(manager.appId)) {
            if (manager.getAnalyticsHelper().isOwnPackageName(gmpAppId)) {
              manager.getLogger().info
              .logMessage(StringDecoder.decodeString(""));
            } else {
              manager.getLogger().info
              .logMessage(StringDecoder.decodeString("").concat(String.valueOf(gmpAppId)));
            }
          }

          manager.getLogger().verbose.logMessage(StringDecoder.decodeString(""));
          // If the snapshot differs from the live counter, only a warning is logged; setup still
          // completes.
          if (manager.pendingSnapshot != manager.pendingCount.get()) {
            manager.getLogger().warning.logWithArgs(StringDecoder.decodeString(""), manager.pendingSnapshot, manager.pendingCount.get());
          }
          // Set after every component exists and before consent is resolved.
          manager.initialized = true;

          // The same target and argument are recast here, so appManager and manager are the same
          // object.
          MeasurementManager appManager = (MeasurementManager) target;
          InitializationParams params = ((AppConfig) argument).initParams;
          appManager.getScheduler().checkThread();
          ConsentSettings storedConsent = appManager.getPrefs().getConsentSettings();
          PreferenceStore prefs = appManager.getPrefs();
          MeasurementManager prefsOwner = prefs.owner;
          prefs.checkThread();
          SharedPreferences preferences = prefs.getPreferences();
          String sourceKey = StringDecoder.decodeString("");
          int consentSource = 100;
          // When the preference is absent, the stored source reads as 100. consentSource also
          // starts at 100 and changes only when a consent is chosen below.
          int storedSource = preferences.getInt(sourceKey, 100);
          ConfigFlags flags = appManager.configFlags;
          MeasurementManager flagsOwner = flags.owner;
          Boolean firstFlag = flags.readBooleanSetting(StringDecoder.decodeString(""));
          ConfigFlags flags2 = appManager.configFlags;
          MeasurementManager flagsOwner2 = flags2.owner;
          Boolean secondFlag = flags2.readBooleanSetting(StringDecoder.decodeString(""));
          ConsentSettings consent;
          // && binds tighter than ||. The first branch therefore runs when both config flags are
          // null, or when prefs refuse an override at level -10; otherwise the flags win. Example:
          // firstFlag true, secondFlag null and canOverride(-10) true lead to the else branch,
          // which gives new ConsentSettings(true, null) with source -10.
          if (firstFlag == null && secondFlag == null || !appManager.getPrefs().canOverride(-10)) {
            // With a project app id and a stored source of 0, 10, 30 or 40, default consent is
            // applied at once at level -10, and nothing more is applied below.
            if (!TextUtils.isEmpty(appManager.getConfigHelper().getProjectAppId())
                && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30 || storedSource == 30 || storedSource == 40)) {
              appManager.getConsentManager().applyConsent(ConsentSettings.DEFAULT, -10, appManager.startTime);
              consent = null;
            } else if (TextUtils.isEmpty(appManager.getConfigHelper().getProjectAppId()) && params != null && params.consentBundle != null
                && appManager.getPrefs().canOverride(30)) {
              // Bundle consent is used only when there is no project app id and prefs accept level
              // 30. A bundle equal to the default is dropped, so consentSource stays 100.
              consent = ConsentSettings.fromBundle(params.consentBundle);
              if (!consent.equals(ConsentSettings.DEFAULT)) {
                consentSource = 30;
              } else {
                consent = null;
              }
            } else {
              consent = null;
            }
          } else {
            consent = new ConsentSettings(firstFlag, secondFlag);
            consentSource = -10;
          }
          // A chosen consent is applied with its source and replaces the value given to
          // setInitialConsent. With no choice, the consent already stored in prefs is used.
          if (consent != null) {
            appManager.getConsentManager().applyConsent(consent, consentSource, appManager.startTime);
            storedConsent = consent;
          }
          appManager.getConsentManager().setInitialConsent(storedConsent);
          // Zero means no first-open time has been recorded. It is set here once, and later reset
          // to startTime only if the stored ids change.
          if (appManager.getPrefs().firstOpenTime.get() == 0L) {
            appManager.getLogger().debug.logWithOneArg(StringDecoder.decodeString(""), appManager.startTime);
            appManager.getPrefs().firstOpenTime.set(appManager.startTime);
          }
          ConsentStateTracker tracker = appManager.getConsentManager().consentState;
          // The pending consent entry is cleared only when the tracker is both ready and pending.
          if (tracker.isReady() && tracker.isPending()) {
            tracker.owner.getPrefs().pendingConsent.set(null);
          }
          // An unconfigured manager only logs diagnostics, and only when enabled. It skips id
          // reconciliation, consent start and uploads, but still sets initFlag at the end.
          if (!appManager.isConfigured()) {
            if (appManager.isEnabled()) {
              // Two separate permission checks; each logs its own warning when the permission is
              // missing.
              if (!appManager.getAnalyticsHelper().hasPermission(StringDecoder.decodeString(""))) {
                appManager.getLogger().warning.logMessage(StringDecoder.decodeString(""));
              }
              if (!appManager.getAnalyticsHelper().hasPermission(StringDecoder.decodeString(""))) {
                appManager.getLogger().warning
                .logMessage(StringDecoder.decodeString(""));
              }
              // The manifest receiver and service checks are skipped for instant apps, or when the
              // config flags ask to skip them.
              if (!PackageWrappers.forContext(appManager.context).isInstantApp() && !appManager.configFlags.skipManifestCheck()) {
                if (!AnalyticsHelper.isReceiverDeclared(appManager.context)) {
                  appManager.getLogger().warning
                  .logMessage(StringDecoder.decodeString(""));
                }
                if (!AnalyticsHelper.isServiceDeclared(appManager.context)) {
                  appManager.getLogger().warning
                  .logMessage(StringDecoder.decodeString(""));
                }
              }
              // Logged for every enabled, unconfigured manager, whatever the checks above found.
              appManager.getLogger().warning
              .logMessage(StringDecoder.decodeString(""));
            }
          } else {
            // Labeled block. The break skips both the id comparison and the id storage when the
            // project app id and the secondary app id are both empty.
            idCheck: {
              if (TextUtils.isEmpty(appManager.getConfigHelper().getProjectAppId())) {
                AppMetadata checkedMetadata = appManager.getConfigHelper();
                checkedMetadata.ensureInitialized();
                if (TextUtils.isEmpty(checkedMetadata.secondaryAppId)) {
                  break idCheck;
                }
              }
              AnalyticsHelper analytics = appManager.getAnalyticsHelper();
              String projectAppId = appManager.getConfigHelper().getProjectAppId();
              PreferenceStore store = appManager.getPrefs();
              store.checkThread();
              String storedProjectId = store.getPreferences().getString(StringDecoder.decodeString(""), null);
              AppMetadata currentMetadata = appManager.getConfigHelper();
              currentMetadata.ensureInitialized();
              String secondaryAppId = currentMetadata.secondaryAppId;
              PreferenceStore store2 = appManager.getPrefs();
              store2.checkThread();
              // Compares the current project and secondary ids with those saved earlier. A
              // difference wipes the state tied to the old ids.
              if (analytics.idsChanged(projectAppId, storedProjectId, secondaryAppId, store2.getPreferences().getString(StringDecoder.decodeString(""), null))) {
                appManager.getLogger().info
                .logMessage(StringDecoder.decodeString(""));
                PreferenceStore store3 = appManager.getPrefs();
                store3.checkThread();
                // The enabled setting is read before the clear and written back after it, if it
                // was set. Every other key is removed.
                Boolean savedEnabled = store3.getEnabledSetting();
                SharedPreferences.Editor editor = store3.getPreferences().edit();
                editor.clear();
                editor.apply();
                if (savedEnabled != null) {
                  store3.setEnabledSetting(savedEnabled);
                }
                // Deletes stored events, stops and resets the uploader, restarts the first-open
                // time at startTime and drops the stored id.
                appManager.getDatabase().deleteAll();
                appManager.uploadManager.stop();
                appManager.uploadManager.resetState();
                appManager.getPrefs().firstOpenTime.set(appManager.startTime);
                appManager.getPrefs().storedId.set(null);
              }
              // The current ids are saved whether or not they changed, so the next start compares
              // against them.
              PreferenceStore store4 = appManager.getPrefs();
              String currentProjectId = appManager.getConfigHelper().getProjectAppId();
              store4.checkThread();
              SharedPreferences.Editor idEditor = store4.getPreferences().edit();
              idEditor.putString(StringDecoder.decodeString(""), currentProjectId);
              idEditor.apply();
              PreferenceStore store5 = appManager.getPrefs();
              AppMetadata latestMetadata = appManager.getConfigHelper();
              latestMetadata.ensureInitialized();
              String currentSecondaryId = latestMetadata.secondaryAppId;
              store5.checkThread();
              SharedPreferences.Editor secondaryEditor = store5.getPreferences().edit();
              secondaryEditor.putString(StringDecoder.decodeString(""), currentSecondaryId);
              secondaryEditor.apply();
            }
            // Unless the stored consent grants the type checked here, the stored id is cleared, so
            // the consent manager receives null.
            if (!appManager.getPrefs().getConsentSettings().isGranted(zzah.qZ)) {
              appManager.getPrefs().storedId.set(null);
            }
            appManager.getConsentManager().setInstanceId(appManager.getPrefs().storedId.get());
            com.google.android.gms.internal.measurement.siE_2.xQ();
            // When the flag is on, only ClassNotFoundException is handled. A missing class
            // together with a non-empty storedRef logs a notice and clears storedRef.
            if (appManager.configFlags.getBoolean(null, SettingsRegistry.CLASS_CHECK_FLAG)) {
              ManagerComponent component = appManager.getAnalyticsHelper();
              try {
                component.owner.context.getClassLoader()
                .loadClass(StringDecoder.decodeString(""));
              } catch (ClassNotFoundException e) {
                if (!TextUtils.isEmpty(appManager.getPrefs().storedRef.get())) {
                  appManager.getLogger().notice
                  .logMessage(StringDecoder.decodeString(""));
                  appManager.getPrefs().storedRef.set(null);
                }
              }
            }
            // If neither id is present, setup ends here after setting initFlag. Consent start,
            // session tracking and uploads are then skipped.
            if (TextUtils.isEmpty(appManager.getConfigHelper().getProjectAppId())) {
              AppMetadata finalMetadata = appManager.getConfigHelper();
              finalMetadata.ensureInitialized();
              if (TextUtils.isEmpty(finalMetadata.secondaryAppId)) {
                appManager.getPrefs().initFlag.set(true);
                return;
              }
            }
            boolean enabled = appManager.isEnabled();
            SharedPreferences rawPreferences = appManager.getPrefs().preferences;
            // A null preferences object counts as lacking the key. The default enabled value is
            // written only when the key is absent and config has no explicit setting.
            if ((rawPreferences == null ? true : !rawPreferences.contains(StringDecoder.decodeString("")))
                && !appManager.configFlags.hasExplicitSetting()) {
              appManager.getPrefs().setDefaultEnabled(!enabled);
            }
            // The consent manager starts only when enabled. Session tracking and the requests
            // below run either way.
            if (enabled) {
              appManager.getConsentManager().start();
            }
            appManager.getSessionHandler().tracker.start();
            appManager.getUploadManager().requestValue(new AtomicReference<>());
            // After thread and init checks, builds a request with buildRequest(false). It then
            // posts a SendParamsTask that carries the request and the default params bundle.
            UploadManager upload = appManager.getUploadManager();
            Bundle bundle = appManager.getPrefs().defaultParams.get();
            upload.checkThread();
            upload.ensureInitialized();
            Action action = upload.buildRequest(false);
            upload.post(new SendParamsTask(upload, action, bundle));
          }
          // Every normal exit from kind 1 sets initFlag: either here or at the early return above.
          appManager.getPrefs().initFlag.set(true);
          return;
        }

      // For kind 2, target must be a RemoteCallProxy and argument an Action. flush runs before
      // dispatch on the same dispatcher.
      case 2:
        ((RemoteCallProxy) target).dispatcher.flush();
        ((RemoteCallProxy) target).dispatcher.dispatch((Action) argument);
        return;

      default:
        // notify may only be called while holding the reference's monitor. The finally block wakes
        // one waiting thread even if the flag lookup throws; the reference then keeps its old
        // value.
        synchronized ((AtomicReference) argument) {
          try {
            ((AtomicReference) argument).set(
                ((AppMeasurementEventManager) target)
                .appContext.configFlags.getBoolean(
                    ((AppMeasurementEventManager) target)
                    .appContext.getConfigHelper().getAppId(),
                    SettingsRegistry.APP_ID_FLAG));
          } finally {
            ((AtomicReference) argument).notify();
          }
        }
        return;
    }
  }

  /**
   * Parameters come in the order target, argument, kind, while the fields are declared with kind
   * first.
   */
  public ScreenInfo(Object target, Object argument, int kind) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }
}
