package app.storage;

/** Where the app's stored preferences are kept. */
public interface StorageService {
    Store getStore();

    interface Store {
        // The stored text under the key, empty where there is none
        String getString(String key);
    }
}
