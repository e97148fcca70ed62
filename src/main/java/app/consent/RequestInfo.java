package app.consent;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class RequestInfo {

    /**
     * App id read from the manifest metadata.
     */
    @Nullable
    public String appId;

    /**
     * GAID.
     */
    @Nullable
    public String advertisingId;

    /**
     * Debug identifiers for the configured debug geography.
     */
    public List debugIdentifiers = Collections.emptyList();

    public Map metadata = Collections.emptyMap();

    @Nullable
    public Boolean isDebug;

    /**
     * The user's language.
     */
    @Nullable
    public String languageTag;

    /**
     * The user's device model and OS version.
     */
    @Nullable
    public SettingsState settings;

    /**
     * The user's device size.
     */
    @Nullable
    public ConsentRequestExtras screenInfo;

    @Nullable
    public PartnerInfo appInfo;

    @Nullable
    public PackageHolder sdkInfo;

    public RequestInfo() {
    }
}
