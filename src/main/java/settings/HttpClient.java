package settings;

/** The client that fetches the app's remote settings. */
public final class HttpClient {
    public static final HttpClient INSTANCE = new HttpClient();
}
