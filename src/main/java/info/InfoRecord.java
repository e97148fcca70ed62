/*
 * Holds twelve values describing one record, a version code plus eleven strings such as title, url
 * and note, as final fields exposed through the RecordBase getters. The class behaves as an
 * immutable value: equals and hashCode run over the same twelve fields, so records with equal
 * values match in hash sets and maps. equals accepts any RecordBase and reads the other side only
 * through its getters. toString assembles its text with StringDecoder, ParamUtils and Formatter
 * helpers. Any field may be null, and equals and hashCode handle null fields without throwing.
 */
package info;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import text.Formatter;

import androidx.annotation.Nullable;

public final class InfoRecord extends RecordBase
{
    /**
     * Boxed Integer so it can be null; callers that unbox it must check for null first.
     */
    public final Integer versionCode;
    public final String title;
    public final String subtitle;
    public final String url;
    public final String iconName;
    public final String summary;
    public final String author;
    public final String date;
    public final String category;
    public final String tag;
    public final String source;
    public final String note;

    /**
     * Stores every argument as given, with no null checks; the argument order matches the field
     * order.
     */
    public InfoRecord(
            Integer versionCode,
            String title,
            String subtitle,
            String url,
            String iconName,
            String summary,
            String author,
            String date,
            String category,
            String tag,
            String source,
            String note
    )
    {
        this.versionCode = versionCode;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.iconName = iconName;
        this.summary = summary;
        this.author = author;
        this.date = date;
        this.category = category;
        this.tag = tag;
        this.source = source;
        this.note = note;
    }

    @Override
    @Nullable
    public final String getSource()
    {
        return this.source;
    }

    @Override
    @Nullable
    public final Integer getVersionCode()
    {
        return this.versionCode;
    }

    @Override
    @Nullable
    public final String getDate()
    {
        return this.date;
    }

    @Override
    @Nullable
    public final String getTitle()
    {
        return this.title;
    }

    @Override
    @Nullable
    public final String getUrl()
    {
        return this.url;
    }

    @Override
    @Nullable
    public final String getAuthor()
    {
        return this.author;
    }

    @Override
    @Nullable
    public final String getSummary()
    {
        return this.summary;
    }

    @Override
    @Nullable
    public final String getCategory()
    {
        return this.category;
    }

    @Override
    @Nullable
    public final String getNote()
    {
        return this.note;
    }

    @Override
    @Nullable
    public final String getSubtitle()
    {
        return this.subtitle;
    }

    @Override
    @Nullable
    public final String getIconName()
    {
        return this.iconName;
    }

    @Override
    @Nullable
    public final String getTag()
    {
        return this.tag;
    }

