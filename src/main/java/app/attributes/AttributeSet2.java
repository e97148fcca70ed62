/*
 * Builds display text from attribute pairs written as key/value and separated by spaces. The
 * constructor fixes the text of its own pairs once, while getText adds whatever pairs the store's
 * set holds at call time. The store part can therefore change between calls, but the constructor
 * part cannot.
 */
package app.attributes;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class AttributeSet2 implements Labeled {
    public final String text;
    public final AttributeStore store;

    @Override
    public final String getText() {
        AttributeStore attributeStore = this.store;
        Set set;
        synchronized ((Set) attributeStore.holder) {
            set = Collections.unmodifiableSet((Set) attributeStore.holder);
        }
        // With no store pairs the fixed text is returned alone, so no trailing space appears.
        if (set.isEmpty()) {
            return this.text;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.text);
        sb.append(' ');
        AttributeStore attributeStore2 = this.store;
        Set set2;
        synchronized ((Set) attributeStore2.holder) {
            set2 = Collections.unmodifiableSet((Set) attributeStore2.holder);
        }
        // Example: constructor pairs {os/android} and store pairs {lang/en} give "os/android
        // lang/en".
        sb.append(join(set2));
        return sb.toString();
    }

    public AttributeSet2(Set<AttributePair> set, AttributeStore attributeStore) {
        this.text = join(set);
        this.store = attributeStore;
    }

    /**
     * Order follows the set's iterator. An empty set gives an empty string, and a space goes only
     * between pairs, never after the last.
     */
    public static String join(Set<AttributePair> set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            AttributePair attributePair = (AttributePair) it.next();
            sb.append(attributePair.getKey());
            sb.append('/');
            sb.append(attributePair.getValue());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
