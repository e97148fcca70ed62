/*
 * Maps an AppSetIdInfo result to a ready AppSetIdValue of its id and scope; a null input gives a
 * null id with scope -1. One stateless INSTANCE is shared.
 */
package app.ads;

import com.google.android.gms.appset.AppSetIdInfo;

public final class AppSetIdMapper implements AsyncResponseHandler {
    public static final AppSetIdMapper INSTANCE = new AppSetIdMapper();

    @Override
    public final ExecutableFuture handle(Object obj) {
        AppSetIdInfo appSetIdInfo = (AppSetIdInfo) obj;
        return appSetIdInfo == null ? com.google.android.gms.internal.ads.zuehF_2.ZM7k(new AppSetIdValue(null, -1)) : com.google.android.gms.internal.ads.zuehF_2.ZM7k(new AppSetIdValue(appSetIdInfo.getId(), appSetIdInfo.getScope()));
    }
}
