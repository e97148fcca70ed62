package consent;

/** Told when the user taps the consent view. */
public interface ConsentCallbacks {
    void onConsentClick();
}
