/*
 * Builds a registry holding four ad loaders, each kept in its own field and in one list, and
 * exposes a shared registry as INSTANCE, taken from a nested holder class during static
 * initialization.
 */
package app.ads3;

import com.cyrito.core.ad.abs.AbsAdLoader;
import com.cyrito.core.ad.impl.adtype.initialization.iron.IronPlatform;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class AdRegistry {
    public static final Companion companion = new Companion();
    public final ArrayList loaders;
    public final app.ads.loader.AdLoader2 adapterOne;
    public final componenttwo.AdComponentTwo adapterTwo;
    public final componentthree.AdComponentThree adapterThree;
    public final com.cyrito.core.ad.impl.adtype.initialization.iron.IronPlatform platform;

    public AdRegistry() {
        this.adapterOne = new app.ads.loader.AdLoader2();
        this.adapterTwo = new componenttwo.AdComponentTwo();
        this.adapterThree = new componentthree.AdComponentThree();
        this.platform = new IronPlatform();
        // List order follows the array: adapterOne, adapterTwo, adapterThree, then platform; the
        // list and fields refer to the same objects.
        this.loaders = CollectionsKt.arrayListOf(
            new AbsAdLoader[]{adapterOne, adapterTwo, adapterThree, platform}
        );
    }

    public static final class Companion {
    }

    // Holder whose initialization creates the shared registry
    public static final class Singletons {
        public static final Singletons instance = new Singletons();
        public static final AdRegistry registry = new AdRegistry();
    }

    /**
     * Reading Singletons runs its static initializer, which constructs this registry.
     */
    public static final AdRegistry INSTANCE = Singletons.registry;
}
