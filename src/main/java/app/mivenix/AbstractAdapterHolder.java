/*
 * Abstract base that keeps a thread-safe list of registered b_2 instances alongside public state
 * fields such as the active and fallback ag adapters and a logger. registerInstance appends an
 * instance to that list and, when instanceStore has been assigned, also records the instance's m
 * value in the store under a key the store derives. applyPluginData copies a mediation segment and
 * plugin type and version from global settings into one instance's b_4. Assign instanceStore
 * before registering, since instances added while it is null never get a store entry.
 */
package app.mivenix;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.ironsource.mediationsdk.L_2;
import com.ironsource.mediationsdk.ag;
import com.ironsource.mediationsdk.b_2;
import com.ironsource.mediationsdk.config.ConfigFile;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager;
import com.ironsource.mediationsdk.utils.e;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractAdapterHolder {

    public Boolean isBidding;
    public String instanceName;
    public String instanceId;
    public int retryCount;
    public boolean isInitiated = false;
    public boolean isEnabled = true;
    public boolean isLoaded;
    /**
     * CopyOnWriteArrayList lets readers iterate while other threads register instances; each add
     * copies the backing array.
     */
    public final CopyOnWriteArrayList<b_2> instances = new CopyOnWriteArrayList<>();
    public ag activeAdapter;
    public ag fallbackAdapter;
    public IronSourceLoggerManager logger = IronSourceLoggerManager.getLogger();


    /**
     * Starts null; while it stays null, registerInstance only adds to the list.
     */
    public e instanceStore = null;


    public AbstractAdapterHolder() {
        // decoded values are not used
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
    }



    public final void registerInstance(final b_2 instance) {

        // Added first, so the instance stays listed even when the store step below is skipped or
        // fails.
        instances.add(instance);

        // Read once into a local so the null check and the lock use the same object even if the
        // field is reassigned meanwhile.
        e instanceStore = this.instanceStore;
        if (instanceStore != null) {
            // Locking on the store keeps concurrent registrations from interleaving writes to its
            // a map.
            synchronized (instanceStore) {
                try {
                    // An instance whose m is 99 is listed but gets no store entry.
                    if (instance.m != 99) {
                        instanceStore.a.put(instanceStore.d(instance), instance.m);
                    }
                } catch (Exception e) {
                    instanceStore.c.logException(IronSourceLogger.IronSourceTag.INTERNAL, StringDecoder.decodeString(""), e);
                }
            }
        }
    }

    public final void applyPluginData(b_2 instance) {
        try {
            String mediationSegment = L_2.a().QZu;
            // TextUtils.isEmpty is true for null and "", so a missing segment or a null b_4 skips
            // both the log and the set.
            if (!TextUtils.isEmpty(mediationSegment) && instance.b_4 != null) {
                instance.YQutwv.log(IronSourceLogger.IronSourceTag.ADAPTER_API, instance.j() + StringDecoder.decodeString("") + mediationSegment + StringDecoder.decodeString(""), 1);
                instance.b_4.setMediationSegment(mediationSegment);
            }

            String pluginType = ConfigFile.getConfigFile().getPluginType();
            if (!TextUtils.isEmpty(pluginType)) {
                // The version is read only when a type is set, and is passed on without its own
                // emptiness check.
                String pluginVersion = ConfigFile.getConfigFile().getPluginFrameworkVersion();

                if (instance.b_4 != null) {
                    instance.b_4.setPluginData(pluginType, pluginVersion);
                }
            }

        } catch (Exception e) {
            // One try covers both steps, so any exception is logged at level 3 and never reaches
            // the caller.
            logger.log(IronSourceLogger.IronSourceTag.INTERNAL, StringDecoder.decodeString("") + e.toString(), 3);
        }
    }

}
