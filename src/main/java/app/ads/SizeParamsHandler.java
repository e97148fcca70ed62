/*
 * Handles an event by reading three integer parameters from the map and forwarding them to the ad
 * view's URL handler; when that handler is absent, nothing is forwarded.
 */
package app.ads;

import java.util.Map;

public final class SizeParamsHandler implements EventListener3 {
    /**
     * The handler keeps no state, so one shared instance serves all events.
     */
    public static final SizeParamsHandler INSTANCE = new SizeParamsHandler();

    @Override
    public final void handle(Object obj, Map map) {
        AdViewHolder adViewHolder = (AdViewHolder) obj;
        AdsConfig config = AdsConstants.DEFAULT_CONFIG;
        String str = (String) map.get(Strings.Decoder.decodeString(""));
        String str2 = (String) map.get(Strings.Decoder.decodeString(""));
        String str3 = (String) map.get(Strings.Decoder.decodeString(""));
        // A missing or non-numeric value makes parseInt throw; for example, "12", "x", "3" only
        // logs a warning, and nothing is forwarded.
        try {
            int parseInt = Integer.parseInt(str);
            int parseInt2 = Integer.parseInt(str2);
            int parseInt3 = Integer.parseInt(str3);
            AdUrlHandler adUrlHandler = adViewHolder.getAdUrlHandler();
            if (adUrlHandler != null) {
                adUrlHandler.handler.zzl(parseInt, parseInt2, parseInt3);
            }
        } catch (NumberFormatException e) {
            AdLog.warn(Strings.Decoder.decodeString(""));
        }
    }
}
