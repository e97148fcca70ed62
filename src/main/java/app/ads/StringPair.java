/*
 * Error-info value with first as the domain and second as the message. equals accepts any
 * AdErrorInfo and compares its getDomain and getMessage with null-safe checks.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class StringPair extends AdErrorInfo {
    public final String first;
    public final String second;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof AdErrorInfo) {
            AdErrorInfo adErrorInfo = (AdErrorInfo) object;
            // Each side counts as equal when both values are null or when equals holds.
            if ((first == null ? adErrorInfo.getDomain() == null : first.equals(adErrorInfo.getDomain()))
                    && (second == null ? adErrorInfo.getMessage() == null : second.equals(adErrorInfo.getMessage())))
                return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null field contributes 0. With first null, 0 ^ 1000003 = 1000003, which is multiplied
        // by 1000003 with int wrap-around and then XORed with the hash of second.
        return (((((first == null ? 0 : first.hashCode()) ^ 1000003) * 1000003)
                ^ (second != null ? second.hashCode() : 0)));
    }

    public StringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    @Override
    @Nullable
    public final String getMessage() {
        return second;
    }

    @Override
    public final String toString() {
        // String concatenation writes a null field as the text "null".
        String str = Strings.Strings.get("");
        String str2 = first;
        String str3 = Strings.Strings.get("");
        String str4 = second;
        String str5 = Strings.Strings.get("");
        return str + str2 + str3 + str4 + str5;
    }

    @Override
    @Nullable
    public final String getDomain() {
        return first;
    }
}
