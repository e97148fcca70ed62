/*
 * When called, snapshots memory figures into a Bundle and returns it wrapped in a BundleConsumer2.
 * Dalvik, native and other page figures are added only when the memory flag is on. The Runtime
 * heap figures and one counter value are added on every call.
 */
package app.ads;

import android.os.Bundle;
import android.os.Debug;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.Callable;

public final class MemoryInfoCollector implements Callable {
   public static final MemoryInfoCollector INSTANCE = new MemoryInfoCollector();

   public final Object call() {
      Bundle bundle = new Bundle();
      if (((Boolean)zzba.zzc().e0nA(AdSettingsKt.MEMORY_FLAG)).booleanValue()) {
         Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
         // Debug.getMemoryInfo fills the object in place with values in kilobytes. Each value is
         // then stored as a decimal string rather than an int.
         Debug.getMemoryInfo(memoryInfo);
         bundle.putString(Strings.decodeString(""), Integer.toString(memoryInfo.dalvikPrivateDirty));
         bundle.putString(Strings.decodeString(""), Integer.toString(memoryInfo.dalvikPss));
         bundle.putString(Strings.decodeString(""), Integer.toString(memoryInfo.dalvikSharedDirty));
         bundle.putString(Strings.decodeString(""), Integer.toString(memoryInfo.nativePrivateDirty));
         bundle.putString(Strings.decodeString(""), Integer.toString(memoryInfo.nativePss));
         bundle.putString(Strings.decodeString(""), Integer.toString(memoryInfo.nativeSharedDirty));
         bundle.putString(Strings.decodeString(""), Integer.toString(memoryInfo.otherPrivateDirty));
         bundle.putString(Strings.decodeString(""), Integer.toString(memoryInfo.otherPss));
         bundle.putString(Strings.decodeString(""), Integer.toString(memoryInfo.otherSharedDirty));
      }

      // These Runtime values are bytes for the Java heap. Free and total describe the heap as it
      // is now, and max is the limit it may grow to.
      Runtime runtime = Runtime.getRuntime();
      bundle.putLong(Strings.decodeString(""), runtime.freeMemory());
      bundle.putLong(Strings.decodeString(""), runtime.maxMemory());
      bundle.putLong(Strings.decodeString(""), runtime.totalMemory());
      // ZM7k is read at call time, so each snapshot records its value at that moment, whatever the
      // memory flag says.
      bundle.putInt(Strings.decodeString(""), zzt.zzo().ZM7k.get());
      return new BundleConsumer2(bundle);
   }
}
