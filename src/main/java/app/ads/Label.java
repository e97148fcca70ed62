/*
 * Three shared labels built from constant strings; others can be created freely. toString returns
 * the wrapped string unchanged, so a Label prints as its value.
 */
package app.ads;

public final class Label {
    public static final Label FIRST = new Label(Constants.Strings.get(""));
    public static final Label SECOND = new Label(Constants.Strings.get(""));
    public static final Label THIRD = new Label(Constants.Strings.get(""));
    public final String value;

    public Label(String wrapped) {
        this.value = wrapped;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
