/*
 * Adds a nested bundle to the given Bundle only while the AdFlags.taskInfo flag is true; otherwise
 * writeSignals leaves it untouched. The nested bundle holds the class name of the top activity of
 * the running task, a sub-bundle with two ints taken from the zzq config, and, when the list is
 * non-empty, the signals as a Parcelable array.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.zzt;

import common.EncodedStrings;

import java.util.List;

public final class TaskInfoSignals implements BundleConsumer {
    public final Context context;
    public final zzq adConfig;
    public final List signals;

    public TaskInfoSignals(Context context, zzq adSize, 
    List list) {
        this.context = context;
        this.adConfig = adSize;
        this.signals = list;
    }

    @Override
    public final void writeSignals(Object object) {
        Bundle signalsBundle = (Bundle) object;
        Bundle bundle2;
        if (((Boolean) AdFlags.taskInfo.get()).booleanValue()) {
            bundle2 = new Bundle();
            zzt.zzp();
            Context context2 = this.context;
            String string2 = null;
            
            try {
                Object object2 = context2.getSystemService(EncodedStrings.decodeString(""));
                if (object2 != null) {
                    ActivityManager.RunningTaskInfo runningTaskInfo;
                    ComponentName componentName;
                    List list = ((ActivityManager)object2)
                                                    .getRunningTasks(1);
                    // A null or empty list, a null task or a null top activity leaves the name
                    // null, which is still stored under its key.
                    if (list != null && !list.isEmpty() && 
                            (runningTaskInfo = (ActivityManager.RunningTaskInfo)list.get(0)) != null && 
                            (componentName = runningTaskInfo.topActivity) != null) {
                        string2 = componentName.getClassName();
                    }
                }
            }
            catch (Exception e) {
                // Without task access the top activity stays unknown.
            }
            bundle2.putString(EncodedStrings.decodeString(""), string2);
            Bundle bundle3 = new Bundle();
            int n = this.adConfig.zze;
            bundle3.putInt(EncodedStrings.decodeString(""), n);
            int n2 = this.adConfig.zzb_2;
            bundle3.putInt(EncodedStrings.decodeString(""), n2);
            bundle2.putBundle(EncodedStrings.decodeString(""), bundle3);
            // An empty list adds no array entry at all rather than an empty array.
            if (!this.signals.isEmpty()) {
                List list = this.signals;
                // Every element must be Parcelable, or toArray throws ArrayStoreException.
                Parcelable[] arrparcelable = (Parcelable[])list.toArray(new Parcelable[list.size()]);
                bundle2.putParcelableArray(EncodedStrings.decodeString(""), arrparcelable);
            }
            // The nested bundle is attached only after all its entries are filled.
            signalsBundle.putBundle(EncodedStrings.decodeString(""), bundle2);
            return;
        }
    }
}
