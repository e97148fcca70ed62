/*
 * Callback for an ad load that reports data loaded, cache loaded, or failure with an error pair.
 */
package com.anythink.basead.listener;

import com.anythink.basead.model.KeyValuePair;

public interface AdLoadCallback {
    void onAdDataLoaded();


    void onAdCacheLoaded();

    void onAdLoadFailed(KeyValuePair KeyValuePair);
}
