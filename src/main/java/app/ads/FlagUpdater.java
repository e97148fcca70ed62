/*
 * Reacts to a string map from a web view by setting an enabled state, a flag and a float on shared
 * referrer info, then pushes the enabled state to the view. Keys and expected values come from
 * decodeString.
 */
package app.ads;

import java.util.Map;

public final class FlagUpdater implements EventListener3 {

    public final ReferrerInfo2 referrerInfo;

    public FlagUpdater(ReferrerInfo2 referrerInfo) {
        this.referrerInfo = referrerInfo;
    }

    @Override
    public final void handle(Object webView, Map map) {
        String enabledKey = Strings.Strings.decodeString("");
        AdWebView view = (AdWebView) webView;
        
        String expectedEnabled = Strings.Strings.decodeString("");

        Object enabledValue = map.get(enabledKey);
        // Compared with the expected text on the left, so a missing entry gives false.
        boolean enabled = expectedEnabled.equals(enabledValue);

        String flagKey = Strings.Strings.decodeString("");
        boolean flag = Strings.Strings.decodeString("").equals(map.get(flagKey));
        // Stays 0 when the key is missing or the text fails to parse; a parse failure is logged
        // and not rethrown.
        float f = 0.0f;
        
        String key = Strings.Strings.decodeString("");
        
        try {
            if (map.get(key) != null) {
                f = Float.parseFloat((String) map.get(Strings.Strings.decodeString("")));
            }
        } catch (NumberFormatException e) {
            AdLog.logException(Strings.Strings.decodeString(""), e);
        }
        
        ReferrerInfo2 info = this.referrerInfo;
        // Enabled is stored and ready is set to true under one lock, so readers holding the same
        // lock never see ready without the new enabled value.
        synchronized (info) {
            info.enabled = enabled;
            info.ready.set(true);
        }
        
        ReferrerInfo2 info2 = this.referrerInfo;
        // Flag and value go under a second lock, so they can land after ready is already true.
        synchronized (info2) {
            info2.flag = flag;
            info2.value = f;
        }

        view.setFlag(enabled);
    }
}
