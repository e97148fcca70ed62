/*
 * Factory for CheckedTask. Only the context and executor are obtained through supplier calls. The
 * checker and runnable are read straight from the module fields of concrete provider types, so
 * those two suppliers must be exactly those classes.
 */
package app.ads;

import java.util.concurrent.Executor;

public final class TaskFactory implements ParamsSupplier {
    public final ValueSupplier7 contextProvider;
    public final ValueSupplier7 schedulerProvider;
    public final ValueSupplier7 runnableProvider;
    public final ValueSupplier7 executorProvider;

    @Override
    public final Object get() {
        AdContext context = ((ContextProvider) this.contextProvider).get();
        // The checker is read from the module field rather than through get(), and it must pass
        // Guards.checkPresent before the task is built.
        ResultChecker checker = (ResultChecker) ((CheckerModuleProvider) this.schedulerProvider).module.checker;
        Guards.checkPresent(checker);
        // This cast fails with ClassCastException if any other ValueSupplier7 implementation is
        // passed in.
        Runnable runnable = (Runnable) ((RunnableModuleProvider) this.runnableProvider).module.task;
        Executor executor = (Executor) this.executorProvider.get();
        return new CheckedTask(context, checker, runnable, executor);
    }

    public TaskFactory(ValueSupplier7 contextProvider2, ValueSupplier7 schedulerProvider2, ValueSupplier7 runnableProvider2, ValueSupplier7 executorProvider2) {
        this.contextProvider = contextProvider2;
        this.schedulerProvider = schedulerProvider2;
        this.runnableProvider = runnableProvider2;
        this.executorProvider = executorProvider2;
    }

}
