/*
 * Holds one immutable query response: optional item list, cursor and page metadata, plus a
 * required sort order and a required error list. The constructor is private, so instances come
 * only from Builder.build(), which throws if sortOrder or errors is null. equals accepts any
 * QueryResultBase through its accessors, comparing the optional fields null-aware and the required
 * ones directly. hashCode follows the same order.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.ads.LogStringHelper;
import app.measurement.StringTable;
import strings.TextBuilder;
import util.text.Formatter;

public final class QueryResult extends QueryResultBase {
    public final AppInfo2<QueryItem> items;
    public final QueryResultBase.Cursor cursor;
    public final PageMetadata metadata;
    public final QueryResultBase.SortOrder sortOrder;
    public final AppInfo2<QueryResultBase.QueryError> errors;

    /**
     * Being private, this constructor can be reached only from the nested Builder, so every
     * QueryResult has passed build()'s checks.
     */
    private QueryResult(
            AppInfo2<QueryItem> items,
            QueryResultBase.Cursor cursor,
            PageMetadata metadata,
            QueryResultBase.SortOrder sortOrder,
            AppInfo2<QueryResultBase.QueryError> errors) {
        this.items = items;
        this.cursor = cursor;
        this.metadata = metadata;
        this.sortOrder = sortOrder;
        this.errors = errors;
    }

    @Override
    @Nullable
    public final AppInfo2<QueryItem> items() {
        return items;
    }

    @Override
    @Nullable
    public final QueryResultBase.Cursor cursor() {
        return cursor;
    }

    @Override
    @Nullable
    public final PageMetadata metadata() {
        return metadata;
    }

    @Override
    @NonNull
    public final QueryResultBase.SortOrder sortOrder() {
        return sortOrder;
    }

    @Override
    @NonNull
    public final AppInfo2<QueryResultBase.QueryError> errors() {
        return errors;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof QueryResultBase) {
            QueryResultBase that = (QueryResultBase) obj;
            // items, cursor and metadata treat two nulls as equal; sortOrder and errors are
            // compared directly, relying on build() having rejected null for both.
            return ((this.items == null) ? (that.items() == null) : this.items.equals(that.items()))
                    && ((this.cursor == null) ? (that.cursor() == null) : this.cursor.equals(that.cursor()))
                    && ((this.metadata == null) ? (that.metadata() == null) : this.metadata.equals(that.metadata()))
                    && this.sortOrder.equals(that.sortOrder())
                    && this.errors.equals(that.errors());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (items == null) ? 0 : items.hashCode();
        h$ *= 1000003;
        h$ ^= (cursor == null) ? 0 : cursor.hashCode();
        h$ *= 1000003;
        h$ ^= (metadata == null) ? 0 : metadata.hashCode();
        h$ *= 1000003;
        // Unlike the three optional fields above, sortOrder and errors are hashed without a null
        // guard, which is safe only because build() never lets them be null.
        h$ ^= sortOrder.hashCode();
        h$ *= 1000003;
        h$ ^= errors.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        // Plain string concatenation, so a null items, cursor or metadata shows up as the text
        // "null" instead of throwing.
        return StringTable.get("") + items + StringTable.get("") + cursor
                + StringTable.get("") + metadata + StringTable.get("") + sortOrder
                + StringTable.get("") + errors + StringTable.get("");
    }

    public static final class Builder extends QueryResultBase.Builder {
        public AppInfo2<QueryItem> items;
        public QueryResultBase.Cursor cursor;
        public PageMetadata metadata;
        public QueryResultBase.SortOrder sortOrder;
        public AppInfo2<QueryResultBase.QueryError> errors;

        /**
         * Only sortOrder and errors are required; items, cursor and metadata may stay null and
         * pass through unchanged.
         */
        public final QueryResultBase build() {
            String missing = "";
            if (this.sortOrder == null) {
                missing = LogStringHelper.append("", TextBuilder.of(missing));
            }
            if (this.errors == null) {
                missing = LogStringHelper.append("", TextBuilder.of(missing));
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException(Formatter.join("", new StringBuilder(), missing));
            }
            return new QueryResult(
                    this.items,
                    this.cursor,
                    this.metadata,
                    this.sortOrder,
                    this.errors);
        }
    }
}
