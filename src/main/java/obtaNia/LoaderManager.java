/*
 * Abstract entry point whose create factory builds the implementation from an owner that is both a
 * siE_2 and a ViewModelStoreOwner, passing along that owner's view model store.
 */
package obtaNia;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.siE_2;

import java.io.PrintWriter;

public abstract class LoaderManager {
    @Deprecated
    public abstract void dump(String str, PrintWriter printWriter);

    @NonNull
    public static <T extends siE_2 & ViewModelStoreOwner> LoaderManager create(@NonNull T t) {
        return new LoaderManagerImpl(t, t.getViewModelStore());
    }
}
