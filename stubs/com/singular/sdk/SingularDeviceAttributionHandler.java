// Stand-in for the Singular SDK's device attribution callback: the app's handler of the attribution data.
package com.singular.sdk;

import java.util.Map;

public interface SingularDeviceAttributionHandler {
    void onDeviceAttributionInfoReceived(Map<String, Object> attributionInfo);
}
