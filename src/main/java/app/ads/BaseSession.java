/*
 * Abstract session base that passes 2 to BaseBuilder and requires subclasses to supply a tracker,
 * an interstitial controller, primary info and a settings component.
 */
package app.ads;

public abstract class BaseSession extends BaseBuilder {

    public BaseSession() {
        super(2);
    }

    public abstract SessionTracker getTracker();
    public abstract InterstitialController getInterstitialController();
    public abstract PrimaryInfo getPrimaryInfo();
    public abstract AdComponent getSettings();
}
