package back;

import android.view.View;

import com.cyrito.ui.about.StartAboutAppPage;

/** The about page's clicks: 0 goes back, 1 counts a tap on the logo. */
public final class BackClickListener implements View.OnClickListener {
    public final StartAboutAppPage page;
    public final int kind;

    public BackClickListener(StartAboutAppPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.page.onBackPressed();
                break;
            default:
                this.page.pageIndex++;
                break;
        }
    }
}
