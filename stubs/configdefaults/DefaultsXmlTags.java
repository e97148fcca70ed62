// Stand-in for Firebase Remote Config (not served by the registry), under the app's renamed package: the tags of the
// bundled defaults XML: <entry><key>..</key><value>..</value></entry>.
package configdefaults;

public final class DefaultsXmlTags {
    public static final String ENTRY_TAG = "entry";
    public static final String KEY_TAG = "key";
    public static final String VALUE_TAG = "value";
}
