/*
 * Groups an executor wrapper, a form loader and a logger in final fields set once at construction.
 */
package app.consent;

public final class ConsentDependencies {
    public final ExecutorWrapper executor;
    public final FormLoader formLoader;
    public final com.google.android.gms.internal.consent_sdk.e0nA logger;

    public ConsentDependencies(ExecutorWrapper executor, FormLoader formLoader, com.google.android.gms.internal.consent_sdk.e0nA logger) {
        this.executor = executor;
        this.formLoader = formLoader;
        this.logger = logger;
    }
}
