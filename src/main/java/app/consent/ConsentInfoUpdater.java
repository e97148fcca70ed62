/*
 * Turns a ConsentConfig response into a ConsentInfo, storing side data along the way. update first
 * maps response.status and response.mode to a consent status and a privacy options status,
 * throwing zzi for values it does not accept. Only after both pass does it write response.tags to
 * preferences and dispatch one TaskRunnable per accepted entry on the shared executor. The
 * consentStatus and privacyOptionsStatus fields hold the mapped values and are overwritten on each
 * call.
 */
package app.consent;

import app.measurement.StringTable;

import com.google.android.gms.internal.consent_sdk.zzi;
import com.google.android.ump.ConsentInformation$PrivacyOptionsRequirementStatus;

import java.util.HashSet;
import java.util.List;

public final class ConsentInfoUpdater {
    public final ConsentDependencies context;

    public final ConsentConfig response;

    public int consentStatus = 0;

    public ConsentInformation$PrivacyOptionsRequirementStatus privacyOptionsStatus =
            ConsentInformation$PrivacyOptionsRequirementStatus.R;

    public final ConsentInfo update() throws zzi {
        int status = response.status;
        // Zero stands for a missing value.
        if (status == 0) {
            throw new NullPointerException();
        }
        // Status 2, 3 and 4 give consent status 3, 5 gives 2 and 6 gives 1. Status 7 and 8 fail
        // with codes 1 and 3 plus the response reason, and 1 or any other value fails with code 1.
        // For example, status 5 makes status - 1 equal 4, so consentStatus becomes 2.
        switch (status - 1) {
            case 1:
            case 2:
            case 3:
                consentStatus = 3;
                break;
            case 4:
                consentStatus = 2;
                break;
            case 5:
                consentStatus = 1;
                break;
            case 6:
                throw new zzi(
                        1, StringTable.StringDecoder.decodeString("") + response.reason);
            case 7:
                throw new zzi(
                        3, StringTable.StringDecoder.decodeString("") + response.reason);
            default:
                throw new zzi(1, StringTable.StringDecoder.decodeString(""));
        }
        int mode = response.mode;
        if (mode == 0) {
            throw new NullPointerException();
        }
        // Only mode 2 and mode 3 are accepted, giving qZ and F; any other nonzero mode throws, so
        // update never returns the default R.
        switch (mode - 1) {
            case 1:
                privacyOptionsStatus = ConsentInformation$PrivacyOptionsRequirementStatus.qZ;
                break;
            case 2:
                privacyOptionsStatus = ConsentInformation$PrivacyOptionsRequirementStatus.F;
                break;
            default:
                throw new zzi(1, StringTable.StringDecoder.decodeString(""));
        }
        KeyValue keyValue = null;
        // Without a label no KeyValue is made and the ConsentInfo carries null.
        if (response.label != null) {
            keyValue = new KeyValue(response.kind, response.label);
        }
        com.google.android.gms.internal.consent_sdk.e0nA prefsHolder = context.prefsHolder;
        // The tags are copied into a new HashSet before being stored; apply writes asynchronously
        // and does not report failure.
        prefsHolder.xQ.edit()
                .putStringSet(
                        StringTable.StringDecoder.decodeString(""),
                        new HashSet(response.tags))
                .apply();
        // An entry with version 0 throws here after the tags were already stored and earlier
        // entries dispatched, so a partial update is possible.
        for (VersionedName originInfo : (List<VersionedName>) response.entries) {
            int version = originInfo.version;
            if (version == 0) {
                throw new NullPointerException();
            }
            String str;
            // Version 2 and version 3 each select a string; version 1 or any other value leaves
            // str null, and the entry is skipped.
            switch (version - 1) {
                case 1:
                    str = StringTable.StringDecoder.decodeString("");
                    break;
                case 2:
                    str = StringTable.StringDecoder.decodeString("");
                    break;
                default:
                    str = null;
                    break;
            }
            if (str != null) {
                ConsentDependencies consentDependencies = context;
                // Each task gets the selected string, the entry name and a one-element array
                // holding the shared message handler, and it runs on the dependencies' executor
                // instead of the caller's thread.
                consentDependencies.executorWrapper.executor.execute(new TaskRunnable(
                        str,
                        originInfo.name,
                        new MessageHandler[] {consentDependencies.messageHandler}));
            }
        }
        return new ConsentInfo(consentStatus, privacyOptionsStatus, keyValue);
    }

    public ConsentInfoUpdater(ConsentDependencies consentDependencies,
            ConsentConfig consentConfig) {
        this.context = consentDependencies;
        this.response = consentConfig;
    }
}