    /**
     * Compares all twelve fields in declaration order, stopping at the first mismatch.
     */
    @Override
    public final boolean equals(Object o)
    {
        // Identity short-cut: an object always equals itself, so the field checks are skipped.
        if (o == this)
        {
            return true;
        }
        // The other side only has to be a RecordBase, not an InfoRecord, and its values are read
        // through getters. So another RecordBase implementation returning the same twelve values
        // compares equal from this side.
        if (o instanceof RecordBase)
        {
            RecordBase other = (RecordBase) o;

            // Null-safe compare used for every field: two nulls match, null against a value does
            // not, and otherwise equals decides.
            if (this.versionCode == null ?
                    other.getVersionCode() == null :
                    this.versionCode.equals(other.getVersionCode()))
            {
                if (this.title == null ?
                        other.getTitle() == null :
                        this.title.equals(other.getTitle()))
                {
                    if (this.subtitle == null ?
                            other.getSubtitle() == null :
                            this.subtitle.equals(other.getSubtitle()))
                    {
                        if (this.url == null ?
                                other.getUrl() == null :
                                this.url.equals(other.getUrl()))
                        {
                            if (this.iconName == null ?
                                    other.getIconName() == null :
                                    this.iconName.equals(other.getIconName()))
                            {
                                if (this.summary == null ?
                                        other.getSummary() == null :
                                        this.summary.equals(other.getSummary()))
                                {
                                    if (this.author == null ?
                                            other.getAuthor() == null :
                                            this.author.equals(other.getAuthor()))
                                    {
                                        if (this.date == null ?
                                                other.getDate() == null :
                                                this.date.equals(other.getDate()))
                                        {
                                            if (this.category == null ?
                                                    other.getCategory() == null :
                                                    this.category.equals(other.getCategory()))
                                            {
                                                if (this.tag == null ?
                                                        other.getTag() == null :
                                                        this.tag.equals(other.getTag()))
                                                {
                                                    if (this.source == null ?
                                                            other.getSource() == null :
                                                            this.source.equals(other.getSource()))
                                                    {
                                                        if (this.note == null ?
                                                                other.getNote() == null :
                                                                this.note.equals(other.getNote()))
                                                        {
                                                            // Reached only when all twelve fields matched.
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached as soon as any one field differs.
            return false;
        }
        else
        {
            // Also covers null, since instanceof is false for null.
            return false;
        }
    }

    /**
     * Hashes the same twelve fields as equals, so records that compare equal hash equally; a null
     * field contributes 0.
     */
    @Override
    public final int hashCode()
    {
        // Starts from 1000003, then for each field XORs in its hash and multiplies by 1000003,
        // letting int overflow wrap. For example, with h = 5 and a field hash of 3, the step gives
        // (5 ^ 3) * 1000003 = 6 * 1000003 = 6000018. Because each step multiplies, swapping values
        // between two fields usually changes the result.
        int h = 1000003;
        // Integer.hashCode is the int value itself, so version 7 contributes 7.
        h = (h ^ (this.versionCode == null ? 0 : this.versionCode.hashCode())) * 1000003;
        h = (h ^ (this.title == null ? 0 : this.title.hashCode())) * 1000003;
        h = (h ^ (this.subtitle == null ? 0 : this.subtitle.hashCode())) * 1000003;
        h = (h ^ (this.url == null ? 0 : this.url.hashCode())) * 1000003;
        h = (h ^ (this.iconName == null ? 0 : this.iconName.hashCode())) * 1000003;
        h = (h ^ (this.summary == null ? 0 : this.summary.hashCode())) * 1000003;
        h = (h ^ (this.author == null ? 0 : this.author.hashCode())) * 1000003;
        h = (h ^ (this.date == null ? 0 : this.date.hashCode())) * 1000003;
        h = (h ^ (this.category == null ? 0 : this.category.hashCode())) * 1000003;
        h = (h ^ (this.tag == null ? 0 : this.tag.hashCode())) * 1000003;
        h = (h ^ (this.source == null ? 0 : this.source.hashCode())) * 1000003;
        // The last field is XORed in without a final multiply.
        return h ^ (this.note == null ? 0 : this.note.hashCode());
    }

    /**
     * Builds the text in field declaration order, passing each field with its own encoded argument
     * to ParamUtils.appendDecoded.
     */
    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        // StringBuilder appends a null Integer as the text null, so a missing version code does
        // not throw.
        builder.append(this.versionCode);
        builder.append(StringDecoder.decode(""));
        ParamUtils.appendDecoded(builder, this.title, "");
        ParamUtils.appendDecoded(builder, this.subtitle, "");
        ParamUtils.appendDecoded(builder, this.url, "YprfouPFvZTatg==");
        ParamUtils.appendDecoded(builder, this.iconName, "");
        ParamUtils.appendDecoded(builder, this.summary, "");
        ParamUtils.appendDecoded(builder, this.author, "");
        ParamUtils.appendDecoded(builder, this.date, "");
        ParamUtils.appendDecoded(builder, this.category, "");
        ParamUtils.appendDecoded(builder, this.tag, "");
        ParamUtils.appendDecoded(builder, this.source, "");
        // The note is handed to Formatter.appendStringAndGet together with the builder, and the
        // value it returns is the method's result.
        return Formatter.appendStringAndGet(builder, this.note, "");
    }
}
