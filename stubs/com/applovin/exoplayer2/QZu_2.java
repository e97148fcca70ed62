// Stand-in for the R8-merged lambda holder of Firebase Remote Config (not served by the registry) that the app's
// fetch step names: niN4 ends the fetch once its values are stored, handing on nothing.
package com.applovin.exoplayer2;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;

import configdefaults.DefaultsContainer;

public final class QZu_2 {
    public static final SuccessContinuation<DefaultsContainer, Void> niN4 = fetched -> Tasks.forResult(null);
}
