/*
 * Immutable holder for a name, an optional tag and an exported flag; equality is by identity.
 */
package app.rpc;

import androidx.annotation.Nullable;

public final class ComponentKey {

    public final String name;
    @Nullable
    public final String tag;
    public final boolean exported;

    public ComponentKey(String str, @Nullable String str2, boolean z) {
        this.name = str;
        this.tag = str2;
        this.exported = z;
    }
}
