/*
 * Builds a DeviceReport through fluent calls on the inherited message. Each mutator first calls
 * ensureMutable, then one static DeviceReport helper on this.message, then returns this so calls
 * can be chained. Getters read the message as it currently stands. Several builder method names
 * differ from the helper they call, so the helper, not the name, tells what a method changes.
 * Nested events and sensors come in either as built messages or as builders that are built at the
 * moment of the call.
 */
package app.analytics2;

import android.os.Build;

import java.util.Collections;
import java.util.List;

public final class ContainerBuilder extends MessageBuilderBase implements MessageProvider {
    /**
     * Starts from the shared DeviceReport default instance. ensureMutable runs before every write.
     */
    public ContainerBuilder() {
        super(DeviceReport.getDefaultInstance());
    }

    /**
     * Appends each element of the iterable through addAllSampleList. It does not replace the
     * existing entries.
     */
    public final ContainerBuilder addAllValues(Iterable values) {
        ensureMutable();
        DeviceReport.addAllSampleList(((DeviceReport)this.message), values);
        return this;
    }

    /**
     * Appends one sensor entry. setValueBuilder does the same with a builder that is built at call
     * time.
     */
    public final ContainerBuilder addValue(ScalarMessage scalarMessage) {
        ensureMutable();
        DeviceReport.addSensor(((DeviceReport)this.message), scalarMessage);
        return this;
    }

    /**
     * Clears the serial field through clearSerial.
     */
    public final ContainerBuilder clearCount() {
        ensureMutable();
        DeviceReport.clearSerial(((DeviceReport)this.message));
        return this;
    }

    /**
     * Calls setPlatformType with no value argument, so the helper alone decides what the field
     * becomes.
     */
    public final ContainerBuilder clearFlags() {
        ensureMutable();
        DeviceReport.setPlatformType(((DeviceReport)this.message));
        return this;
    }

    /**
     * Calls setConnectionType with no value argument, as clearFlags does for the platform type.
     */
    public final ContainerBuilder clearLabel() {
        ensureMutable();
        DeviceReport.setConnectionType(((DeviceReport)this.message));
        return this;
    }

    /**
     * Clears the extras field through clearExtras.
     */
    public final ContainerBuilder clearPriority() {
        ensureMutable();
        DeviceReport.clearExtras(((DeviceReport)this.message));
        return this;
    }

    /**
     * Clears the OS version through clearOsVersion, the same helper clearValues shares with
     * nothing else here.
     */
    public final ContainerBuilder clearValues() {
        ensureMutable();
        DeviceReport.clearOsVersion(((DeviceReport)this.message));
        return this;
    }

    /**
     * Counts sensor entries. getValueCount counts event entries instead, so the two counts refer
     * to different lists.
     */
    public final int getConfigCount() {
        return ((DeviceReport)this.message).getSensorsCount();
    }

    /**
     * Returns the events list wrapped read-only. Writes must go through setConfig, setEvent,
     * removeValue or addAllEvents.
     */
    public final List getConfigsList() {
        return Collections.unmodifiableList(((DeviceReport)this.message).getEventsList());
    }

    /**
     * Returns the CPU tick counter.
     */
    public final long getTotalBytes() {
        return ((DeviceReport)this.message).getCpuTicks();
    }

    /**
     * Returns the locale string, the same value setLocale writes.
     */
    public final String getTotalPackets() {
        return ((DeviceReport)this.message).getLocale();
    }

    /**
     * Returns the hardware string written by setHardware.
     */
    public final String getValueName() {
        return ((DeviceReport)this.message).getHardware();
    }

    /**
     * Removes the event at the given index. Later events shift down by one, so indexes taken
     * before the call no longer match.
     */
    public final ContainerBuilder removeValue(int index) {
        ensureMutable();
        DeviceReport.removeEvent(((DeviceReport)this.message), index);
        return this;
    }

