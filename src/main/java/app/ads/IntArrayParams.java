/*
 * Selects a single track of the group as a one-element array.
 */
package app.ads;

public final class IntArrayParams extends TrackGroupSelection {

  public IntArrayParams(Partition group, int track) {
    super(group, new int[]{track});
  }
}
