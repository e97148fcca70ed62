/*
 * Runs one of seven unrelated jobs on a single target chosen by kind: resetting a change tracker,
 * firing a statement's query callback, starting a media codec, passing a new object built from an
 * activity to a fragment activity, clearing or refreshing a page, syncing a proxy-notification
 * setting, or finishing an action request. The whole switch sits in one try. Any Throwable,
 * including a checked IOException from closing the tracker's statement, therefore leaves run
 * unchanged through sneakyThrow.
 */
package app.work;

import messaging.ActionEntry;
import messaging.MessagingPreferences;
import messaging.ProxyNotifications;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaCodec;
import android.os.BaseBundle;
import android.os.Build;

import app.measurement.StringTable;
import com.cyrito.core.ad.impl.adtype.initialization.iron.IronPlatform$init$1$1;
import com.cyrito.ui.home.main.appprocess.StartAppProcessListPage;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.Closeable;
import java.util.Arrays;

public final class MultiTaskRunnable implements Runnable {
   public final int kind;
   public final Object target;

   public MultiTaskRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      try {
         switch (this.kind) {
            case 0: {
               ChangeTracker tracker = (ChangeTracker) this.target;
               // The tracker lock is taken first and the table-state lock inside it, so other code
               // that holds both must take them in the same order to avoid deadlock.
               synchronized (tracker.lock) {
                  tracker.initialized = false;
                  ChangeTracker.TableStates tableStates = tracker.tableStates;
                  synchronized (tableStates) {
                     // Every trigger flag is cleared and needsSync is set while holding the
                     // table-state monitor, so code synchronized on that monitor sees both changes
                     // together.
                     Arrays.fill(tableStates.triggers, false);
                     tableStates.needsSync = true;
                  }
                  Closeable statement = tracker.statement;
                  // The statement is null-checked before closing. Its close may throw IOException,
                  // which the outer catch rethrows as is.
                  if (statement != null) {
                     statement.close();
                  }
               }
               return;
            }
            case 1: {
               CallbackStatement statement = (CallbackStatement) this.target;
               statement.queryCallback.e0nA();
               return;
            }
            case 2:
               ((MediaCodec) this.target).start();
               return;
            case 3: {
               Activity activity = (Activity) this.target;
               // Activities of any other type are ignored without error.
               if (activity instanceof androidx.fragment.app.siE_2) {
                  ((androidx.fragment.app.siE_2) activity).Faw5v.e0nA(new IronPlatform$init$1$1(activity));
               }
               return;
            }
            case 4: {
               StartAppProcessListPage page = (StartAppProcessListPage) this.target;
               // A finished page has all child views removed from its binding's root instead of
               // being refreshed.
               if (page.finished) {
                  page.getBinding().getRoot().removeAllViews();
               } else {
                  page.refresh();
               }
               return;
            }
            case 5: {
               Context context = ((FirebaseMessaging) this.target).context;
               Context applicationContext = context.getApplicationContext();
               // The preferences come from the application context when there is one, else from
               // the messaging context itself. The whole job is skipped when the stored boolean
               // flag is true.
               if (!(applicationContext == null ? context : applicationContext)
                       .getSharedPreferences(MessagingPreferences.PREFS_NAME, 0)
                       .getBoolean(StringTable.get(""), false)) {
                  // Enabled unless the manifest metadata says otherwise.
                  boolean enabled;
                  try {
                     Context appContext = context.getApplicationContext();
                     PackageManager packageManager = appContext.getPackageManager();
                     if (packageManager != null) {
                        // Flag 128 is PackageManager.GET_META_DATA, which is required for the
                        // metaData bundle to be filled in.
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 128);
                        if (applicationInfo != null) {
                           BaseBundle metaData = applicationInfo.metaData;
                           if (metaData != null) {
                              String metadataKey = ProxyNotifications.METADATA_KEY;
                              // Enabled falls back to true whenever the package manager,
                              // application info, metadata or key is missing, or the lookup fails.
                              // For example, metadata without the key gives true, while the key
                              // set to false gives false.
                              if (metaData.containsKey(metadataKey)) {
                                 enabled = applicationInfo.metaData.getBoolean(metadataKey);
                              } else {
                                 enabled = true;
                              }
                           } else {
                              enabled = true;
                           }
                        } else {
                           enabled = true;
                        }
                     } else {
                        enabled = true;
                     }
                  } catch (PackageManager.NameNotFoundException e) {
                     enabled = true;
                  }
                  // Below API 29 only an already completed task is created. From 29 on, the
                  // computed flag goes to ProxyNotifications together with a fresh task source.
                  // Neither task is returned or awaited here.
                  if (Build.VERSION.SDK_INT < 29) {
                     Tasks.forResult(null);
                  } else {
                     TaskCompletionSource<Void> source = new TaskCompletionSource<>();
                     ProxyNotifications.setEnabled(context, enabled, source);
                     source.getTask();
                  }
               }
               return;
            }
            default: {
               ActionEntry.Request request = (ActionEntry.Request) this.target;
               StringTable.get("");
               StringTable.get("");
               request.intent.getAction();
               StringTable.get("");
               // Finishing comes last, so an exception from reading the intent's action skips it
               // and propagates through the outer catch.
               request.finish();
               return;
            }
         }
      } catch (Throwable throwable) {
         // sneakyThrow always throws, so this throw never completes; it only lets the branch end
         // as far as the compiler is concerned.
         throw sneakyThrow(throwable);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original Throwable is thrown with its own type
      // and no wrapping.
      throw (T) thrown;
   }
}
