/*
 * Declares a source of a Context plus an Activity that may be null.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

public interface ActivityContextProvider {

    Context getContext();

    @Nullable
    Activity getActivity();
}
