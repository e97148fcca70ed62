/*
 * Reflectively invokes a static method with a stored parameter and records the outcome in an
 * AdsLogEvent. The state is set to 3 before the call, then to 2 when the method returns true or 1
 * when it returns false.
 */
package app.ads;

import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;

import app.measurement.StringTable;

public final class SettingStateTask extends AsyncTask2 {
    public SettingStateTask(CallbackHost metricsEnabled2, RequestBuilder packageConfigCase, int i) {
        super(metricsEnabled2, StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), packageConfigCase, i, 49);
    }

    @Override
    public final void runTask() throws IllegalAccessException, InvocationTargetException {
        MessageBuilder2 stateBuilder = this.builder;
        stateBuilder.ensureBuilder();
        AdsLogEvent.setState((AdsLogEvent) stateBuilder.instance, 3);
        try {
            boolean isFalse = true;
            if ((Boolean) this.method.invoke(null, this.params.value)) {
                isFalse = false;
            }
            MessageBuilder2 resultBuilder = this.builder;
            resultBuilder.ensureBuilder();
            AdsLogEvent.setState((AdsLogEvent) resultBuilder.instance, isFalse ? 1 : 2);
        } catch (InvocationTargetException e) {
            if (!(e.getTargetException() instanceof Settings.SettingNotFoundException)) {
                throw e;
            }
        }
    }
}
