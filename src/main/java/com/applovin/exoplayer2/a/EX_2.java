/*
 * Adapts one stored target object to three callback interfaces, casting it to whatever the called
 * interface expects. The listener call forwards the target and its argument to a static method on
 * a_2. The activity-result call recreates a StartJunkPage once usage permission is held. The task
 * continuation uses the stored type code either to delete a wrapped file or to pull a result
 * string out of a Bundle. Calling an interface whose cast does not match the stored object throws
 * ClassCastException.
 */
package com.applovin.exoplayer2.a;

import app.crash.Logger2;
import app.measurement.StringDecoder;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;

import com.applovin.exoplayer2.l.p;
import com.cyrito.ui.home.main.junk.StartJunkPage;
import com.cyrito.utils.UsagePermissionUtils;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;

import messaging.HttpRequest;

import reports.BundleWrapper;

public final class EX_2 implements p.a_2, ActivityResultCallback, Continuation {
    /**
     * Type code read only by then: 2 selects the file-deletion branch, and any other value selects
     * the Bundle-result branch.
     */
    public final int R;
    /**
     * Target object, cast to a different type by each callback method.
     */
    public final Object F;

    public EX_2(final Object target, final int type) {
        this.R = type;
        this.F = target;
    }

    @Override
    public void invoke(final Object arg0) {
        a_2.rdQ((b_2.a_2) this.F, (b_2) arg0);
    }

    @Override
    public void onActivityResult(final Object arg0) {
        final Activity activity = (StartJunkPage) this.F;
        // Without the permission nothing happens; with it, the activity is recreated so it
        // rebuilds in the permitted state.
        if (UsagePermissionUtils.INSTANCE.hasPermission(activity)) {
            activity.recreate();
        }
    }

    // R selects which continuation body runs
    @Override
    public Object then(final Task task) throws Exception {
        switch (this.R) {
            case 2: {
                final boolean isSuccessful;
                // A successful task must carry a BundleWrapper; its file is deleted, and true is
                // returned whether or not the delete worked.
                if (task.isSuccessful()) {
                    final BundleWrapper bundleWrapper = (BundleWrapper) task.getResult();
                    final Logger2 logger = Logger2.instance;
                    StringDecoder.decodeString("");
                    bundleWrapper.getLabel();
                    logger.canLog(3);
                    final File file = bundleWrapper.getFile();
                    if (file.delete()) {
                        StringDecoder.decodeString("");
                        file.getPath();
                        logger.canLog(3);
                    } else {
                        StringDecoder.decodeString("");
                        file.getPath();
                        logger.canLog(5);
                    }
                    isSuccessful = true;
                } else {
                    final Logger2 logger = Logger2.instance;
                    StringDecoder.decodeString("");
                    task.getException();
                    logger.canLog(5);
                    // A failed task yields false, so the result reports whether the task
                    // succeeded, not whether a file was removed.
                    isSuccessful = false;
                }
                return isSuccessful;
            }
            default: {
                // getResult(IOException.class) rethrows a task failure that is an IOException as
                // that IOException instead of wrapping it.
                final Bundle result = (Bundle) ((Task<?>) task).getResult(IOException.class);
                if (result == null) {
                    throw new IOException(HttpRequest.NO_RESULT_MESSAGE);
                }
                // Lookup order is the primary key, then the fallback key, then the error key; the
                // first non-null value either becomes the result or decides the exception.
                String string = result.getString(HttpRequest.RESULT_KEY);
                if (string == null) {
                    string = result.getString(HttpRequest.FALLBACK_RESULT_KEY);
                    if (string == null) {
                        final String error = result.getString(HttpRequest.ERROR_KEY);
                        // The known error code gets its own fixed message; any other error text
                        // becomes the exception message unchanged.
                        if (HttpRequest.KNOWN_ERROR.equals(error)) {
                            throw new IOException(HttpRequest.KNOWN_ERROR_MESSAGE);
                        }
                        if (error != null) {
                            throw new IOException(error);
                        }
                        StringDecoder.decodeString("");
                        result.toString();
                        new Throwable();
                        // With neither a result nor an error, the same no-result message as for a
                        // null Bundle is thrown.
                        throw new IOException(HttpRequest.NO_RESULT_MESSAGE);
                    }
                }
                return string;
            }
        }
    }
}
