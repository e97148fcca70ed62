/*
 * Read-only view of report metrics. It declares thirty-six getters: three return String (app ID,
 * app version and SDK version) and the rest return long. That includes getters such as getLocale,
 * getOsVersion and getBrand, which callers receive as numbers.
 */
package app.analytics2;

public interface MetricsSnapshot {
    String getAppId();

    String getAppVersion();

    long getAttemptCount();

    long getBootCount();

    long getBrand();

    long getBoard();

    long getConnectionType();

    long getCpuTicks();

    long getDefaultInterval();

    long getDefaultVersion();

    long getDeviceCount();

    long getDeviceModel();

    long getDiskFreeBytes();

    long getEvents();

    long getFreeRam();

    long getGeneration();

    long getHardwareRevision();

    long getLaunchTimeMillis();

    long getLocale();

    long getManufacturer();

    long getMemoryBytes();

    long getNetworkBytes();

    long getOrientation();

    long getOsName();

    long getOsVersion();

    long getPlatformType();

    long getRetryCount();

    long getRooted();

    long getSensors();

    String getSdkVersion();

    long getStorageUsed();

    long getTimezoneOffset();

    long getTotalRam();

    long getUptimeMillis();

    long getMaxQueueSize();

    long getFlushIntervalMillis();
}
