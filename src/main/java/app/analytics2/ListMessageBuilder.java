/*
 * Fluent builder over a FilterDataProto. Each mutator calls ensureMutable, delegates to the
 * matching static FilterDataProto helper on the held instance and returns this so calls can be
 * chained. Items, entries, values and labels are repeated fields filled from any Iterable or
 * cleared as a whole, while count and flags are single ints that are replaced.
 */
package app.analytics2;

import app.util2.FieldValidator;

public final class ListMessageBuilder extends MessageBuilderBase implements MessageProvider {
    /**
     * The FieldValidator argument is not used, so both constructors start from a new
     * FilterDataProto instance.
     */
    public ListMessageBuilder(FieldValidator fieldValidator) {
        super(FilterDataProto.newInstance());
    }

    public ListMessageBuilder() {
        super(FilterDataProto.newInstance());
    }

    public final ListMessageBuilder addAllItems(Iterable iterable) {
        // Each mutating method calls ensureMutable before it touches the instance; new mutators
        // should keep that order.
        ensureMutable();
        FilterDataProto.addAllItems((FilterDataProto) this.instance, iterable);
        return this;
    }

    public final ListMessageBuilder clearItems() {
        ensureMutable();
        FilterDataProto.clearItems((FilterDataProto) this.instance);
        return this;
    }

    public final ListMessageBuilder setCount(int i) {
        ensureMutable();
        FilterDataProto.setCount((FilterDataProto) this.instance, i);
        return this;
    }

    public final ListMessageBuilder addAllEntries(Iterable iterable) {
        ensureMutable();
        FilterDataProto.addAllEntries((FilterDataProto) this.instance, iterable);
        return this;
    }

    public final ListMessageBuilder clearEntries() {
        ensureMutable();
        FilterDataProto.clearEntries((FilterDataProto) this.instance);
        return this;
    }

    public final ListMessageBuilder setFlags(int i) {
        ensureMutable();
        FilterDataProto.setFlags((FilterDataProto) this.instance, i);
        return this;
    }

    public final ListMessageBuilder addAllValues(Iterable iterable) {
        ensureMutable();
        FilterDataProto.addAllValues((FilterDataProto) this.instance, iterable);
        return this;
    }

    public final ListMessageBuilder addAllLabels(Iterable iterable) {
        ensureMutable();
        FilterDataProto.addAllLabels((FilterDataProto) this.instance, iterable);
        return this;
    }

    public final ListMessageBuilder clearValues() {
        ensureMutable();
        FilterDataProto.clearValues((FilterDataProto) this.instance);
        return this;
    }

    public final ListMessageBuilder clearLabels() {
        ensureMutable();
        FilterDataProto.clearLabels((FilterDataProto) this.instance);
        return this;
    }
}
