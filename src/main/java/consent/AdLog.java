package consent;

/** Steps that report a value once the settings allow it. */
public interface AdLog {

    interface Action {
        void reportIfEnabled();
    }
}
