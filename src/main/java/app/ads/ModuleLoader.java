/*
 * Loads a class from a file set through DexClassLoader, creates an instance reflectively, and
 * keeps the resulting ReflectiveCaller as the current module. tryLoad drives the flow. It calls
 * load, which checks a static cache by entry key, verifies the file and loads the class. It then
 * builds the instance, checks the caller's boolean and int results, swaps the caller in under lock
 * while releasing the previous one, and logs elapsed time on success or failure. getModule reads
 * the current module under the same lock.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfjm;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.HashMap;

public final class ModuleLoader {
   /**
    * Static, so a class loaded under a key by any instance is reused by all instances.
    */
   public static final HashMap loadedClasses = new HashMap<>();
   /**
    * Guards reads and writes of module; load synchronizes on the instance itself instead.
    */
   public final Object lock = new Object();
   @Nullable
   public ReflectiveCaller module;
   public final Context context;
   public final SignalCollector5 signalCollector;
   public final TaskLogger logger;
   public final ErrorCodes verifier;

   public ModuleLoader(@NonNull Context context, @NonNull SignalCollector5 signalCollector, @NonNull TaskLogger logger, @NonNull ErrorCodes verifier) {
      this.context = context;
      this.signalCollector = signalCollector;
      this.logger = logger;
      this.verifier = verifier;
   }

   /**
    * A cached class is returned without being verified again; otherwise verification must pass
    * before any code is loaded, and a false result or a GeneralSecurityException both raise zzfjm
    * 2026.
    */
   public final synchronized Class load(@NonNull LazyFileBytes files) throws zzfjm {
      String s = ((CacheEntry)files.tag).getKey();
      HashMap hashMap = loadedClasses;
      Class cached = (Class)hashMap.get(s);
      if (cached != null) {
         return cached;
      } else {
         try {
            if (!this.verifier.verify((File)files.key)) {
               throw new zzfjm(2026, Strings.decodeString(""));
            }
         } catch (GeneralSecurityException e) {
            throw new zzfjm(2026, e);
         }

         try {
            // optimizedDir is created on demand and passed as the DexClassLoader output directory.
            File file = (File)files.optimizedDir;
            if (!file.exists()) {
               file.mkdirs();
            }

            // The app's class loader is the parent, so classes it already has are resolved there
            // first.
            Class loaded = new DexClassLoader(((File)files.key).getAbsolutePath(), file.getAbsolutePath(), null, this.context.getClassLoader())
               .loadClass(Strings.decodeString(""));
            // Caching happens only after a successful load, so a failed load is tried again on the
            // next call.
            hashMap.put(s, loaded);
            return loaded;
         } catch (ClassNotFoundException | SecurityException | IllegalArgumentException e) {
            // Class-loading errors map to 2008; other exceptions propagate to tryLoad, which logs
            // them as 4010.
            throw new zzfjm(2008, e);
         }
      }
   }

   @Nullable
   public final ReflectiveCaller getModule() {
      synchronized (this.lock) {
         return this.module;
      }
   }

   /**
    * Returns true only after the module is loaded, constructed, passes both checks and is
    * installed; each failure path logs a code with the elapsed time and returns false.
    */
   public final boolean tryLoad(@NonNull LazyFileBytes files) {
      long startMillis = System.currentTimeMillis();

      // Each break leaves this labeled block and falls through to return false.
      failed: {
         Class moduleClass;
         try {
            moduleClass = this.load(files);
         } catch (zzfjm e) {
            // zzfjm failures log their own R value; any other exception logs 4010.
            this.logger.logError(e.R, System.currentTimeMillis() - startMillis, e);
            break failed;
         } catch (Exception e) {
            this.logger.logError(4010, System.currentTimeMillis() - startMillis, e);
            break failed;
         }

         Object instance;
         try {
            // The module class must declare a constructor with exactly these six parameter types;
            // otherwise the lookup throws and the attempt logs 2004.
            java.lang.reflect.Constructor constructor = moduleClass.getDeclaredConstructor(
               Context.class, String.class, byte[].class, Object.class, Bundle.class, Integer.TYPE
            );
            instance = constructor.newInstance(
               this.context,
               Strings.decodeString(""),
               files.readBytes(),
               null,
               new Bundle(),
               2
            );
         } catch (Exception e) {
            try {
               // Wraps any construction failure as zzfjm 2004 so it is logged through the zzfjm
               // branch.
               throw new zzfjm(2004, e);
            } catch (zzfjm wrapped) {
               this.logger.logError(wrapped.R, System.currentTimeMillis() - startMillis, wrapped);
               break failed;
            } catch (Exception other) {
               this.logger.logError(4010, System.currentTimeMillis() - startMillis, other);
               break failed;
            }
         }

         try {
            ReflectiveCaller caller = new ReflectiveCaller(instance, files, this.signalCollector, this.logger);
            // callBoolean must return true (otherwise 4000), and callInt must return 0 (otherwise
            // 4001 with the status appended to the message), before the module replaces the
            // current one.
            boolean ready = caller.callBoolean();
            if (!ready) {
               throw new zzfjm(4000, Strings.decodeString(""));
            }

            int status = caller.callInt();
            if (status != 0) {
               StringBuilder stringBuilder = new StringBuilder();
               stringBuilder.append(Strings.decodeString(""));
               stringBuilder.append(status);
               throw new zzfjm(4001, stringBuilder.toString());
            }

            // The previous module is released and replaced within one hold of the lock, so
            // getModule returns either the old caller or the new one.
            synchronized (this.lock) {
               ReflectiveCaller previous = this.module;
               if (previous != null) {
                  try {
                     previous.release();
                  } catch (zzfjm e) {
                     // A release failure is logged with -1 as the duration and does not stop the
                     // new module from being installed.
                     this.logger.logError(e.R, -1L, e);
                  }
               }

               this.module = caller;
            }
         } catch (zzfjm e) {
            this.logger.logError(e.R, System.currentTimeMillis() - startMillis, e);
            break failed;
         } catch (Exception e) {
            this.logger.logError(4010, System.currentTimeMillis() - startMillis, e);
            break failed;
         }

         // Success is logged as 3000, with the total time measured from the start of loading.
         this.logger.logSuccess(3000, System.currentTimeMillis() - startMillis);
         return true;
      }

      return false;
   }
}
