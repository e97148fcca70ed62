/*
 * A stateless click listener whose onClick does nothing; INSTANCE lets every caller share one
 * object.
 */
package app.listeners;

import android.view.View;

public final class HomeClickListener implements View.OnClickListener {
    public static final HomeClickListener INSTANCE = new HomeClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
