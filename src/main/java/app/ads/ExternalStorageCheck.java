/*
 * Callable whose call() returns, as a Boolean, whether Environment's external storage state equals
 * a decoded constant.
 */
package app.ads;

import android.os.Environment;

import java.util.concurrent.Callable;

public final class ExternalStorageCheck implements Callable {
    public static final ExternalStorageCheck INSTANCE = new ExternalStorageCheck();

    @Override
    public final Object call() {
        return Strings.decodeString("").equals(Environment.getExternalStorageState());
    }
}
