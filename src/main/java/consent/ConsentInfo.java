package consent;

/** Keeps the last consent value that was saved. */
public final class ConsentInfo {
    public static final ConsentInfo INSTANCE = new ConsentInfo();

    public volatile String value;

    public void save(String value) {
        this.value = value;
    }
}
