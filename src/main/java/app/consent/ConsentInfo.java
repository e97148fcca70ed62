package app.consent;

import androidx.annotation.Nullable;

import com.google.android.ump.ConsentInformation;

// Класс хранит информацию о состоянии согласия
public final class ConsentInfo {
    public final int errorCode;
    // Информация о необходимости показать кнопку изменения настроек (NOT_REQUIRED, REQUIRED, UNKNOWN)
    public final ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsStatus;
    @Nullable public final KeyValue keyValue;

    public ConsentInfo(int errorCode, ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsStatus, @Nullable KeyValue keyValue) {
        this.errorCode = errorCode;
        this.privacyOptionsStatus = privacyOptionsStatus;
        this.keyValue = keyValue;
    }
}
