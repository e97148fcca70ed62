package logo;

import android.view.View;

import com.cyrito.ui.about.StartAboutAppPage;

/** A tap on the about page's logo: counts it on the page. */
public final class LogoClickListener implements View.OnClickListener {
    public final StartAboutAppPage page;
    public final int kind;

    public LogoClickListener(StartAboutAppPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.page.pageIndex++;
    }
}
