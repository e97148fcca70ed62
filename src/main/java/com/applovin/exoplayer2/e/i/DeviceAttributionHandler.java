package com.applovin.exoplayer2.e.i;

import com.cyrito.event.SingularHelper;
import com.singular.sdk.SingularDeviceAttributionHandler;

import java.util.Map;

/** The attribution start's device attribution handler: the attribution data goes to SingularHelper.init. */
public final class DeviceAttributionHandler implements SingularDeviceAttributionHandler {
    public static final DeviceAttributionHandler INSTANCE = new DeviceAttributionHandler();

    @Override
    public final void onDeviceAttributionInfoReceived(Map<String, Object> attributionInfo) {
        SingularHelper.init(attributionInfo);
    }
}
