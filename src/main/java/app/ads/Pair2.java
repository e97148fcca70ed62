/*
 * Holds two InitParams in final fields and compares by value. Two pairs are equal only when their
 * first elements are equal and their second elements are equal, in that order.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class Pair2  {

  public final InitParams first;
  public final InitParams second;

  public Pair2(InitParams initParams1, InitParams initParams2) {
    first = initParams1;
    second = initParams2;
  }

  @Override
  public final boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    Pair2 that = (Pair2) obj;
    return first.equals(that.first) && second.equals(that.second);
  }

  @Override
  public final int hashCode() {
    // The multiplier makes order matter. For example, hashes 2 and 5 give 31*2+5 = 67, while the
    // swapped pair gives 31*5+2 = 157.
    return 31 * first.hashCode() + second.hashCode();
  }

  @Override
  public final String toString() {
    String firstString = first.toString();
    // When both elements are equal, only the first is printed, so a pair of identical values
    // prints as a single item between the delimiters.
    String secondString = first.equals(second) ? "" : Strings.decodeString("Ypo=").concat(second.toString());
    return Strings.decodeString("kQ==")
        + firstString
        + secondString
        + Strings.decodeString("kw==");
  }

}
