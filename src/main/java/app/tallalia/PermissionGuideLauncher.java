/*
 * A Runnable that opens StartGuideGetPermissionPage from the given activity, passing
 * PermissionType.STORAGE and the caller's source string as extras.
 */
package app.tallalia;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyrito.ui.app.permission.StartGuideGetPermissionPage;
import com.cyrito.ui.app.permission.data.PermissionType;

public final class PermissionGuideLauncher implements Runnable {

    public final Activity page;

    public final String source;

    public PermissionGuideLauncher(Activity page, String source) {
        this.page = page;
        this.source = source;
    }

    @Override
    public final void run() {
        // The activity serves as the Context for both the Intent target and startActivity, so no
        // new-task flag is needed.
        Context context = this.page;
        context.startActivity(new Intent(context, StartGuideGetPermissionPage.class)
                .putExtra(StringDecoder.decodeString(""), PermissionType.STORAGE)
                .putExtra(StringDecoder.decodeString(""), this.source));
    }
}
