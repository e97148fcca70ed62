/*
 * Contract for an object that hosts lifecycle callbacks. It may expose its Activity or return
 * null, looks up a registered callback by key and class, registers one under a key, and starts
 * activities for a result.
 */
package app.playservices.internal;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleHost {
	@Nullable Activity getActivity();
	@Nullable <T extends LifecycleCallback> T findCallback(@NonNull String key, @NonNull Class<T> callbackClass);
	void startActivityForResult(@NonNull Intent intent, int requestCode);
	void addCallback(@NonNull String key, @NonNull LifecycleCallback callback);
}
