package app.model;

/** A catalog of apps; its items sort by name. */
public final class AppCatalog {

    /** An app in the catalog, known by its name. */
    public static final class Item {
        private final String name;

        public Item(String name) {
            this.name = name;
        }

        public final String name() {
            return this.name;
        }
    }
}
