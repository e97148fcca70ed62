// Stand-in for Firebase Remote Config (not served by the registry), under the app's renamed package: one set of
// values and the time it was fetched.
package configdefaults;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DefaultsContainer {
    public static final Date DEFAULT_DATE = new Date(0L);
    // The name the set's values go under
    public static final String DEFAULTS_KEY = "configs";
    public final JSONObject configs;
    public final Date fetchTime;
    public final JSONArray abtExperiments;
    public final JSONObject personalization;

    public DefaultsContainer(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalization) throws JSONException {
        this.configs = configs;
        this.fetchTime = fetchTime;
        this.abtExperiments = abtExperiments;
        this.personalization = personalization;
    }
}
