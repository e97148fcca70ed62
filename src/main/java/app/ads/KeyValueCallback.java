/*
 * Callback receiving one key and its possibly null value per call.
 */
package app.ads;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface KeyValueCallback {

	void onEntry(String key, @Nullable String value);

}