    /**
     * Builds the bundle now and appends the result as a new event entry.
     */
    public final ContainerBuilder setConfig(BundleBuilder c) {
        ensureMutable();
        DeviceReport.addEvent(((DeviceReport)this.message), ((ListMessage)c.build()));
        return this;
    }

    /**
     * Writes the value through setScreenState.
     */
    public final ContainerBuilder setCount(int value) {
        ensureMutable();
        DeviceReport.setScreenState(((DeviceReport)this.message), value);
        return this;
    }

    /**
     * Passes the value to removeSensor, which takes it as the sensor to remove.
     */
    public final ContainerBuilder setFlags(int value) {
        ensureMutable();
        DeviceReport.removeSensor(((DeviceReport)this.message), value);
        return this;
    }

    /**
     * Stores the string through setFingerprint.
     */
    public final ContainerBuilder setLabel(String path) {
        ensureMutable();
        DeviceReport.setFingerprint(((DeviceReport)this.message), path);
        return this;
    }

    /**
     * Stores the string through setManufacturer.
     */
    public final ContainerBuilder setTitle(String path) {
        ensureMutable();
        DeviceReport.setManufacturer(((DeviceReport)this.message), path);
        return this;
    }

    public final ContainerBuilder setValueBuilder(EventBuilder2 eventBuilder) {
        ensureMutable();
        DeviceReport.addSensor(((DeviceReport)this.message), ((ScalarMessage)eventBuilder.build()));
        return this;
    }

    /**
     * Replaces the sensor at an existing index rather than appending.
     */
    public final ContainerBuilder setValueAt(int index, ScalarMessage scalarMessage) {
        ensureMutable();
        DeviceReport.setSensor(((DeviceReport)this.message), index, scalarMessage);
        return this;
    }

    /**
     * Appends every element of the iterable to the events list.
     */
    public final ContainerBuilder addAllEvents(Iterable values) {
        ensureMutable();
        DeviceReport.addAllEvents(((DeviceReport)this.message), values);
        return this;
    }

    /**
     * Appends every element of the iterable to the sensors list.
     */
    public final ContainerBuilder addAllSensors(Iterable values) {
        ensureMutable();
        DeviceReport.addAllSensors(((DeviceReport)this.message), values);
        return this;
    }

