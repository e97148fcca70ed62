package sdkutil;

import com.singular.sdk.internal.SingularInstance;

// Starts the attribution SDK's instance again, on its worker, when the app is started a second time.
public final class SdkStartTask implements Runnable {
    public final SingularInstance instance;

    public SdkStartTask(SingularInstance instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        instance.start();
    }
}
