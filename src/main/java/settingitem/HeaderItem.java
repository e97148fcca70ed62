package settingitem;

/** A settings section header. */
public final class HeaderItem {
    public final int title;

    public HeaderItem(int title) {
        this.title = title;
    }
}
