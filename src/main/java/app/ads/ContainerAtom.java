/*
 * Models a node in a tree of typed atoms. Each node holds a duration, a list of leaf entries and a
 * list of nested containers, and each list is searched linearly by type code. Lookups return the
 * first match in insertion order, and toString renders the type as a four-character code next to
 * both lists.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;

public final class ContainerAtom extends TypeTag {
    public final long durationUs;
    /**
     * These are raw lists. findLeaf casts every element it reaches to DelayedTask2 and
     * findContainer to ContainerAtom, so any other element type throws ClassCastException when the
     * loop reaches it.
     */
    public final ArrayList leaves;
    public final ArrayList containers;

    public ContainerAtom(int type, long durationUs) {
        super(type);
        this.durationUs = durationUs;
        this.leaves = new ArrayList();
        this.containers = new ArrayList();
    }

    @Nullable
    public final DelayedTask2 findLeaf(int atomType) {
        int leaveSize = this.leaves.size();
        for (int i = 0; i < leaveSize; ++i) {
            DelayedTask2 currentAtom = (DelayedTask2) this.leaves.get(i);
            if (currentAtom.type == atomType) {
                return currentAtom;
            }
        }
        // No match, including an empty list, gives null, so callers must check the result before
        // using it.
        return null;
    }

    @Nullable
    public final ContainerAtom findContainer(int atomType) {
        int containerSize = this.containers.size();
        for (int i = 0; i < containerSize; ++i) {
            ContainerAtom currentAtom = (ContainerAtom) this.containers.get(i);
            if (currentAtom.value == atomType) {
                return currentAtom;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        String atomTypeString = toFourCc(this.value);
        String leavesContent = Arrays.toString(this.leaves.toArray());
        String containersContent = Arrays.toString(this.containers.toArray());
        return LogStringHelper.appendFormatted("VubUkerGu2uG", Utils2.TextBuilder.format(atomTypeString), leavesContent, "Vt3enujCsZ/L69WHbw==", containersContent);
    }
}
