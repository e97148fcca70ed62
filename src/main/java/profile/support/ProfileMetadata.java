/*
 * Holds a source path, profile name, offset, counts, sizes and an index map. Only cursor, count
 * and sizes can change after construction, and cursor starts at 0.
 */
package profile.support;

import androidx.annotation.NonNull;

import java.util.TreeMap;

public final class ProfileMetadata {
  public long cursor;
    public final int flags;
    public final long offset;
    public final int sizeHint;
  @NonNull
  public final String sourcePath;
  @NonNull
  public final String profileName;
  @NonNull
  public final TreeMap<Integer, Integer> indexMap;
    public int count;
  @NonNull
  public int[] sizes;

  public ProfileMetadata(@NonNull String sourcePath, @NonNull String profileName, long offset,
      int count, int sizeHint, int flags, @NonNull int[] sizes, @NonNull TreeMap indexMap) {
    this.sourcePath = sourcePath;
      this.profileName = profileName;
      this.offset = offset;
    this.cursor = 0L;
      this.count = count;
      this.sizeHint = sizeHint;
      this.flags = flags;
    this.sizes = sizes;
    this.indexMap = indexMap;
  }
}
