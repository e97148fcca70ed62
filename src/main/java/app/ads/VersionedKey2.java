/*
 * Holds three version numbers and reports a constant type id through DisplayCutoutInfo.
 */
package app.ads;

public final class VersionedKey2 implements DisplayCutoutInfo {
   public final int major;
   public final int minor;
   public final int revision;

   public VersionedKey2(int major, int minor, int revision) {
      this.major = major;
      this.minor = minor;
      this.revision = revision;
   }

   @Override
   public final int getTypeId() {
      // This is a constant that does not depend on the three fields, so every instance returns the
      // same id.
      return 1751742049;
   }
}
