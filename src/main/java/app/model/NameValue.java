/*
 * Holds an immutable name and value pair, both required. Builder.build() rejects a null in either
 * field before calling the constructor. equals accepts any NameValueBase through its accessors,
 * and hashCode mixes the same two fields in the same order.
 */
package app.model;

import androidx.annotation.NonNull;
import app.ads.LogStringHelper;
import app.bundle.ParamUtils;
import app.measurement.StringTable;
import strings.TextBuilder;
import util.text.Formatter;

public final class NameValue extends NameValueBase {
    public final String name;
    public final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    @NonNull
    public final String name() {
        return name;
    }

    @Override
    @NonNull
    public final String value() {
        return value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof NameValueBase) {
            NameValueBase that = (NameValueBase) obj;
            // Both fields are dereferenced without null checks, so the pair must come from build()
            // or from a constructor call with non-null arguments.
            return this.name.equals(that.name())
                    && this.value.equals(that.value());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With a name hashing to 97, the first step gives 1000003 ^ 97 = 999970, which is then
        // multiplied by 1000003 before the value's hash is mixed in.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= name.hashCode();
        h$ *= 1000003;
        h$ ^= value.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringTable.get(""));
        ParamUtils.appendField(builder, name, "YprlkeDWrW4=");
        return Formatter.appendLast(builder, value, "");
    }

    public static final class Builder extends NameValueBase.Builder {
        public String name;
        public String value;

        /**
         * Name is checked before value; if either is null, an IllegalStateException is thrown and
         * no pair is made.
         */
        public final NameValueBase build() {
            String missing = "";
            if (this.name == null) {
                missing = LogStringHelper.append("", TextBuilder.of(missing));
            }
            if (this.value == null) {
                missing = LogStringHelper.append("", TextBuilder.of(missing));
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException(Formatter.join("", new StringBuilder(), missing));
            }
            return new NameValue(
                    this.name,
                    this.value);
        }
    }
}
