/*
 * Receives one log record: address, level, optional cause, raw payload and details map.
 */
package app.measurement;

import java.util.Map;

public interface LogCallback
{

    void onLog(String addr, int level, Throwable legacyCause, byte[] payload, Map details);

}
