/*
 * Holds a named signal value that is either a String (type 1) or a BinderAdapter (type 2), with
 * the other value field left null.
 */
package app.ads;

public final class SignalEntry {
    public final int type;
    public final String name;
    public final String stringValue;
    public final BinderAdapter objectValue;

    public SignalEntry(String name, String Object) {
        this.type = 1;
        this.name = name;
        this.stringValue = Object;
        this.objectValue = null;
    }

    public SignalEntry(String name, BinderAdapter Object) {
        this.type = 2;
        this.name = name;
        this.stringValue = null;
        this.objectValue = Object;
    }
}
