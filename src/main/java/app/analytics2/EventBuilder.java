/*
 * Fluent builder for an EventMessage, starting from its default instance. Each setter calls
 * ensureMutable, writes one field through a static EventMessage helper and returns this for
 * chaining. withValue writes the label field.
 */
package app.analytics2;

import app.util2.FieldValidator;

public final class EventBuilder extends MessageBuilderBase implements MessageProvider {
    public EventBuilder() {
        super(EventMessage.getDefaultInstance());
    }

    public final EventBuilder withName(String name) { ensureMutable();
        EventMessage.setName((EventMessage) this.message, name);
        return this;
    }

    public final EventBuilder withValue(String value) { ensureMutable();
        EventMessage.setLabel((EventMessage) this.message, value);
        return this;
    }

    public final EventBuilder withTimestamp(long timestamp) { ensureMutable();
        EventMessage.setTimestamp((EventMessage) this.message, timestamp);
        return this;
    }

    public EventBuilder(FieldValidator validator) {
        super(EventMessage.getDefaultInstance());
    }
}
