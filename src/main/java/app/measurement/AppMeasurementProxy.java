/*
 * Declares the operations a caller can run against a measurement backend without depending on its
 * implementation: logging events with Bundle parameters, reading and writing conditional and
 * regular user properties, screen tracking, default event parameters, and identity and clock
 * queries.
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AppMeasurementProxy {
    void clearConditionalUserProperty(String str);

    List getConditionalUserProperties(String str,
                                      String str2);

    long getCurrentTimeMillis();

    String getAppId();

    String getAppInstanceId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    int getMaxUserPropertyCount(String str);

    Map getUserProperties(String str,
            String str2, boolean z);

    void logEvent(String str, String str2, Bundle bundle);

    void setConditionalUserProperty(String str,
                                    String str2,
                                    Bundle bundle);

    void setDefaultEventParameters(Bundle bundle);

    void setScreenName(String str);
}
