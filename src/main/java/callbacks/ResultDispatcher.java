/*
 * Shared activity-result callback whose kind chooses how a result is handled for its target, and
 * also a guarded block that runs the target as a GuardedTask. Kind 0 reduces a
 * permission-to-granted map to one Boolean passed to a callback. Kind 1 and the default case act
 * only on RESULT_OK by showing a toast and updating the antivirus result page or the uninstall
 * list.
 */
package callbacks;

import app.tagged.TaggedValue;

import applist.AppListAdapter;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyrito.R;
import com.cyrito.ui.home.main.antivirus.result.AntiVirusResultPage;
import com.cyrito.ui.home.more.uninstall.StartUninstallAppPage;

import kotlin.jvm.functions.Function1;

import sync.SyncGuard;

import toast.ToastUtil;

import work.GuardedTask;

public final class ResultDispatcher
		implements
			ActivityResultCallback,
			SyncGuard.GuardedBlock
{
	public final int kind;
	public final java.lang.Object target;

	@Override
	public final void onActivityResult(java.lang.Object result) {
		java.lang.Object owner = this.target;
		switch (this.kind) {
			case 0: {
				// Permission results: reports whether every requested permission was granted
				Function1 configUpdateAction = (Function1) owner;
				java.util.Map<java.lang.String, java.lang.Boolean> map = (java.util.Map<java.lang.String, java.lang.Boolean>) result;
				// Only granted entries are copied, so the sizes match only when every value is
				// true: {A: true, B: false} gives 1 versus 2 and passes false, while an empty map
				// gives 0 == 0 and passes true.
				final java.util.LinkedHashMap grantedPermissions = new java.util.LinkedHashMap();
				for (final java.util.Map.Entry<?, ?> entry : map.entrySet()) {
					// A null value in the map throws NullPointerException at booleanValue.
					if (((java.lang.Boolean) entry.getValue()).booleanValue()) {
						grantedPermissions.put(entry.getKey(), entry.getValue());
					}
				}
				configUpdateAction.invoke(Boolean.valueOf(grantedPermissions.size() == map.size()));
				break;
			}
			case 1: {
				AntiVirusResultPage antiVirusResultPage = (AntiVirusResultPage) owner;
				ActivityResult activityResult = (ActivityResult) result;
				if (Activity.RESULT_OK == activityResult.getResultCode()) {
					ToastUtil.show(R.string.uninstall_success, 80.0f);
					antiVirusResultPage.removePendingResult();
				}
				break;
			}
			default: {
				// Uninstall finished: drop the uninstalled app from the list
				StartUninstallAppPage startUninstallAppPage = (StartUninstallAppPage) owner;
				ActivityResult activityResult2 = (ActivityResult) result;
				if (Activity.RESULT_OK == activityResult2.getResultCode()) {
					ToastUtil.show(R.string.uninstall_success, 124.0f);
					final AppListAdapter appAdapter = startUninstallAppPage.appAdapter;
					if (appAdapter != null) {
						final java.lang.String filterText = startUninstallAppPage.filterText;
						// The match depends on how TaggedValue's equals treats the wrapped
						// filterText; -1 means no match, and nothing is removed.
						final int index = appAdapter.items.indexOf(new TaggedValue(filterText));
						if (index != -1) {
							appAdapter.items.remove(index);
							appAdapter.notifyItemRemoved(index);
							// Marks every remaining item as changed, not only those after the
							// removed index.
							appAdapter.notifyItemRangeChanged(0, appAdapter.items.size());
						}
					}
				}
				// Cleared whatever the result code, even when the adapter is null.
				startUninstallAppPage.uninstallPending = false;
			}
		}
	}

	public ResultDispatcher(java.lang.Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final java.lang.Object execute() {
		// execute ignores kind; a target that is not a GuardedTask makes the cast throw.
		final GuardedTask task = (GuardedTask) this.target;
		return task.perform();
	}
}
