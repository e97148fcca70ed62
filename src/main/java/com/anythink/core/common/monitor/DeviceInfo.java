/*
 * Mutable snapshot of device memory, CPU and storage figures, all in megabytes except the core
 * count and CPU usage. ResourceMonitor assigns the public fields directly and hands out one shared
 * instance, so a holder of it sees the values change after each refresh.
 */
package com.anythink.core.common.monitor;

import format.IntAppender;

import app.measurement.StringDecoder;
import app.ads.StringBuilderUtils;

import android.support.v4.media.session.xQ_2;

public final class DeviceInfo {
    /** 设备总内存（以MB为单位） */
    public int totalMemoryMb;
    /** 可用内存（以MB为单位） */
    public int availableMemoryMb;
    /** 当前 Java 堆大小（以MB为单位） */
    public int memoryClassMb;
    /** 应用内存上限（以MB为单位） */
    public int appMemoryClassMb;
    /** CPU核心数 */
    public int cpuCores;
    /** 设备总存储空间（以MB为单位） */
    public long totalStorageMb;
    /** 可用存储空间（以MB为单位） */
    public long availableStorageMb;
    /** CPU使用率 */
    public int cpuUsage;

    public final int getTotalMemoryMb() { return totalMemoryMb; }

    public final int getAvailableMemoryMb() { return availableMemoryMb; }

    public final int getMemoryClassMb() { return memoryClassMb; }

    public final int getAppMemoryClassMb() { return appMemoryClassMb; }

    public final int getCpuCores() { return cpuCores; }

    public final long getTotalStorageMb() { return totalStorageMb; }

    /**
     * Starts from a decoded prefix and appends all eight values in field order, the int fields
     * through one appender and the two storage longs through another, then finishes with the CPU
     * usage and a closing '}'.
     */
    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(StringDecoder.decodeString(""));
        IntAppender.append(result, totalMemoryMb, "");
        IntAppender.append(result, availableMemoryMb, "");
        IntAppender.append(result, memoryClassMb, "");
        IntAppender.append(result, appMemoryClassMb, "");
        IntAppender.append(result, cpuCores, "");
        xQ_2.xQ(result, totalStorageMb, "");
        xQ_2.xQ(result, availableStorageMb, "");
        return StringBuilderUtils.appendValue(result, cpuUsage, '}');
    }

    private void setTotalMemoryMb(int totalMemoryMb) { this.totalMemoryMb = totalMemoryMb; }

    private void setAvailableMemoryMb(int availableMemoryMb) { this.availableMemoryMb = availableMemoryMb; }

    private void setMemoryClassMb(int memoryClassMb) { this.memoryClassMb = memoryClassMb; }

    private void setAppMemoryClassMb(int appMemoryClassMb) { this.appMemoryClassMb = appMemoryClassMb; }

    private void setCpuCores(int cpuCores) { this.cpuCores = cpuCores; }

    private void setCpuUsage(int cpuUsage) { this.cpuUsage = cpuUsage; }

    private void setTotalStorageMb(long totalStorageMb) { this.totalStorageMb = totalStorageMb; }

    private void setAvailableStorageMb(long availableStorageMb) { this.availableStorageMb = availableStorageMb; }

    public final long getAvailableStorageMb() { return availableStorageMb; }

    public final int getCpuUsage() { return cpuUsage; }

}
