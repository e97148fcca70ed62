/*
 * Records each key's load state in a Bundle as an int code: 1 while loading, 2 when ready and 3 on
 * failure. A later call for the same key overwrites the earlier code. The state setters are
 * synchronized on the recorder, while onEvent, onStart and onStop do nothing.
 */
package app.ads;

import android.os.Bundle;

public final class StateRecorder implements LoadListener {
    public final Bundle state = new Bundle();

    @Override
    public final void onEvent(String key) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final synchronized void setFailedState(String key, String errorMessage) {
        // Only the code is stored; the error message is not kept.
        this.state.putInt(key, 3);
    }

    @Override
    public final synchronized void setLoadingState(String key) {
        this.state.putInt(key, 1);
    }

    @Override
    public final synchronized void setReadyState(String key) {
        this.state.putInt(key, 2);
    }
}