    public final ContainerBuilder setPriority(int value) {
        ensureMutable();
        DeviceReport.setPriority(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setBatteryLevel(int value) {
        ensureMutable();
        DeviceReport.setBatteryLevel(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setApiLevel(int value) {
        ensureMutable();
        DeviceReport.setApiLevel(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder resetDefault() {
        ensureMutable();
        DeviceReport report = (DeviceReport)this.message;
        int unsetValue = DeviceReport.UNSET_VALUE;
        throw null;
    }

    public final ContainerBuilder clearTimestamp() {
        ensureMutable();
        DeviceReport.clearTimestamp(((DeviceReport)this.message));
        return this;
    }

    public final ContainerBuilder clearAppId() {
        ensureMutable();
        DeviceReport report = (DeviceReport)this.message;
        Constants.StringDecoder.decodeString("");
        DeviceReport.clearAppId(report);
        return this;
    }

    public final ContainerBuilder clearSessionId() {
        ensureMutable();
        DeviceReport.clearSessionId(((DeviceReport)this.message));
        return this;
    }

    public final ContainerBuilder clearEvents() {
        ensureMutable();
        DeviceReport.clearEvents(((DeviceReport)this.message));
        return this;
    }

    public final ContainerBuilder clearSensors() {
        ensureMutable();
        DeviceReport.clearSensors(((DeviceReport)this.message));
        return this;
    }

    public final ContainerBuilder clearUserId() {
        ensureMutable();
        DeviceReport.clearUserId(((DeviceReport)this.message));
        return this;
    }

    public final ContainerBuilder clearDuration() {
        ensureMutable();
        DeviceReport.clearDuration(((DeviceReport)this.message));
        return this;
    }

    public final ContainerBuilder clearLocale() {
        ensureMutable();
        DeviceReport.clearLocale(((DeviceReport)this.message));
        return this;
    }

    public final ContainerBuilder clearDeviceModel() {
        String model = Build.MODEL;
        ensureMutable();
        DeviceReport.clearDeviceModel(((DeviceReport)this.message));
        return this;
    }

    public final ContainerBuilder clearBootCount() {
        ensureMutable();
        DeviceReport.clearBootCount(((DeviceReport)this.message));
        return this;
    }

    public final ContainerBuilder clearUploadTime() {
        ensureMutable();
        DeviceReport.clearUploadTime(((DeviceReport)this.message));
        return this;
    }

    public final ContainerBuilder setAppId(String value) {
        ensureMutable();
        DeviceReport.setAppId(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setAppVersion(String value) {
        ensureMutable();
        DeviceReport.setAppVersion(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setOsVersion(String value) {
        ensureMutable();
        DeviceReport.setOsVersion(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setDeviceModel(String value) {
        ensureMutable();
        DeviceReport.setDeviceModel(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setLocale(String value) {
        ensureMutable();
        DeviceReport.setLocale(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setHardware(String value) {
        ensureMutable();
        DeviceReport.setHardware(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setSessionId(String value) {
        ensureMutable();
        DeviceReport.setSessionId(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setUserId(String value) {
        ensureMutable();
        DeviceReport.setUserId(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setTimezone(String value) {
        ensureMutable();
        DeviceReport.setTimezone(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setBrand(String value) {
        ensureMutable();
        DeviceReport.setBrand(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setSerial(String value) {
        ensureMutable();
        DeviceReport.setSerial(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setTimestamp(long value) {
        ensureMutable();
        DeviceReport.setTimestamp(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setDuration(long value) {
        ensureMutable();
        DeviceReport.setDuration(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setUploadTime(long value) {
        ensureMutable();
        DeviceReport.setUploadTime(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setBootTime(long value) {
        ensureMutable();
        DeviceReport.setBootTime(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setUptime(long value) {
        ensureMutable();
        DeviceReport.setUptime(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setMemoryBytes(long value) {
        ensureMutable();
        DeviceReport.setMemoryBytes(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setDiskBytes(long value) {
        ensureMutable();
        DeviceReport.setDiskBytes(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setCpuTicks(long value) {
        ensureMutable();
        DeviceReport.setCpuTicks(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setNetworkBytes(long value) {
        ensureMutable();
        DeviceReport.setNetworkBytes(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setSessionStart(long value) {
        ensureMutable();
        DeviceReport.setSessionStart(((DeviceReport)this.message), value);
        return this;
    }

    public final ContainerBuilder setRooted(boolean value) {
        ensureMutable();
        DeviceReport.setRooted(((DeviceReport)this.message), value);
        return this;
    }

    /**
     * Builds the bundle now and replaces the event at the given index with it.
     */
    public final ContainerBuilder setEvent(int index, BundleBuilder c) {
        ensureMutable();
        DeviceReport.setEvent(((DeviceReport)this.message), index, ((ListMessage)c.build()));
        return this;
    }

    public final long getUptime() {
        return ((DeviceReport)this.message).getUptime();
    }

    /**
     * Reads one event by index. The index must be below getValueCount.
     */
    public final ListMessage getEvent(int index) {
        return ((DeviceReport)this.message).getEvent(index);
    }

    /**
     * Reads one sensor by index. The index must be below getConfigCount.
     */
    public final ScalarMessage getValueAt(int index) {
        return ((DeviceReport)this.message).getSensor(index);
    }

    public final int getValueCount() {
        return ((DeviceReport)this.message).getEventsCount();
    }

    /**
     * Returns the sensors list wrapped read-only, the list that getConfigCount counts.
     */
    public final List getValuesList() {
        return Collections.unmodifiableList(((DeviceReport)this.message).getSensorsList());
    }

    /**
     * The parent argument is not stored. This constructor starts from the same default instance as
     * the no-argument one.
     */
    public ContainerBuilder(ProtoDescriptors.BuilderParent parent) {
        super(DeviceReport.getDefaultInstance());
    }
}
