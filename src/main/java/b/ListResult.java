package b;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

/** The app's base activity: the pages observe its lifecycle. */
public abstract class ListResult extends AppCompatActivity {
    public final Lifecycle lifecycleRegistry = getLifecycle();
}
