package app.ads;

import android.view.View;

/**
 * Single-method interface through which an implementation supplies a View on request.
 */
public interface ViewProvider {
    View getView();
}
