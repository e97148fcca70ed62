/*
 * Holds a consent component; the form is assigned after construction.
 */
package app.consent;

public final class ConsentHolder {
    public final ConsentComponent config;
    public KeyValue form;

    public ConsentHolder(ConsentComponent config) {
        this.config = config;
    }
}
