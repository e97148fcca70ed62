package app.tallalia;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.Intent;

import com.cyrito.ui.app.permission.StartGuideGetPermissionPage;
import com.cyrito.ui.app.permission.data.PermissionType;
import com.cyrito.ui.home.main.newjunk.StartNewTallaLiaPage;

public final class PermissionGuideLauncher implements Runnable {

    public final StartNewTallaLiaPage page;

    public final String source;

    public PermissionGuideLauncher(StartNewTallaLiaPage startNewTallaLiaPage, String str) {
        this.page = startNewTallaLiaPage;
        this.source = str;
    }

    @Override
    public final void run() {
        Context context = this.page;
        String str = this.source;
        context.startActivity(new Intent(context, StartGuideGetPermissionPage.class)
                .putExtra(StringDecoder.decodeString(""), PermissionType.STORAGE)
                .putExtra(StringDecoder.decodeString(""), str));
    }
}
