/*
 * Fluent builder over a ListMessage, starting from its default instance. Every mutator first calls
 * ensureMutable, then changes the held message through a static ListMessage helper and returns the
 * same builder so calls can be chained. The getters read the current message directly.
 */
package app.analytics2;

import java.util.Collections;
import java.util.List;

import app.util2.FieldValidator;

public final class BundleBuilder extends MessageBuilderBase implements MessageProvider {
    public BundleBuilder() {
        super(ListMessage.getDefaultInstance());
    }

    public final BundleBuilder withCount(int count) { ensureMutable();
        // The count is passed to ListMessage.removeItem, not to a setter.
        ListMessage.removeItem((ListMessage) this.message, count);
        return this;
    }

    public final List getItems() {
        // Callers get a read-only view, so items change only through addEvent or setEventAt.
        return Collections.unmodifiableList(((ListMessage) this.message).getItemsList());
    }

    public final BundleBuilder addEvent(EventBuilder event) { ensureMutable();
        // The given EventBuilder is built at call time, and the resulting EventMessage is
        // appended.
        ListMessage.addItem((ListMessage) this.message, (EventMessage) event.build());
        return this;
    }

    public final BundleBuilder withOrigin(String origin) { ensureMutable();
        ListMessage.setLabel((ListMessage) this.message, origin);
        return this;
    }

    public final BundleBuilder setEventAt(int index, EventMessage event) { ensureMutable();
        ListMessage.setItem((ListMessage) this.message, index, event);
        return this;
    }

    public BundleBuilder(FieldValidator validator) {
        super(ListMessage.getDefaultInstance());
    }

    public final long getTimestamp() {
        // Returns the message's end-time field.
        return ((ListMessage) this.message).getEndTime();
    }

    public final EventMessage getEvent(int index) {
        return ((ListMessage) this.message).getItems(index);
    }

    public final String getOrigin() {
        return ((ListMessage) this.message).getLabel();
    }

    public final long getDuration() {
        // Returns the message's start-time field.
        return ((ListMessage) this.message).getStartTime();
    }

    public final int getCount() {
        return ((ListMessage) this.message).getItemsCount();
    }
}
