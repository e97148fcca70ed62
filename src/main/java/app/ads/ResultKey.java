/*
 * Immutable pair of an integer code and a nullable message. It is a ResultInfo whose equality is
 * by value against any ResultInfo.
 */
package app.ads;

import androidx.annotation.Nullable;

import app.text.Strings;

public final class ResultKey extends ResultInfo {
    public final int code;
    public final String message;

    public ResultKey(int errorCode, String errorMessage) {
        this.code = errorCode;
        this.message = errorMessage;
    }

    @Override
    @Nullable
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final int getCode() {
        return this.code;
    }

    @Override
    public final String toString() {
        // The text is the code and the message placed between three strings from
        // Strings.decodeString.
        int value = this.code;
        String message = this.message;
        StringBuilder builder = new StringBuilder(Strings.decodeString(""));
        builder.append(value);
        builder.append(Strings.decodeString(""));
        builder.append(message);
        builder.append(Strings.decodeString(""));
        return builder.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any ResultInfo with the same code and message matches, not only a ResultKey. A null
        // message matches only a null message.
        if (other instanceof ResultInfo) {
            ResultInfo otherKey = (ResultInfo) other;
            if (this.code == otherKey.getCode()) {
                String str = this.message;
                if (str == null ? otherKey.getMessage() == null : str.equals(otherKey.getMessage())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, code 0 with a null message gives 0 ^ 1000003 = 1000003; times 1000003 this
        // overflows int to -721379959, and XOR with 0 leaves -721379959.
        int result = this.code ^ 1000003;

        String str = this.message;
        return (result * 1000003) ^ (str == null ? 0 : str.hashCode());
    }

}
