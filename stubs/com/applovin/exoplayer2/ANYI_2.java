// Stand-in for the R8-merged lambda holder of Firebase Remote Config (not served by the registry) that the app's
// defaults step names: jb ends that step once the defaults are stored.
package com.applovin.exoplayer2;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;

import configdefaults.DefaultsContainer;

public final class ANYI_2 {
    public static final SuccessContinuation<DefaultsContainer, Void> jb = stored -> Tasks.forResult(null);
}
