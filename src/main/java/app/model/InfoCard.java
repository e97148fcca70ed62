/*
 * Holds the immutable content of an info card: a required title and description, plus optional
 * caption, url, label, footer and a thumbnail that is always null here. Instances come from the
 * public constructor or from Builder.build(), which checks the two required fields first. equals
 * and hashCode read the same seven values in the same order, so cards that compare equal also hash
 * equal. equals accepts any InfoCardBase and reads the other side only through its accessors.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.ads.LogStringHelper;
import app.bundle.ParamUtils;
import app.measurement.StringTable;
import strings.TextBuilder;
import util.text.Formatter;

public final class InfoCard extends InfoCardBase {
    public final String title;
    public final String caption;
    public final String description;
    public final InfoCardBase.Thumbnail thumbnail;
    public final String url;
    public final String label;
    public final String footer;

    /**
     * Parameter order is title, description, caption, url, label, footer, which differs from the
     * field order, so description goes second and caption third. Nothing here checks for null;
     * only build() rejects a null title or description.
     */
    public InfoCard(
            String title,
            String description,
            String caption,
            String url,
            String label,
            String footer) {
        this.title = title;
        this.caption = caption;
        this.description = description;
        // No parameter supplies a thumbnail, so every card made by this constructor has a null
        // thumbnail and compares equal only to cards whose thumbnail() is also null.
        this.thumbnail = null;
        this.url = url;
        this.label = label;
        this.footer = footer;
    }

    @Override
    @NonNull
    public final String title() {
        return title;
    }

    @Override
    @Nullable
    public final String caption() {
        return caption;
    }

    @Override
    @NonNull
    public final String description() {
        return description;
    }

    @Override
    @Nullable
    public final InfoCardBase.Thumbnail thumbnail() {
        return thumbnail;
    }

    @Override
    @Nullable
    public final String label() {
        return label;
    }

    @Override
    @Nullable
    public final String url() {
        return url;
    }

    @Override
    @Nullable
    public final String footer() {
        return footer;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any InfoCardBase implementation can be equal to this one, because the comparison goes
        // through the accessors rather than the other object's fields.
        if (obj instanceof InfoCardBase) {
            InfoCardBase that = (InfoCardBase) obj;
            // title and description are dereferenced directly, so a card built with either one
            // null throws NullPointerException here; the five optional values use the null-aware
            // form, where two nulls count as equal.
            return this.title.equals(that.title())
                    && this.description.equals(that.description())
                    && ((this.caption == null) ? (that.caption() == null) : this.caption.equals(that.caption()))
                    && ((this.thumbnail == null) ? (that.thumbnail() == null) : this.thumbnail.equals(that.thumbnail()))
                    && ((this.url == null) ? (that.url() == null) : this.url.equals(that.url()))
                    && ((this.label == null) ? (that.label() == null) : this.label.equals(that.label()))
                    && ((this.footer == null) ? (that.footer() == null) : this.footer.equals(that.footer()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 1000003 and then XORs in one field, with 0 for a null optional
        // field. The fields follow the same order as equals, so equal cards give the same result.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= title.hashCode();
        h$ *= 1000003;
        h$ ^= description.hashCode();
        h$ *= 1000003;
        h$ ^= (caption == null) ? 0 : caption.hashCode();
        h$ *= 1000003;
        h$ ^= (thumbnail == null) ? 0 : thumbnail.hashCode();
        h$ *= 1000003;
        h$ ^= (url == null) ? 0 : url.hashCode();
        h$ *= 1000003;
        h$ ^= (label == null) ? 0 : label.hashCode();
        h$ *= 1000003;
        h$ ^= (footer == null) ? 0 : footer.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        // The text is built in field order, with thumbnail appended directly between caption and
        // url; the footer helper's return value is the final string.
        StringBuilder builder = new StringBuilder();
        builder.append(StringTable.get(""));
        ParamUtils.appendField(builder, title, "");
        ParamUtils.appendField(builder, description, "");
        ParamUtils.appendField(builder, caption, "");
        builder.append(thumbnail);
        builder.append(StringTable.get(""));
        ParamUtils.appendField(builder, url, "");
        ParamUtils.appendField(builder, label, "");
        return Formatter.appendLast(builder, footer, "");
    }

    public static final class Builder extends InfoCardBase.Builder {
        public String title;
        public String caption;
        public String description;
        public String url;
        public String label;
        public String footer;

        /**
         * Each required field that is still null adds to missing; if missing ends non-empty, an
         * IllegalStateException is thrown and no card is made, so every card from build() has a
         * non-null title and description.
         */
        public final InfoCardBase build() {
            String missing = "";
            if (this.title == null) {
                missing = LogStringHelper.append("", TextBuilder.of(missing));
            }
            if (this.description == null) {
                missing = LogStringHelper.append("", TextBuilder.of(missing));
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException(Formatter.join("", new StringBuilder(), missing));
            }
            // The arguments follow the constructor's order, with description before caption. The
            // builder has no thumbnail field, so built cards never carry one.
            return new InfoCard(
                    this.title,
                    this.description,
                    this.caption,
                    this.url,
                    this.label,
                    this.footer);
        }
    }
}
