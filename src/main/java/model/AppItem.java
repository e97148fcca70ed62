package model;

/** An installed app on the notification block list and whether its notifications are blocked. */
public final class AppItem {
    public final String packageName;
    public boolean enabled;

    public AppItem(String packageName, boolean enabled) {
        this.packageName = packageName;
        this.enabled = enabled;
    }
}
