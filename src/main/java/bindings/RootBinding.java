package bindings;

import android.view.View;

/** A view binding: the root view of the layout that it binds. */
public interface RootBinding {
    View getRoot();
}
