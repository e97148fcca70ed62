/*
 * Keeps per-app measurement configuration in memory, loading it lazily from a stored database row
 * and rebuilding it whenever a new config arrives. loadConfig and storeConfig both parse the bytes
 * into a config message, pass the builder through indexConfigEntries to fill the per-app lookup
 * maps, and register script callables through registerListeners. The getters (getConfig,
 * getVersion, isFlagEnabled, apply, getBooleanValue, getIntegerValue) call loadConfig first, so a
 * config is read from the database on its first use. storeConfig also rewrites each config set,
 * replaces the app's set rows in one transaction, trims old rows, and then updates the serialized
 * config row. Every public entry point that loads or stores checks that it is not running on the
 * main thread.
 */
package app.measurement;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.zzd;
import com.google.android.gms.internal.measurement.zzkp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ConfigCache extends StatefulTask implements
        StringBiFunction {
    /**
     * Per-app map built by buildValueMap from the config's pairs list; apply reads it, and so do
     * isUnset and isUnsetMarker through apply.
     */
    public final ArrayMapLib.ArrayMapImpl stringValues;
    /**
     * Per-app set of names taken from the config's names list, replaced as a whole each time
     * indexConfigEntries runs.
     */
    public final ArrayMapLib.ArrayMapImpl propertyNames;
    /**
     * Per-app map from property label to TRUE, holding only properties whose enabled field is both
     * present and true; isFlagEnabled reads it.
     */
    public final ArrayMapLib.ArrayMapImpl trueFlags;
    /**
     * Per-app map from property label to TRUE for properties whose consent-granted field is
     * present and true; getBooleanValue reads it.
     */
    public final ArrayMapLib.ArrayMapImpl optionalFlags;
    /**
     * Parsed config per app. loadConfig checks this map to decide whether a database read is
     * needed, so removing an entry forces a reload on the next getter call.
     */
    public final ArrayMapLib.ArrayMapImpl configs;
    public final ArrayMapLib.ArrayMapImpl versions;
    /**
     * Per-app value stored beside the config: from the loaded record's contentType, or from the
     * appInstanceId argument of storeConfig.
     */
    public final ArrayMapLib.ArrayMapImpl appInstanceIds;
    public final ArrayMapLib.ArrayMapImpl fingerprints;
    /**
     * Per-app map from property label to its count, holding only counts between 2 and 65535;
     * getIntegerValue reads it.
     */
    public final ArrayMapLib.ArrayMapImpl integerValues;
    /**
     * Holds one script runner per app; registerListeners adds entries and also removes them, using
     * it as an LRU cache.
     */
    public final ValueLookup listenerRegistry;
    public final TaskSupport.ExecutorFactory listener;

    /**
     * Every map starts empty, so nothing is cached until loadConfig or storeConfig runs for an
     * app.
     */
    public ConfigCache(AppMeasurement component) {
        super(component);
        this.stringValues = new ArrayMapLib.ArrayMapImpl<>();
        this.propertyNames = new ArrayMapLib.ArrayMapImpl<>();
        this.trueFlags = new ArrayMapLib.ArrayMapImpl<>();
        this.optionalFlags = new ArrayMapLib.ArrayMapImpl<>();
        this.configs = new ArrayMapLib.ArrayMapImpl<>();
        this.versions = new ArrayMapLib.ArrayMapImpl<>();
        this.appInstanceIds = new ArrayMapLib.ArrayMapImpl<>();
        this.fingerprints = new ArrayMapLib.ArrayMapImpl<>();
        this.integerValues = new ArrayMapLib.ArrayMapImpl<>();
        this.listenerRegistry = new ValueLookup(this);
        this.listener = new TaskSupport.ExecutorFactory(this);
    }

    /**
     * Maps each pair's session id to its name. A repeated key keeps the last pair's name, because
     * each later put replaces the earlier value.
     */
    public static final Map buildValueMap(Callbacks.ConfigMessage config) {
        ArrayMapLib.ArrayMapImpl pairs = new ArrayMapLib.ArrayMapImpl();
        Iterator iterator = config.getPairsList().iterator();
        while (iterator.hasNext()) {
            Callbacks.StringPairMessage pair = (Callbacks.StringPairMessage) iterator.next();
            pairs.put(pair.getSessionId(), pair.getName());
        }
        return pairs;
    }

    /**
     * Rebuilds the four per-app indexes from the builder and may rewrite property entries inside
     * that builder. The caller's later build() calls therefore include those rewrites. Each index
     * is replaced whole, so settings from an earlier config do not survive.
     */
    public final void indexConfigEntries(String appId, Callbacks.ConfigBuilder configBuilder) {
        HashSet names = new HashSet();
        ArrayMapLib.ArrayMapBase trueSettings = new ArrayMapLib.ArrayMapImpl();
        ArrayMapLib.ArrayMapBase consentGrantedSettings = new ArrayMapLib.ArrayMapImpl();
        ArrayMapLib.ArrayMapBase intSettings = new ArrayMapLib.ArrayMapImpl();
        Iterator iterator = Collections.unmodifiableList(((Callbacks.ConfigMessage) configBuilder.instance).getNamesList()).iterator();
        while (iterator.hasNext()) {
            Callbacks.ContainerMessage m = (Callbacks.ContainerMessage) iterator.next();
            names.add(m.getName());
        }
        // Walks by index because a rewritten property has to be written back at the same position
        // i in the config builder.
        for (int i = 0; i < ((Callbacks.ConfigMessage) configBuilder.instance).getPropertiesCount(); i++) {
            Callbacks.NameCountBuilder property = (Callbacks.NameCountBuilder) ((Callbacks.ConfigMessage) configBuilder.instance).getProperties(i).toBuilder();
            // A property with an empty label is logged and left out of every index.
            if (property.getLabel().isEmpty()) {
                components.getLogger().warnLogger.logMessage(Strings.decodeString(""));
            } else {
                String name = property.getLabel();
                // When the label decodes to a non-empty string, that string is stored as the
                // property's user id and the property is written back into the config.
                String userId = StringCipher.decode(property.getLabel());
                if (!TextUtils.isEmpty(userId)) {
                    property.ensureMutable();
                    Callbacks.SettingsMessage.setUserId((Callbacks.SettingsMessage) property.instance, userId);
                    configBuilder.ensureMutable();
                    Callbacks.ConfigMessage.setProperties((Callbacks.ConfigMessage) configBuilder.instance, i, (Callbacks.SettingsMessage) property.build());
                }
                if (((Callbacks.SettingsMessage) property.instance).hasEnabled() && ((Callbacks.SettingsMessage) property.instance).isEnabled()) {
                    trueSettings.put(name, Boolean.TRUE);
                }
                if (((Callbacks.SettingsMessage) property.instance).hasConsentGranted() && ((Callbacks.SettingsMessage) property.instance).isConsentGranted()) {
                    consentGrantedSettings.put(property.getLabel(), Boolean.TRUE);
                }
                if (((Callbacks.SettingsMessage) property.instance).hasSessionTimeout()) {
                    // Only counts from 2 to 65535 are indexed. A count of 1 or of 70000 is logged
                    // and skipped, so getIntegerValue later falls back to 1 for that label.
                    if (property.getCount() >= 2 && property.getCount() <= 65535) {
                        intSettings.put(property.getLabel(), Integer.valueOf(property.getCount()));
                    } else {
                        components.getLogger().warnLogger.logWithDetails(Strings.decodeString(""), property.getLabel(), Integer.valueOf(property.getCount()));
                    }
                }
            }
        }
        this.propertyNames.put(appId, names);
        this.trueFlags.put(appId, trueSettings);
        this.optionalFlags.put(appId, consentGrantedSettings);
        this.integerValues.put(appId, intSettings);
    }

    /**
     * Loads the app's config if needed and returns it. The result is null when the app has no
     * stored row or the row held no bytes.
     */
    public final Callbacks.ConfigMessage getConfig(String appId) {
        checkStarted();
        checkNotOnMainThread();
        ArgumentChecks.Preconditions.checkNotEmpty(appId);
        loadConfig(appId);
        return (Callbacks.ConfigMessage) this.configs.getOrDefault(appId, null);
    }

    /**
     * Returns the version string of the cached config, or null when nothing is stored for the app.
     */
    public final String getVersion(String appId) {
        checkNotOnMainThread();
        loadConfig(appId);
        return (String) this.versions.getOrDefault(appId, null);
    }

    /**
     * Two special cases can return true before the enabled-flag index is read; otherwise a key is
     * enabled only if indexConfigEntries saw it with enabled present and true.
     */
    public final boolean isFlagEnabled(String appId, String key) {
        checkNotOnMainThread();
        loadConfig(appId);
        if (isUnsetMarker(appId) && BundleSanitizer.isInternalKey(key)) {
            return true;
        }
        if (isUnset(appId) && BundleSanitizer.isPublicName(key)) {
            return true;
        }
        Map settings = (Map) this.trueFlags.getOrDefault(appId, null);
        if (settings != null) {
            Boolean isTrue = (Boolean) settings.get(key);
            return isTrue != null && isTrue.booleanValue();
        }
        return false;
    }

    /**
     * Reads the app's stored config row only when no parsed config is cached. The row's first
     * three columns are the config bytes, an instance value and a fingerprint.
     */
    public final void loadConfig(String appId) {
        checkStarted();
        checkNotOnMainThread();
        ArgumentChecks.Preconditions.checkNotEmpty(appId);
        // The test is on a null value, so an app whose earlier load found nothing is queried again
        // on the next call.
        if (this.configs.getOrDefault(appId, null) == null) {
            MeasurementStore measurementStore = service.storeInstance;
            AppMeasurement.requireInitialized(measurementStore);
            ArgumentChecks.Preconditions.checkNotEmpty(appId);
            measurementStore.checkNotOnMainThread();
            measurementStore.checkStarted();
            ByteArrayRecord record = null;
            Cursor cursor = null;
            try {
                SQLiteDatabase db = measurementStore.openDatabase();
                cursor = db.query(Strings.decodeString(""), new String[]{Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString("")}, Strings.decodeString(""), new String[]{appId}, null, null, null);
                if (cursor.moveToFirst()) {
                    byte[] blob = cursor.getBlob(0);
                    String appInstance = cursor.getString(1);
                    // The fingerprint column is read only when the fingerprint flag is on;
                    // otherwise null is cached. storeConfig applies the same flag when it writes.
                    String fingerprint = measurementStore.components.flags.getFlag(null, SettingsRegistry.STORE_CONFIG_FINGERPRINT) ? cursor.getString(2) : null;
                    // more than one stored row for this app is unexpected
                    if (cursor.moveToNext()) {
                        measurementStore.components.getLogger().errorLogger.log(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId));
                    }
                    // A row whose blob is null leaves record null and is handled exactly like a
                    // missing row.
                    if (blob != null) {
                        record = new ByteArrayRecord(blob, appInstance, fingerprint);
                    }
                }
            } catch (SQLiteException e) {
                measurementStore.components.getLogger().errorLogger.logWithDetails(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId), e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // With no usable record, all nine per-app maps are set to null for the app, so getters
            // see no config, no flags and default values.
            if (record == null) {
                this.stringValues.put(appId, null);
                this.trueFlags.put(appId, null);
                this.propertyNames.put(appId, null);
                this.optionalFlags.put(appId, null);
                this.configs.put(appId, null);
                this.versions.put(appId, null);
                this.appInstanceIds.put(appId, null);
                this.fingerprints.put(appId, null);
                this.integerValues.put(appId, null);
                return;
            }
            // The builder is indexed before the config is cached, so the cached message and the
            // string map include the user-id rewrites made by indexConfigEntries.
            Callbacks.ConfigBuilder parsedConfig = (Callbacks.ConfigBuilder) parseConfig(appId, record.body).toBuilder();
            indexConfigEntries(appId, parsedConfig);
            this.stringValues.put(appId, buildValueMap((Callbacks.ConfigMessage) parsedConfig.build()));
            this.configs.put(appId, (Callbacks.ConfigMessage) parsedConfig.build());
            registerListeners(appId, (Callbacks.ConfigMessage) parsedConfig.build());
            this.versions.put(appId, ((Callbacks.ConfigMessage) parsedConfig.instance).getVersion());
            this.appInstanceIds.put(appId, record.contentType);
            this.fingerprints.put(appId, record.fingerprint);
        }
    }

    /**
     * True only when a config exists and its active field is true; a missing config counts as
     * inactive.
     */
    public final boolean isConfigActive(String appId) {
        checkNotOnMainThread();
        Callbacks.ConfigMessage config = getConfig(appId);
        return (config == null || !config.isActive()) ? false : true;
    }

    /**
     * Reads only the in-memory cache and never calls loadConfig, so it returns false for an app
     * whose config has not been loaded or stored yet.
     */
    public final boolean hasConfigEntries(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        Callbacks.ConfigMessage config = (Callbacks.ConfigMessage) this.configs.getOrDefault(appId, null);
        return (config == null || config.getSize() == 0) ? false : true;
    }

    /**
     * Drops only the cached parsed config. The next getter calls loadConfig, which reads the row
     * again and rebuilds every index.
     */
    public final void removeConfig(String appId) {
        checkNotOnMainThread();
        this.configs.remove(appId);
    }

    /**
     * Required order: parse, index, register callables, refresh the caches, rewrite the config
     * sets, replace the set rows in one transaction, trim, then update the stored config row.
     * Unparsable bytes yield the default config, so the caches are still refreshed.
     */
    public final void storeConfig(String appId, byte[] configBytes, String appInstanceId, String fingerprint) {
        byte[] finalBytes;
        checkStarted();
        checkNotOnMainThread();
        ArgumentChecks.Preconditions.checkNotEmpty(appId);
        Callbacks.ConfigBuilder parsedConfig = (Callbacks.ConfigBuilder) parseConfig(appId, configBytes).toBuilder();
        indexConfigEntries(appId, parsedConfig);
        registerListeners(appId, (Callbacks.ConfigMessage) parsedConfig.build());
        this.configs.put(appId, (Callbacks.ConfigMessage) parsedConfig.build());
        this.versions.put(appId, ((Callbacks.ConfigMessage) parsedConfig.instance).getVersion());
        this.appInstanceIds.put(appId, appInstanceId);
        this.fingerprints.put(appId, fingerprint);
        this.stringValues.put(appId, buildValueMap((Callbacks.ConfigMessage) parsedConfig.build()));
        MeasurementStore measurementStore = service.storeInstance;
        AppMeasurement.requireInitialized(measurementStore);
        // A separate copy of the config sets. Rewrites go only into this list and are used for the
        // row inserts; the serialized config at the end comes from parsedConfig instead.
        ArrayList configSetList = new ArrayList(Collections.unmodifiableList(((Callbacks.ConfigMessage) parsedConfig.instance).getConfigSetsList()));
        for (int i = 0; i < configSetList.size(); i++) {
            Callbacks.MessageBuilderBase configSetBuilder = (Callbacks.DefaultBuilder) ((Callbacks.ConfigSet) configSetList.get(i)).toBuilder();
            if (((Callbacks.ConfigSet) configSetBuilder.instance).getSettingsCount() != 0) {
                for (int configSetIndex = 0; configSetIndex < ((Callbacks.ConfigSet) configSetBuilder.instance).getSettingsCount(); configSetIndex++) {
                    Callbacks.MessageBuilderBase settingBuilder = (Callbacks.DefaultConfigBuilder) ((Callbacks.ConfigSet) configSetBuilder.instance).getSettings(configSetIndex).toBuilder();
                    // The clone collects the changes while settingBuilder keeps the values that
                    // are still to be read.
                    Callbacks.MessageBuilderBase updatedSetting = (Callbacks.DefaultConfigBuilder) settingBuilder.clone();
                    // A setting's key is replaced with its decoded form when decoding gives a
                    // non-null value.
                    String factoryName = StringCipher.decode(((Callbacks.ConfigFactory) settingBuilder.instance).getKey());
                    boolean shouldUpdate = false;
                    if (factoryName != null) {
                        updatedSetting.ensureMutable();
                        Callbacks.ConfigFactory.setKey((Callbacks.ConfigFactory) updatedSetting.instance, factoryName);
                        shouldUpdate = true;
                    }
                    for (int j = 0; j < ((Callbacks.ConfigFactory) settingBuilder.instance).getSettingsCount(); j++) {
                        Callbacks.Settings2 setting = ((Callbacks.ConfigFactory) settingBuilder.instance).getSettings(j);
                        // Each nested name that appears in the primary table is swapped for the
                        // matching entry of the secondary table at the same index j.
                        String secondary = CoreHelpers.mapLookup(setting.getName(), StringTables.primaryStrings, StringTables.secondaryStrings);
                        if (secondary != null) {
                            Callbacks.MessageBuilderBase nameBuilder = (Callbacks.Settings2Builder) setting.toBuilder();
                            nameBuilder.ensureMutable();
                            Callbacks.Settings2.setName((Callbacks.Settings2) nameBuilder.instance, secondary);
                            Callbacks.Settings2 newSetting = (Callbacks.Settings2) nameBuilder.build();
                            updatedSetting.ensureMutable();
                            Callbacks.ConfigFactory.setSettings((Callbacks.ConfigFactory) updatedSetting.instance, j, newSetting);
                            shouldUpdate = true;
                        }
                    }
                    // The set and the list entry are rebuilt only when the key or at least one
                    // nested name changed.
                    if (shouldUpdate) {
                        configSetBuilder.ensureMutable();
                        Callbacks.ConfigSet.setSettings((Callbacks.ConfigSet) configSetBuilder.instance, configSetIndex, (Callbacks.ConfigFactory) updatedSetting.build());
                        configSetList.set(i, (Callbacks.ConfigSet) configSetBuilder.build());
                    }
                }
            }
            if (((Callbacks.ConfigSet) configSetBuilder.instance).getConfigsCount() != 0) {
                int j = 0;
                while (j < ((Callbacks.ConfigSet) configSetBuilder.instance).getConfigsCount()) {
                    Callbacks.Config config2 = ((Callbacks.ConfigSet) configSetBuilder.instance).getConfigs(j);
                    // Config names found in StringTable.keys are replaced with the paired value at
                    // position j, and the rebuilt set replaces list entry i.
                    String primary = CoreHelpers.mapLookup(config2.getName(), StringTable.keys, StringTable.values);
                    if (primary != null) {
                        Callbacks.MessageBuilderBase configBuilder = (Callbacks.ConfigBuilder2) config2.toBuilder();
                        configBuilder.ensureMutable();
                        Callbacks.Config.setName((Callbacks.Config) configBuilder.instance, primary);
                        configSetBuilder.ensureMutable();
                        Callbacks.ConfigSet.setConfigs((Callbacks.ConfigSet) configSetBuilder.instance, j, (Callbacks.Config) configBuilder.build());
                        configSetList.set(i, (Callbacks.ConfigSet) configSetBuilder.build());
                    }
                    j++;
                }
            }
        }
        Callbacks.MessageBuilderBase configBuilder2 = parsedConfig;
        measurementStore.checkStarted();
        measurementStore.checkNotOnMainThread();
        ArgumentChecks.Preconditions.checkNotEmpty(appId);
        // All deletes, inserts and trimming run inside this transaction. An exception before
        // setTransactionSuccessful ends the transaction without commit, so the earlier rows come
        // back.
        SQLiteDatabase transactionDb = measurementStore.openDatabase();
        transactionDb.beginTransaction();
        try {
            measurementStore.checkStarted();
            measurementStore.checkNotOnMainThread();
            ArgumentChecks.Preconditions.checkNotEmpty(appId);
            SQLiteDatabase transactionDb2 = measurementStore.openDatabase();
            // The app's existing rows in both tables are cleared first, so only the sets in
            // configSetList remain afterwards.
            transactionDb2.delete(Strings.decodeString(""), Strings.decodeString(""), new String[]{appId});
            transactionDb2.delete(Strings.decodeString(""), Strings.decodeString(""), new String[]{appId});
            configSets:
            for (int j = 0; j < configSetList.size(); j++) {
                Callbacks.ConfigSet configSet2 = (Callbacks.ConfigSet) configSetList.get(j);
                measurementStore.checkStarted();
                measurementStore.checkNotOnMainThread();
                ArgumentChecks.Preconditions.checkNotEmpty(appId);
                ArgumentChecks.Preconditions.checkNotNull(configSet2);
                if (!configSet2.hasTimestamp()) {
                    measurementStore.components.getLogger().warnLogger.log(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId));
                    continue;
                }
                int configSetId = configSet2.getConfigSetId();
                // Checks the whole set before inserting anything: a setting without an int value
                // or a config without a version skips the entire set.
                for (Callbacks.ConfigFactory setting2 : (List<Callbacks.ConfigFactory>) configSet2.getSettingsList()) {
                    if (!setting2.hasIntValue()) {
                        measurementStore.components.getLogger().warnLogger.logWithDetails(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId), Integer.valueOf(configSetId));
                        continue configSets;
                    }
                }
                for (Callbacks.Config config3 : (List<Callbacks.Config>) configSet2.getConfigsList()) {
                    if (!config3.hasVersion()) {
                        measurementStore.components.getLogger().warnLogger.logWithDetails(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId), Integer.valueOf(configSetId));
                        continue configSets;
                    }
                }
                boolean insertFailed = false;
                for (Callbacks.ConfigFactory setting2 : (List<Callbacks.ConfigFactory>) configSet2.getSettingsList()) {
                    measurementStore.checkStarted();
                    measurementStore.checkNotOnMainThread();
                    ArgumentChecks.Preconditions.checkNotEmpty(appId);
                    ArgumentChecks.Preconditions.checkNotNull(setting2);
                    // An empty key stops the set's setting inserts and marks the set as failed, so
                    // the cleanup below removes its rows.
                    if (setting2.getKey().isEmpty()) {
                        measurementStore.components.getLogger().warnLogger.logFormatted(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId), Integer.valueOf(configSetId), String.valueOf(setting2.hasIntValue() ? Integer.valueOf(setting2.getIntValue()) : null));
                        insertFailed = true;
                        break;
                    }
                    byte[] value = setting2.toByteArray();
                    ContentValues values = new ContentValues();
                    values.put(Strings.decodeString(""), appId);
                    values.put(Strings.decodeString(""), Integer.valueOf(configSetId));
                    // Optional fields are written as SQL NULL when absent rather than as their
                    // default values.
                    values.put(Strings.decodeString(""), setting2.hasIntValue() ? Integer.valueOf(setting2.getIntValue()) : null);
                    values.put(Strings.decodeString(""), setting2.getKey());
                    values.put(Strings.decodeString(""), setting2.hasBoolValue() ? Boolean.valueOf(setting2.getBoolValue()) : null);
                    values.put(Strings.decodeString(""), value);
                    try {
                        // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row matching an
                        // existing key replaces it. A -1 result here is logged and the loop goes
                        // on.
                        if (measurementStore.openDatabase().insertWithOnConflict(Strings.decodeString(""), null, values, 5) == -1) {
                            measurementStore.components.getLogger().errorLogger.log(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId));
                        }
                    } catch (SQLiteException e) {
                        measurementStore.components.getLogger().errorLogger.logWithDetails(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId), e);
                        insertFailed = true;
                        break;
                    }
                }
                // Configs are inserted only if every setting of the set went in. Here an empty
                // name, a -1 insert result or a database error marks the set as failed.
                if (!insertFailed) {
                    for (Callbacks.Config config3 : (List<Callbacks.Config>) configSet2.getConfigsList()) {
                        measurementStore.checkStarted();
                        measurementStore.checkNotOnMainThread();
                        ArgumentChecks.Preconditions.checkNotEmpty(appId);
                        ArgumentChecks.Preconditions.checkNotNull(config3);
                        if (config3.getName().isEmpty()) {
                            measurementStore.components.getLogger().warnLogger.logFormatted(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId), Integer.valueOf(configSetId), String.valueOf(config3.hasVersion() ? Integer.valueOf(config3.getLimit()) : null));
                            insertFailed = true;
                            break;
                        }
                        byte[] configBytesOut = config3.toByteArray();
                        ContentValues values2 = new ContentValues();
                        values2.put(Strings.decodeString(""), appId);
                        values2.put(Strings.decodeString(""), Integer.valueOf(configSetId));
                        values2.put(Strings.decodeString(""), config3.hasVersion() ? Integer.valueOf(config3.getLimit()) : null);
                        values2.put(Strings.decodeString(""), config3.getName());
                        values2.put(Strings.decodeString(""), config3.hasTimeout() ? Boolean.valueOf(config3.isEnabled()) : null);
                        values2.put(Strings.decodeString(""), configBytesOut);
                        try {
                            if (measurementStore.openDatabase().insertWithOnConflict(Strings.decodeString(""), null, values2, 5) == -1) {
                                measurementStore.components.getLogger().errorLogger.log(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId));
                                insertFailed = true;
                                break;
                            }
                        } catch (SQLiteException e2) {
                            measurementStore.components.getLogger().errorLogger.logWithDetails(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId), e2);
                            insertFailed = true;
                            break;
                        }
                    }
                }
                // a partially written config set is removed again
                if (insertFailed) {
                    measurementStore.checkStarted();
                    measurementStore.checkNotOnMainThread();
                    ArgumentChecks.Preconditions.checkNotEmpty(appId);
                    SQLiteDatabase transactionDb3 = measurementStore.openDatabase();
                    // Deletes this app's rows for the set id in both tables, using appId and the
                    // set id as the arguments.
                    transactionDb3.delete(Strings.decodeString(""), Strings.decodeString(""), new String[]{appId, String.valueOf(configSetId)});
                    transactionDb3.delete(Strings.decodeString(""), Strings.decodeString(""), new String[]{appId, String.valueOf(configSetId)});
                }
            }
            // Keeps one entry per config set in list order, null for sets without a timestamp; the
            // trim step needs every id.
            ArrayList currentConfigsIds = new ArrayList();
            for (int j = 0; j < configSetList.size(); j++) {
                Callbacks.ConfigSet configSet = (Callbacks.ConfigSet) configSetList.get(j);
                currentConfigsIds.add(configSet.hasTimestamp() ? Integer.valueOf(configSet.getConfigSetId()) : null);
            }
            ArgumentChecks.Preconditions.checkNotEmpty(appId);
            measurementStore.checkStarted();
            measurementStore.checkNotOnMainThread();
            SQLiteDatabase transactionDb4 = measurementStore.openDatabase();
            trimConfigs:
            {
                long count;
                try {
                    // If the row count cannot be read, the error is logged and trimming is
                    // skipped, but the transaction is still committed.
                    count = measurementStore.queryForLong(Strings.decodeString(""), new String[]{appId});
                } catch (SQLiteException e3) {
                    measurementStore.components.getLogger().errorLogger.logWithDetails(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId), e3);
                    break trimConfigs;
                }
                // The limit flag is clamped to 0 through 2000. A flag value of 5000 gives 2000,
                // and -3 gives 0.
                int defaultLimit = Math.max(0, Math.min(2000, measurementStore.components.flags.getIntFlag(appId, SettingsRegistry.MAX_CONFIG_ROWS)));
                // Example: with a limit of 2000 and 2500 counted rows, trimming runs; with 1800
                // rows it does not.
                if (count > defaultLimit) {
                    ArrayList configIdStrings = new ArrayList();
                    for (int j = 0; j < currentConfigsIds.size(); j++) {
                        Integer id = (Integer) currentConfigsIds.get(j);
                        // One config set without a timestamp cancels the whole trim, because its
                        // id cannot go into the delete clause.
                        if (id == null) {
                            break trimConfigs;
                        }
                        configIdStrings.add(Integer.toString(id.intValue()));
                    }
                    String joined = TextUtils.join(Strings.decodeString(""), configIdStrings);
                    String baseWhereClause = Strings.decodeString("");
                    String closingClause = Strings.decodeString("");
                    StringBuilder sb = new StringBuilder()
                            .append(Strings.decodeString(""))
                            .append(baseWhereClause + joined + closingClause)
                            .append(Strings.decodeString(""));
                    // The delete gets the joined set ids inside its where clause, and takes appId
                    // and the limit as arguments.
                    transactionDb4.delete(Strings.decodeString(""), sb.toString(), new String[]{appId, Integer.toString(defaultLimit)});
                }
            }
            transactionDb.setTransactionSuccessful();
        } finally {
            transactionDb.endTransaction();
        }
        // Serializes the builder that carries the indexConfigEntries rewrites. If the check or the
        // build throws, the incoming bytes are stored unchanged.
        try {
            configBuilder2.ensureMutable();
            Callbacks.ConfigMessage.checkInitialized((Callbacks.ConfigMessage) configBuilder2.instance);
            finalBytes = ((Callbacks.ConfigMessage) configBuilder2.build()).toByteArray();
        } catch (RuntimeException e6) {
            components.getLogger().warnLogger.logWithDetails(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId), e6);
            finalBytes = configBytes;
        }
        MeasurementStore measurementStore2 = service.storeInstance;
        AppMeasurement.requireInitialized(measurementStore2);
        ArgumentChecks.Preconditions.checkNotEmpty(appId);
        measurementStore2.checkNotOnMainThread();
        measurementStore2.checkStarted();
        ContentValues serialized = new ContentValues();
        serialized.put(Strings.decodeString(""), finalBytes);
        serialized.put(Strings.decodeString(""), appInstanceId);
        // The fingerprint is written only under the same flag that loadConfig checks before
        // reading it.
        if (measurementStore2.components.flags.getFlag(null, SettingsRegistry.STORE_CONFIG_FINGERPRINT)) {
            serialized.put(Strings.decodeString(""), fingerprint);
        }
        try {
            SQLiteDatabase updateDb = measurementStore2.openDatabase();
            // This is an update only. When no row exists for the app, nothing is inserted and the
            // zero-row result is logged.
            if (updateDb.update(Strings.decodeString(""), serialized, Strings.decodeString(""), new String[]{appId}) == 0) {
                measurementStore2.components.getLogger().errorLogger.log(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId));
            }
        } catch (SQLiteException e7) {
            measurementStore2.components.getLogger().errorLogger.logWithDetails(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId), e7);
        }
        // Replaces the cached config with the build of the serialized builder after the database
        // writes.
        this.configs.put(appId, (Callbacks.ConfigMessage) configBuilder2.build());
    }

    @Override
    public final String apply(String appId, String key) {
        checkNotOnMainThread();
        loadConfig(appId);
        Map propertyMap = (Map) this.stringValues.getOrDefault(appId, null);
        if (propertyMap != null) {
            return (String) propertyMap.get(key);
        }
        return null;
    }

    /**
     * A key equal to any of three decoded constants returns true before any config lookup. Any
     * other key is true only when its consent-granted field was present and true.
     */
    public final boolean getBooleanValue(String appId, String key) {
        checkNotOnMainThread();
        loadConfig(appId);
        if (!Strings.decodeString("").equals(key)) {
            if (Strings.decodeString("").equals(key) || Strings.decodeString("").equals(key)) {
                return true;
            }
            Map booleanValues = (Map) this.optionalFlags.getOrDefault(appId, null);
            if (booleanValues != null) {
                Boolean value = (Boolean) booleanValues.get(key);
                return value != null && value.booleanValue();
            }
            return false;
        }
        return true;
    }

    @Override
    public final void onStart() {
    }

    /**
     * A config with size 0 removes any runner for the app; a null appId then throws. Otherwise
     * three callables are registered, the first source is run, and the runner is cached.
     */
    public final void registerListeners(String appId, Callbacks.ConfigMessage config) {
        if (config.getSize() == 0) {
            ArrayMapLib.LruCache2 lruCache = this.listenerRegistry;
            Objects.requireNonNull(lruCache);
            if (appId == null) {
                throw new NullPointerException(Strings.decodeString(""));
            }
            // The removal and the size decrement share the cache's lock, so size drops only when
            // an entry was actually removed.
            synchronized (lruCache) {
                if (lruCache.map.remove(appId) != null) {
                    lruCache.size--;
                }
            }
            return;
        }
        components.getLogger().verboseLogger.log(Strings.decodeString(""), Integer.valueOf(config.getSize()));
        Callbacks.EmptyConfigSource configSource = (Callbacks.EmptyConfigSource) config.getSourcesList().get(0);
        try {
            Callbacks.ScriptRunner provider = new Callbacks.ScriptRunner();
            provider.registerCallable(Strings.decodeString(""), new ProviderCallable(this, appId));
            CallableWrapper callableWrapper = new CallableWrapper(this, appId);
            provider.registerCallable(Strings.decodeString(""), callableWrapper);
            ResultCallable resultCallable = new ResultCallable(this);
            provider.registerCallable(Strings.decodeString(""), resultCallable);
            // The runner goes into the cache only after executeCalls returns, so a failed run
            // leaves any earlier runner for the app in place.
            provider.executeCalls(configSource);
            this.listenerRegistry.put(appId, provider);
            components.getLogger().verboseLogger.logWithDetails(Strings.decodeString(""), appId, Integer.valueOf(configSource.getConfig().getConfig()));
            for (Callbacks.NamedEntry entry : (List<Callbacks.NamedEntry>) configSource.getConfig().getEntries()) {
                components.getLogger().verboseLogger.log(Strings.decodeString(""), entry.getName());
            }
        } catch (zzd e) {
            components.getLogger().errorLogger.log(Strings.decodeString(""), appId);
        }
    }

    /**
     * Never returns null: null bytes, a parse error or a runtime error all give the default config
     * instance, and the errors are logged first.
     */
    public final Callbacks.ConfigMessage parseConfig(String appId, byte[] configBytes) {
        if (configBytes == null) {
            return Callbacks.ConfigMessage.getDefaultInstance();
        }
        try {
            Callbacks.ConfigMessage messageLite = (Callbacks.ConfigMessage) ((Callbacks.ConfigBuilder) BitSetUtils.parseFrom(Callbacks.ConfigMessage.parser(), configBytes)).build();
            components.getLogger().verboseLogger.logWithDetails(Strings.decodeString(""), messageLite.hasTimestamp() ? Long.valueOf(messageLite.getTimestamp()) : null, messageLite.hasAppInstanceId() ? messageLite.getAppInstanceId() : null);
            return messageLite;
        } catch (zzkp e) {
            components.getLogger().warnLogger.logWithDetails(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId), e);
            return Callbacks.ConfigMessage.getDefaultInstance();
        } catch (RuntimeException e2) {
            components.getLogger().warnLogger.logWithDetails(Strings.decodeString(""), AppLogger.wrapAsLogValue(appId), e2);
            return Callbacks.ConfigMessage.getDefaultInstance();
        }
    }

    /**
     * Returns the indexed count for key, or 1 when no config is stored, the key is absent, or its
     * count was outside 2 through 65535.
     */
    public final int getIntegerValue(String appId, String key) {
        checkNotOnMainThread();
        loadConfig(appId);
        Map intValue = (Map) this.integerValues.getOrDefault(appId, null);
        if (intValue != null) {
            Integer value = (Integer) intValue.get(key);
            if (value == null) {
                return 1;
            }
            return value.intValue();
        }
        return 1;
    }

    /**
     * Calls apply, which loads the config; true only when the fixed key's pair value equals the
     * decoded constant.
     */
    public final boolean isUnset(String appId) {
        return Strings.decodeString("").equals(apply(appId, Strings.decodeString("")));
    }

    /**
     * Works like isUnset with its own key and value constants; isFlagEnabled checks it before its
     * other checks.
     */
    public final boolean isUnsetMarker(String appId) {
        return Strings.decodeString("").equals(apply(appId, Strings.decodeString("")));
    }
}
