package app.ads;

import java.util.Arrays;
import java.util.Random;

public final class PermutationWithInsertions {
    public final int[] permutation;
    public final Random random;
    // inverse permutation: permutation[inverse[i]] == i and inverse[permutation[i]] == i.
    public final int[] inverse;

    public PermutationWithInsertions(int[] permutation, Random random) {
        this.permutation = permutation;
        this.random = random;

        this.inverse = new int[permutation.length];
        for (int i = 0; i < permutation.length; ++i) this.inverse[permutation[i]] = i;
    }

    /**
     * Returns a new order of `this+howMany` elements with `howMany` new elements inserted at random
     * locations. Existing non-negative entries are shifted up by `howMany`; the new elements take the
     * values 0 to `howMany - 1` in random order.
     */
    public final PermutationWithInsertions insertRandom(int howMany) {
        // indexes of the inserted elements after insertion; so 0 means inserted in the
        // beginning, and n means inserted  _after_ n elements.
        int[] newIndexes = new int[howMany];
        int[] newInverse = new int[howMany];

        // use Knuth's random shuffle algorithm
        for (int i = 0; i < howMany; ++i) {
            newIndexes[i] = random.nextInt(permutation.length + 1);
            int j = random.nextInt(i + 1);
            newInverse[i] = newInverse[j];
            newInverse[j] = i;
        }

        Arrays.sort(newIndexes);

        int[] p = new int[permutation.length + howMany];

        int newIdx = 0, oldIdx = 0;
        for (int i = 0; i < permutation.length + howMany; ++i) {
            if (newIdx < howMany && oldIdx == newIndexes[newIdx]) {
                // add a "new" element
                p[i] = newInverse[newIdx++];
            } else {
                int e = permutation[oldIdx++];
                // add an "old" element
                p[i] = e >= 0 ? e + howMany : e;
            }
        }

        return new PermutationWithInsertions(p, new Random(random.nextLong()));
    }
}
