/*
 * Declares one method that computes a List of batches from an int, a Partition and an int array.
 */
package app.ads;

import java.util.List;

public abstract interface PartitionSelector {

    public abstract List computeBatches(int outOfWkDays, Partition email, int[] wkdayFreq);
}
