/*
 * Unsafe compare-and-set on an object field that retries while the field still equals expected, so
 * only a real change of value returns false.
 */
package app.ads;

import sun.misc.Unsafe;

public final class CasHelper {
   public static boolean compareAndSet(Unsafe unsafe, Object target, long offset, Object expected, Object update) {
      do {
         if (unsafe.compareAndSwapObject(target, offset, expected, update)) {
            return true;
         }
      } while (unsafe.getObject(target, offset) == expected);

      return false;
   }
}
