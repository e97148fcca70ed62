package app.util;

import sdk.SdkInfo;

import actions.ConfigUpdateAction;

import com.cyrito.data.LottieStatus;

public final class CallbackAdapter implements SdkInfo {
    public final ConfigUpdateAction callback;

    public CallbackAdapter(ConfigUpdateAction configUpdateAction) {
        this.callback = configUpdateAction;
    }

    @Override // sdk.SdkInfo
    public final void run() {
        this.callback.invoke(LottieStatus.COMPLETED);
    }
}
