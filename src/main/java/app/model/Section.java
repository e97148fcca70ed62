/*
 * Represents a section of a kind with a title, a level and a list of children, all three required.
 * The constructor is private, so the nested Builder is the only way to make one, and its build
 * fails when any of the three is unset. Equality compares against any KindSection through its
 * getters.
 */
package app.model;

import app.model.ModelTypes.EventBase.Item.ItemKind.Content.KindSection;
import appender.StringAppender;
import concat.Joins;
import format.Formatter;
import numbers.IntAppender;
import res.Strings;
import text.TextBuilder;

import androidx.annotation.NonNull;

/**
 * Immutable section value with a title, a level and its children.
 */
public final class Section extends KindSection {
    public final String title;
    public final int level;
    public final AppInfo2<SectionChild> children;

    private Section(String title, int level, AppInfo2<SectionChild> children) {
        this.title = title;
        this.level = level;
        this.children = children;
    }

    @Override
    public boolean equals(Object obj) {
        // All three fields are dereferenced or compared without null checks, relying on build
        // having set them.
        return obj == this || ((obj instanceof KindSection) && this.title.equals(((KindSection) obj).getTitle()) && this.level == ((KindSection) obj).getLevel() && this.children.equals(((KindSection) obj).getChildren()));
    }

    @Override
    public int hashCode() {
        // Combines the title, level and children hashes with the 1000003 multiplier in the same
        // order equals checks them.
        return ((this.title.hashCode() ^ 1000003) * 1000003 ^ this.level) * 1000003 ^ this.children.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(Strings.get(""));
        StringAppender.append(builder, this.title, "");
        IntAppender.append(builder, this.level, "");
        return builder.append(this.children).append(Strings.get("")).toString();
    }

    @Override
    @NonNull
    public String getTitle() {
        return this.title;
    }

    @Override
    public int getLevel() {
        return this.level;
    }

    @Override
    @NonNull
    public AppInfo2<SectionChild> getChildren() {
        return this.children;
    }


    public static final class Builder extends SectionBuilderBase {

        public AppInfo2<SectionChild> children;
        public String title;
        /**
         * Boxed so null can mark an unset level; build unboxes it only after checking.
         */
        public Integer level;

        public Builder() {
        }

        // Collects every unset required property before failing.
        public KindSection build() {
            // No field is optional here, so each null adds to the message.
            String source = this.title == null ? Joins.finish("", TextBuilder.start("")) : "";
            if (this.level == null) {
                source = Joins.finish("", TextBuilder.start(source));
            }
            if (this.children == null) {
                source = Joins.finish("", TextBuilder.start(source));
            }
            // An empty message means title, level and children are all set.
            if (source.isEmpty()) {
                return new Section(this.title, this.level.intValue(), this.children);
            }
            throw new IllegalStateException(Formatter.prefixed("", new StringBuilder(), source));
        }
    }
}
