package app.listeners;

import android.view.View;

import com.cyrito.ui.home.StartHomePage;

public final class HomeClickListener implements View.OnClickListener {
    public static final HomeClickListener INSTANCE = new HomeClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = StartHomePage.index;
    }
}
