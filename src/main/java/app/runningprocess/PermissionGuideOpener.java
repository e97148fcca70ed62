/*
 * Runnable that starts the permission guide screen from the app-process list page, passing
 * PermissionType.qZ as an extra under a decoded key.
 */
package app.runningprocess;

import app.measurement.StringTable.StringDecoder;

import android.content.Context;
import android.content.Intent;

import com.cyrito.ui.app.permission.StartGuideGetPermissionPage;
import com.cyrito.ui.app.permission.data.PermissionType;
import com.cyrito.ui.home.main.appprocess.StartAppProcessListPage;

public final class PermissionGuideOpener implements Runnable {
    public final StartAppProcessListPage page;

    public PermissionGuideOpener(StartAppProcessListPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // This assignment compiles only because the page is a Context subclass; the new activity
        // is started from that page.
        Context context = this.page;
        Intent intent = new Intent(context, StartGuideGetPermissionPage.class).putExtra(StringDecoder.decodeString(""), PermissionType.qZ);
        context.startActivity(intent);
    }
}
