/*
 * Runnable that opens StartGuideGetPermissionPage from the stored page, putting the stored string
 * and PermissionType.MANAGE into the Intent as two extras.
 */
package callbacks;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.Intent;

import com.cyrito.ui.app.permission.StartGuideGetPermissionPage;
import com.cyrito.ui.app.permission.StartManagePermissionPage;
import com.cyrito.ui.app.permission.data.PermissionType;

public final class LaunchGuideTask
		implements
			Runnable
{
	public final StartManagePermissionPage page;
	public final String extra;

	@Override
	public final void run() {
		// The page is a Context subtype, so it both builds the Intent and launches it.
		final Context context = this.page;
		context.startActivity(new Intent(context, StartGuideGetPermissionPage.class).putExtra(StringDecoder.decode(""), this
				.extra).putExtra(StringDecoder.decode(""), PermissionType.MANAGE));
	}

	public LaunchGuideTask(StartManagePermissionPage page, String extra) {
		this.page = page;
		this.extra = extra;
	}
}
