package parcel;

import screens.ExcludedActivity;

/** A monitor's popup page: the activity tracker leaves it out, as it does every ExcludedActivity. */
public interface ConditionalPropertyParcel extends ExcludedActivity {
}
