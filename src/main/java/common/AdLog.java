package common;

import android.content.Intent;
import android.net.Uri;

import app.measurement.StringDecoder;
import app.tagged.TaggedValue;

import com.cyrito.ui.home.more.uninstall.StartUninstallAppPage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The uninstall page's row click: asks the system to uninstall the app and waits for the result. */
public final class AdLog implements Function1<TaggedValue, Unit> {
    public final StartUninstallAppPage page;

    public AdLog(StartUninstallAppPage page) {
        this.page = page;
    }

    @Override
    public Unit invoke(TaggedValue app) {
        if (!this.page.uninstallPending && this.page.uninstallLauncher != null) {
            this.page.uninstallPending = true;
            this.page.filterText = app.tag;
            // The system's uninstall page for the app
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), true);
            intent.setData(Uri.fromParts(StringDecoder.decode(""), app.tag, null));
            this.page.uninstallLauncher.launch(intent);
        }
        return Unit.INSTANCE;
    }
}
