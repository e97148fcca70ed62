/*
 * Finds the sun.misc.Unsafe instance by scanning the static fields declared on Unsafe. It is
 * written as a PrivilegedExceptionAction so a caller can run it under
 * AccessController.doPrivileged.
 */
package app.ads;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeFinder implements PrivilegedExceptionAction {
    @Override
   public final Object run() throws Exception {
      Field[] fieldList = Unsafe.class.getDeclaredFields();
      int length = fieldList.length;
      for(int i = 0; i < length; ++i) {
         Field f = fieldList[i];
         // Each field is made accessible before it is read, since the fields need not be public.
         f.setAccessible(true);
         Object obj = f.get(null);
         Class<Unsafe> cls = Unsafe.class;
         if (cls.isInstance(obj)) {
            return cls.cast(obj);
         }
      }
      // Returns null when no declared field holds an Unsafe instance.
      return null;
   }
}
