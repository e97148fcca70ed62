/*
 * A CallbackSet built directly from the given Set, adding nothing to its parent.
 */
package app.ads;

import java.util.Set;

public final class SetBackedCollection extends CallbackSet {
	public SetBackedCollection(Set set) {
		super(set);
	}
}
