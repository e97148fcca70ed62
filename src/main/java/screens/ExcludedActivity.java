package screens;

/** A page that the app's activity tracker does not count as the app being in the foreground. */
public interface ExcludedActivity {
}
