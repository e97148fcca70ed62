package contract;

import screens.ExcludedActivity;

/** The charge monitor's popup page: the activity tracker leaves it out, as it does every ExcludedActivity. */
public interface MonitorPage extends ExcludedActivity {
}
