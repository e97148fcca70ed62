package consent;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

/** Opens the settings screen named by the given action and hands back how the user left it. */
public final class ConsentController extends ActivityResultContract<String, ActivityResult> {
    @Override
    public Intent createIntent(Context context, String action) {
        return new Intent(action);
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
