/*
 * Converts analytics event data between Android Bundles, plain maps and message builders, and
 * renders config and device-report messages as indented multi-line debug text. Each direct change
 * to a builder's instance comes right after a copyOnWrite call on that builder, and most value
 * setters clear every value slot first, so one kind of value is left set. The bitmask helpers
 * store a bit set as a list of 64-bit words: bit i lives in word i/64 at position i%64. Other
 * helpers gzip bytes, parse messages with a lazily created shared extension registry, unmarshall
 * Parcels and hash bytes to a long. The debug renderers share appendIndent and appendField, and
 * each nesting level adds two spaces.
 */
package app.measurement;

import app.ads.LogStringHelper;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.analytics2.BundleBuilder;
import app.analytics2.Config;
import app.analytics2.ConfigEntry;
import app.analytics2.ConfigMessage;
import app.analytics2.ContainerBuilder;
import app.analytics2.ContextFactory;
import app.analytics2.DeviceReport;
import app.analytics2.EventBuilder;
import app.analytics2.EventMessage;
import app.analytics2.ExtensionRegistry;
import app.analytics2.FilterDataProto;
import app.analytics2.IntListProto;
import app.analytics2.ListMessage;
import app.analytics2.MessageBuilderBase;
import app.analytics2.MessageLite;
import app.analytics2.RegistryFactory;
import app.analytics2.RoundingMode2;
import app.analytics2.RuleListMessage;
import app.analytics2.ScalarBuilder;
import app.analytics2.ScalarMessage;
import app.analytics2.Settings2;
import app.analytics2.TimedValue;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.measurement.zzkp;

import common.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

/**
 * onStart does nothing. The only state the instance methods touch is appHolder, which they use for
 * logging, flags, the clock and name mapping, so the static helpers need no instance.
 */
public final class EventConverter extends StatefulTask {

    /* return EventMessage by name or null */
    public static final EventMessage findFieldByName(ListMessage fields, String name) {
        // Linear scan in list order. With duplicate names the earliest entry wins.
        for (EventMessage f : fields.getItemsList()) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        // Also reached for an empty list. Callers such as getParamValue treat null as "param
        // absent".
        return null;
    }

    /* value of the named param: string, long, double or an array of bundles */
    public static final Object getParamValue(ListMessage fields, String name) {
        EventMessage param = findFieldByName(fields, name);
        if (param != null) {
            // Order of precedence: label, then timestamp, then value, then items. A param that has
            // both a label and a value returns only the label.
            if (param.hasLabel()) {
                return param.getLabel();
            }
            if (param.hasTimestamp()) {
                return param.getTimestamp();
            }
            if (param.hasValue()) {
                return param.getValue();
            }
            // Each item becomes one Bundle built from its nested children, keyed by child name and
            // typed as String, long or double. For example, two items, one holding a labelled
            // child "a" and one with no typed children, give an array of length 1.
            if (param.getItemCount() > 0) {
                List items = param.getItems();
                List<Bundle> bundles = new ArrayList<>();
                for (EventMessage item : (List<EventMessage>) items) {
                    if (item != null) {
                        Bundle itemBundle = new Bundle();
                        for (EventMessage nested : (List<EventMessage>) item.getItems()) {
                            if (nested.hasLabel()) {
                                itemBundle.putString(nested.getName(), nested.getLabel());
                                continue;
                            }
                            if (nested.hasTimestamp()) {
                                itemBundle.putLong(nested.getName(), nested.getTimestamp());
                                continue;
                            }
                            if (nested.hasValue()) {
                                itemBundle.putDouble(nested.getName(), nested.getValue());
                            }
                        }
                        // Items with no typed child are left out, so the array can be shorter than
                        // the item list.
                        if (!itemBundle.isEmpty()) {
                            bundles.add(itemBundle);
                        }
                    }
                }
                // If every item was dropped this returns an empty array, not null.
                return (Bundle[]) bundles.toArray(new Bundle[bundles.size()]);
            }
        }
        // Null when the name is missing, or when the param has no typed value and no items.
        return null;
    }

    /**
     * Appends up to three fixed markers in the order strict, hidden, enabled. When all are false
     * the result is the empty string, which toDebugString checks before printing the field.
     */
    public static final String buildFlagString(boolean strict, boolean hidden, boolean enabled) {
        StringBuilder result = new StringBuilder();
        if (strict) {
            result.append(StringDecoder.decodeString(""));
        }
        if (hidden) {
            result.append(StringDecoder.decodeString(""));
        }
        if (enabled) {
            result.append(StringDecoder.decodeString(""));
        }
        return result.toString();
    }

    public EventConverter(AppMeasurement measurement) {
        super(measurement);
    }

    @Override
    public final void onStart() {
    }

    public final EventRecord2 buildEvent(TimedValue event) {
        // Params are converted with arrayAsBundles true, so list values (lists of maps) become
        // Parcelable arrays of Bundles, one level deep.
        Bundle params = mapToBundle(event.params, true);
        // The origin keeps this default unless the params contain the origin key with a non-null
        // value, whose toString replaces it.
        String origin = StringDecoder.decodeString("");
        if (params.containsKey(StringDecoder.decodeString(""))) {
            Object val = params.get(StringDecoder.decodeString(""));
            if (val != null) {
                origin = val.toString();
            }
        }
        // If StringCipher.decode returns null, the raw event name is used unchanged.
        String eventName = StringCipher.decode(event.name);
        if (eventName == null) {
            eventName = event.name;
        }
        return new EventRecord2(eventName, new EventParams(params), origin, event.timestamp);
    }

    /**
     * All four value slots (label, timestamp, value, items) are cleared before the type dispatch.
     * Without this, refilling a reused builder could leave an older value of another kind beside
     * the new one.
     */
    public final void fillValue(EventBuilder paramsProto, Object o) {
        paramsProto.copyOnWrite();
        EventMessage.clearLabel((EventMessage) paramsProto.instance);
        paramsProto.copyOnWrite();
        EventMessage.clearTimestamp((EventMessage) paramsProto.instance);
        paramsProto.copyOnWrite();
        EventMessage.clearValue((EventMessage) paramsProto.instance);
        paramsProto.copyOnWrite();
        EventMessage.clearItems((EventMessage) paramsProto.instance);
        if (o instanceof String) {
            // A String goes through withValue, a Long through withTimestamp and a Double through
            // setValue. Each branch returns at once, so only one slot is filled.
            paramsProto.withValue((String)o);
            return;
        }
        if (o instanceof Long) {
            paramsProto.withTimestamp(((Long)o).longValue());
            return;
        }
        if (o instanceof Double) {
            paramsProto.copyOnWrite();
            EventMessage.setValue((EventMessage) paramsProto.instance, ((Double)o).doubleValue());
            return;
        }
        // Each non-null Bundle becomes one item message, and each of its keys with a Long, String
        // or Double value becomes a named child of that item.
        if (o instanceof Bundle[]) {
            Bundle[] params = (Bundle[])o;
            List<EventMessage> items = new ArrayList();
            for (Bundle paramBundle : params) {
                if (paramBundle != null) {
                    EventBuilder paramItem = EventMessage.newBuilder6();
                    for (String paramName : paramBundle.keySet()) {
                        EventBuilder paramItemProto = EventMessage.newBuilder6();
                        paramItemProto.withName(paramName);
                        Object paramValue = paramBundle.get(paramName);
                        if (paramValue instanceof Long) {
                            paramItemProto.withTimestamp(((Long)paramValue).longValue());
                        } else if (paramValue instanceof String) {
                            paramItemProto.withValue((String)paramValue);
                        } else {
                            if (!(paramValue instanceof Double)) {
                                // A key whose value has any other type is skipped here, before the
                                // child is added to the item.
                                continue;
                            }
                            paramItemProto.copyOnWrite();
                            EventMessage.setValue((EventMessage) paramItemProto.instance, ((Double)paramValue).doubleValue());
                        }
                        paramItem.copyOnWrite();
                        EventMessage.addItem((EventMessage) paramItem.instance, (EventMessage) paramItemProto.build());
                    }
                    // Bundles that yielded no children are dropped, so the item list holds only
                    // non-empty items.
                    if (((EventMessage) paramItem.instance).getItemCount() > 0) {
                        items.add((EventMessage) paramItem.build());
                    }
                }
            }
            paramsProto.copyOnWrite();
            EventMessage.addAllItems((EventMessage) paramsProto.instance, items);
            return;
        }
        // Unsupported types, for example Integer or Boolean, are logged as a warning. The builder
        // is left with every value slot cleared.
        appHolder.get().logger.warn(StringDecoder.decodeString(""), o);
    }

    public final void setValue(ScalarBuilder eventProto, Object object) {
        // A null object is rejected before anything is cleared, so the builder stays unchanged in
        // that case.
        Preconditions.checkNotNull(object);
        eventProto.copyOnWrite();
        // As in fillValue, summary, duration and weight are cleared first so that only the new one
        // remains set.
        ScalarMessage.clearSummary((ScalarMessage) eventProto.instance);
        eventProto.copyOnWrite();
        ScalarMessage.clearDuration((ScalarMessage) eventProto.instance);
        eventProto.copyOnWrite();
        ScalarMessage.clearWeight((ScalarMessage) eventProto.instance);
        if (object instanceof String) {
            eventProto.copyOnWrite();
            ScalarMessage.setSummary((ScalarMessage) eventProto.instance, (String)object);
        } else if (object instanceof Long) {
            eventProto.setDuration(((Long)object).longValue());
        } else if (object instanceof Double) {
            eventProto.copyOnWrite();
            ScalarMessage.setWeight((ScalarMessage) eventProto.instance, ((Double)object).doubleValue());
        } else {
            // Any other type is logged, and the builder keeps all three slots cleared.
            appHolder.get().logger.warn(StringDecoder.decodeString(""), object);
        }
    }

    /**
     * Returns true when defaultTime is 0 or thresholdMillis is not positive. Otherwise it returns
     * true when the absolute gap between now and defaultTime exceeds the threshold. For example,
     * with a time 1000 ms ago, a threshold of 500 gives true and a threshold of 2000 gives false.
     * Times in the future count the same way because of Math.abs.
     */
    public final boolean isOutdated(long defaultTime, long thresholdMillis) {
        if (defaultTime != 0) {
            if (thresholdMillis > 0) {
                Objects.requireNonNull(appHolder.clock);
                if (Math.abs(System.currentTimeMillis() - defaultTime) <= thresholdMillis) {
                    return false;
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Merges the bytes into the given message in place and returns that same object. The message
     * must be a MessageBuilderBase or the cast throws. Malformed data surfaces as zzkp.
     */
    public static MessageLite parseFrom(MessageLite proto, byte[] data) throws zzkp {
        // shared registry, created once under the class lock
        ExtensionRegistry registry = ExtensionRegistry.instance;
        if (registry == null) {
            synchronized (ExtensionRegistry.class) {
                // Second read inside the lock: if another thread created the registry while this
                // one was waiting, that registry is reused instead of making a second one.
                registry = ExtensionRegistry.instance;
                if (registry == null) {
                    registry = RegistryFactory.create();
                    ExtensionRegistry.instance = registry;
                }
            }
        }
        // The registry can still be null here only if RegistryFactory.create returned null. In
        // that case the empty registry is used for this parse.
        if (registry != null) {
            ((MessageBuilderBase) proto).mergeFrom(data, data.length, registry);
            return proto;
        }
        ((MessageBuilderBase) proto).mergeFrom(data, data.length, ExtensionRegistry.EMPTY);
        return proto;
    }

    /**
     * Bit layout matches toLongList: word bitIndex/64, bit bitIndex%64. For example, index 70
     * reads word 1, bit 6. Indices at or past size*64 count as unset.
     */
    public static boolean isBitSet(List<Long> words, int bitIndex) {
        if (bitIndex >= words.size() * 64) {
            return false;
        }
        long block = words.get(bitIndex / 64).longValue();
        if ((1L << (bitIndex % 64) & block) != 0) {
            return true;
        }
        return false;
    }


    /**
     * The list's end time is taken from the wrapper's previousTimestamp. Each param becomes one
     * named EventMessage filled by fillValue, in the key-set order of the params map.
     */
    public final ListMessage toProto(Event eventWrapper) {
        BundleBuilder proto = ListMessage.newBuilder8();
        long endTime = eventWrapper.previousTimestamp;
        proto.copyOnWrite();
        ListMessage.setEndTime((ListMessage) proto.instance, endTime);

        for (String key : eventWrapper.params.values.keySet()) {
            EventBuilder paramProto = EventMessage.newBuilder6();
            paramProto.withName(key);
            Object value = eventWrapper.params.getValue(key);
            // A null param value is rejected here rather than producing an empty entry.
            Preconditions.checkNotNull(value);
            fillValue(paramProto, value);
            proto.addEvent(paramProto);
        }
        return (ListMessage) proto.build();
    }

    public final byte[] gzip(byte[] data) throws IOException {
        OutputStream gzipStream;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            gzipStream = new GZIPOutputStream(baos);
            // The GZIP stream must be closed before toByteArray so that the deflater finishes and
            // writes the trailer. Reading the buffer earlier would return a truncated stream.
            gzipStream.write(data);
            gzipStream.close();
            baos.close();
            return baos.toByteArray();
        } catch (IOException e) {
            // The failure is logged and then rethrown, so callers still see the IOException.
            appHolder.get().logger.warn(StringDecoder.decodeString(""), e);
            throw e;
        }
    }

    /**
     * Null values print nothing, not even the name. Otherwise one line is written, indented one
     * level deeper than the given indent, so fields sit inside their enclosing block header.
     */
    public static final void appendField(StringBuilder sb, int indent, String fieldName, Object value) {
        if (value == null) {
            return;
        }
        appendIndent(sb, indent + 1);
        sb.append(fieldName);
        sb.append(StringDecoder.decodeString(""));
        sb.append(value);
        sb.append('\n');
    }

    public final void appendParams(StringBuilder sb, int i, List<EventMessage> list) {
        if (list == null) {
            return;
        }
        // Each param block opens and closes at i+1, and its fields go one level deeper through
        // appendField.
        int indent = i + 1;
        for (EventMessage p : list) {
            if (p != null) {
                appendIndent(sb, indent);
                sb.append(StringDecoder.decodeString(""));
                // Names pass through flagSupplier.mapEventName. Absent optional fields map to
                // null, which appendField skips.
                appendField(sb, indent, StringDecoder.decodeString(""), (p.hasName() ? appHolder.flagSupplier.mapEventName(p.getName()) : null));
                appendField(sb, indent, StringDecoder.decodeString(""), (p.hasLabel() ? p.getLabel() : null));
                appendField(sb, indent, StringDecoder.decodeString(""), (p.hasTimestamp() ? Long.valueOf(p.getTimestamp()) : null));
                appendField(sb, indent, StringDecoder.decodeString(""), (p.hasValue() ? Double.valueOf(p.getValue()) : null));

                // Nested items recurse with the current indent as base, so each nesting level
                // shifts two more spaces.
                if (p.getItemCount() > 0) {
                    appendParams(sb, indent, p.getItems());
                }
                appendIndent(sb, indent);
                sb.append(StringDecoder.decodeString(""));
            }
        }
    }

    /**
     * Two spaces per level. Zero or negative levels append nothing.
     */
    public static final void appendIndent(StringBuilder sb, int i) {
        for (int k = 0; k < i; k++) {
            sb.append("  ");
        }
    }

    /**
     * A null record prints nothing. Otherwise it writes a block at indent, with the config rule
     * block one level deeper and the override rendered by appendNestedField.
     */
    public final void appendRecord(StringBuilder sb, int indent, Settings2 record) {
        if (record == null) {
            return;
        }
        appendIndent(sb, indent);
        sb.append(StringDecoder.decodeString(""));
        if (record.hasLabel()) {
            appendField(sb, indent, StringDecoder.decodeString(""), record.getLabel());
        }
        if (record.hasSource()) {
            appendField(sb, indent, StringDecoder.decodeString(""), appHolder.flagSupplier.mapEventName(record.getSource()));
        }
        if (record.hasConfig()) {
            int inner = indent + 1;
            ConfigMessage rule = record.getConfig();
            if (rule != null) {
                appendIndent(sb, inner);
                sb.append(StringDecoder.decodeString(""));
                if (rule.hasFlag0()) {
                    String action;
                    // Event kinds 1 to 6 each map to their own label. Any other number falls to
                    // the default label instead of failing.
                    switch (rule.getEventKindNumber()) {
                        case 1:
                            action = StringDecoder.decodeString("");
                            break;
                        case 2:
                            action = StringDecoder.decodeString("");
                            break;
                        case 3:
                            action = StringDecoder.decodeString("");
                            break;
                        case 4:
                            action = StringDecoder.decodeString("");
                            break;
                        case 5:
                            action = StringDecoder.decodeString("");
                            break;
                        case 6:
                            action = StringDecoder.decodeString("");
                            break;
                        default:
                            action = StringDecoder.decodeString("");
                            break;
                    }
                    appendField(sb, inner, StringDecoder.decodeString(""), action);
                }
                if (rule.hasFlag1()) {
                    appendField(sb, inner, StringDecoder.decodeString(""), rule.getName());
                }
                if (rule.hasFlag2()) {
                    appendField(sb, inner, StringDecoder.decodeString(""), rule.isEnabled());
                }
                // Rule items are printed one per line, two levels inside the rule block, between
                // an opening and a closing marker.
                if (rule.getItemCount() > 0) {
                    appendIndent(sb, inner + 1);
                    sb.append(StringDecoder.decodeString(""));
                    for (String param : rule.getItemList()) {
                        appendIndent(sb, inner + 2);
                        sb.append(param);
                        sb.append("\n");
                    }
                    sb.append(StringDecoder.decodeString(""));
                }
                appendIndent(sb, inner);
                sb.append(StringDecoder.decodeString(""));
            }
        }
        // The override sits one level deeper than the record, the same depth as the config rule
        // block.
        if (record.hasOverride()) {
            appendNestedField(sb, indent + 1, StringDecoder.decodeString(""), record.getOverride());
        }
        appendIndent(sb, indent);
        sb.append(StringDecoder.decodeString(""));
    }

    /**
     * Renders one block per non-null DeviceReport. Fields guarded by has-checks print only when
     * present. The others always go to appendField, which still skips null values.
     */
    public final String buildDebugString(RuleListMessage rules) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        for (DeviceReport config : rules.getRulesList()) {
            if (config != null) {
                appendIndent(sb, 1);
                sb.append(StringDecoder.decodeString(""));
                if (config.hasPlatformType()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getPlatformType());
                }
                com.google.android.gms.internal.measurement.jb_2.xQ();
                // The app version is printed only when the first flag is enabled globally, the
                // second flag is enabled for this report's hardware value, and the field is
                // present.
                if (appHolder.flags.isEnabled(null, SettingsRegistry.FLAG_FIRST)
                        && appHolder.flags.isEnabled(config.getHardware(), SettingsRegistry.FLAG_SECOND)
                        && config.hasAppVersion()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getAppVersion());
                }
                appendField(sb, 1, StringDecoder.decodeString(""), config.getOsVersion());
                if (config.hasTag()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getNetworkBytes());
                }
                if (config.hasConnectionType()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getConnectionType());
                }
                if (config.hasDiskFreeBytes()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getDiskFreeBytes());
                }
                if (config.hasLaunchTimeMillis()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getLaunchTimeMillis());
                }
                appendField(sb, 1, StringDecoder.decodeString(""), config.getLocale());
                appendField(sb, 1, StringDecoder.decodeString(""), config.getSdkVersion());
                appendField(sb, 1, StringDecoder.decodeString(""), config.getHardware());
                appendField(sb, 1, StringDecoder.decodeString(""), config.getBoard());
                if (config.hasScreenState()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getScreenState());
                }
                appendField(sb, 1, StringDecoder.decodeString(""), config.getTimezone());
                if (config.hasUptimeMillis()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getUptimeMillis());
                }
                appendField(sb, 1, StringDecoder.decodeString(""), config.getBrand());
                if (config.hasBootCount()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getBootCount());
                }
                if (config.hasCpuTicks()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getCpuTicks());
                }
                if (config.hasTotalRam()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getTotalRam());
                }
                if (config.hasFreeRam()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getFreeRam());
                }
                if (config.hasStorageUsed()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getStorageUsed());
                }
                appendField(sb, 1, StringDecoder.decodeString(""), config.getDevice());
                appendField(sb, 1, StringDecoder.decodeString(""), config.getProduct());
                appendField(sb, 1, StringDecoder.decodeString(""), config.getSerial());
                if (config.hasRooted()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.isRooted());
                }
                appendField(sb, 1, StringDecoder.decodeString(""), config.getOsName());
                appendField(sb, 1, StringDecoder.decodeString(""), config.getDeviceModel());
                appendField(sb, 1, StringDecoder.decodeString(""), config.getManufacturer());
                if (config.hasOrientation()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getOrientation());
                }
                if (config.hasRetryCount()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getRetryCount());
                }
                if (config.hasMuted()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.isMuted());
                }
                appendField(sb, 1, StringDecoder.decodeString(""), config.getFingerprint());
                if (config.hasBatchSize()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getBatchSize());
                }
                if (config.hasAppId()) {
                    appendField(sb, 1, StringDecoder.decodeString(""), config.getAppId());
                }
                // Each sensor becomes a nested block at level 2. Its title passes through
                // flagSupplier.mapName, and absent timestamp, duration or weight values become
                // null and are skipped.
                List<ScalarMessage> aProperties = config.getSensorsList();
                if (aProperties != null) {
                    for (ScalarMessage bundleProperty : aProperties) {
                        if (bundleProperty != null) {
                            appendIndent(sb, 2);
                            sb.append(StringDecoder.decodeString(""));
                            appendField(sb, 2, StringDecoder.decodeString(""), (bundleProperty.hasTimestampMillis() ? Long.valueOf(bundleProperty.getTimestampMillis()) : null));
                            appendField(sb, 2, StringDecoder.decodeString(""), appHolder.flagSupplier.mapName(bundleProperty.getTitle()));
                            appendField(sb, 2, StringDecoder.decodeString(""), bundleProperty.getSummary());
                            appendField(sb, 2, StringDecoder.decodeString(""), (bundleProperty.hasDuration() ? Long.valueOf(bundleProperty.getDurationMillis()) : null));
                            appendField(sb, 2, StringDecoder.decodeString(""), (bundleProperty.hasWeight() ? Double.valueOf(bundleProperty.getWeight()) : null));
                            appendIndent(sb, 2);
                            sb.append(StringDecoder.decodeString(""));
                        }
                    }
                }
                // Each extra prints its optional timestamp and enabled flag. Source and target
                // sub-messages go through appendSubMessage, which uses its own fixed indents 3 and
                // 4.
                List<ConfigEntry> propertyBundles = config.getExtrasList();
                if (propertyBundles != null) {
                    for (ConfigEntry bundle : propertyBundles) {
                        if (bundle != null) {
                            appendIndent(sb, 2);
                            sb.append(StringDecoder.decodeString(""));
                            if (bundle.hasTimestamp()) {
                                appendField(sb, 2, StringDecoder.decodeString(""), bundle.getTimestamp());
                            }
                            if (bundle.hasEnabled()) {
                                appendField(sb, 2, StringDecoder.decodeString(""), bundle.getEnabled());
                            }
                            appendSubMessage(sb, StringDecoder.decodeString(""), bundle.getSourceEvent());
                            if (bundle.hasTargetEvent()) {
                                appendSubMessage(sb, StringDecoder.decodeString(""), bundle.getTargetEvent());
                            }
                            appendIndent(sb, 2);
                            sb.append(StringDecoder.decodeString(""));
                        }
                    }
                }
                // Each event list prints its label (mapped through mapListName), its optional
                // start, end and count, and then its params through appendParams at base level 2.
                List<ListMessage> bundles = config.getEventsList();
                if (bundles != null) {
                    for (ListMessage bundle : bundles) {
                        if (bundle != null) {
                            appendIndent(sb, 2);
                            sb.append(StringDecoder.decodeString(""));
                            appendField(sb, 2, StringDecoder.decodeString(""), appHolder.flagSupplier.mapListName(bundle.getLabel()));
                            if (bundle.hasStartTime()) {
                                appendField(sb, 2, StringDecoder.decodeString(""), bundle.getStartTime());
                            }
                            if (bundle.hasEndTime()) {
                                appendField(sb, 2, StringDecoder.decodeString(""), bundle.getEndTime());
                            }
                            if (bundle.hasCount()) {
                                appendField(sb, 2, StringDecoder.decodeString(""), bundle.getCount());
                            }
                            if (bundle.getItemsCount() != 0) {
                                appendParams(sb, 2, bundle.getItemsList());
                            }
                            appendIndent(sb, 2);
                            sb.append(StringDecoder.decodeString(""));
                        }
                    }
                }
                appendIndent(sb, 1);
                sb.append(StringDecoder.decodeString(""));
            }
        }
        return LogStringHelper.appendLocalized("", sb);
    }

    /**
     * Renders a Config as a flat header, fields at level 1, followed by its Settings2 record,
     * which appendRecord draws at base indent 1.
     */
    public final String toDebugString(Config rule) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        if (rule.hasVersion()) {
            appendField(sb, 0, StringDecoder.decodeString(""), rule.getLimit());
        }
        appendField(sb, 0, StringDecoder.decodeString(""), appHolder.flagSupplier.mapName(rule.getName()));
        String flags = buildFlagString(rule.isStrict(), rule.isHidden(), rule.isEnabled());
        // The flags field is left out when none of strict, hidden or enabled is set.
        if (!flags.isEmpty()) {
            appendField(sb, 0, StringDecoder.decodeString(""), flags);
        }
        appendRecord(sb, 1, rule.getConfig());
        return sb.append(StringDecoder.decodeString("")).toString();
    }

    /**
     * Scalar values are copied as is, and keys with null values are dropped. Container values
     * (Parcelable[], ArrayList or Bundle) become a list of maps only when arrayAsBundles is true;
     * otherwise the key is left out.
     */
    public final Map bundleToMap(Bundle b, boolean arrayAsBundles) {
        Map map = new HashMap();
        for (String key : b.keySet()) {
            Object value = b.get(key);
            if (!(value instanceof Parcelable[]) && !(value instanceof ArrayList) && !(value instanceof Bundle)) {
                if (value != null) {
                    map.put(key, value);
                }
            } else if (arrayAsBundles) {
                List bundles = new ArrayList();
                // Only Bundle elements are kept. For example, a Parcelable[] of two Bundles and
                // one other Parcelable gives a list of two maps.
                if (value instanceof Parcelable[]) {
                    for (Parcelable p : (Parcelable[]) value) {
                        if (p instanceof Bundle) {
                            // Recursion passes false, so containers nested inside an element are
                            // dropped and only one level is kept.
                            bundles.add(bundleToMap((Bundle) p, false));
                        }
                    }
                } else if (value instanceof ArrayList) {
                    ArrayList arrayList = (ArrayList) value;
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        Object p = arrayList.get(i);
                        if (p instanceof Bundle) {
                            bundles.add(bundleToMap((Bundle) p, false));
                        }
                    }
                } else if (value instanceof Bundle) {
                    bundles.add(bundleToMap((Bundle) value, false));
                }
                map.put(key, bundles);
            }
        }
        return map;
    }

    /**
     * Inverse of bundleToMap. A null value is kept as a null String entry so the key stays
     * present. Long and Double keep their types. Any other non-list value is stored by toString,
     * so Integer 5 becomes "5".
     */
    public final Bundle mapToBundle(Map m, boolean arrayAsBundles) {
        Bundle b = new Bundle();
        for (String key : (Set<String>) m.keySet()) {
            Object value = m.get(key);
            if (value == null) {
                b.putString(key, null);

            } else if (value instanceof Long) {
                b.putLong(key, ((Long) value).longValue());

            } else if (value instanceof Double) {
                b.putDouble(key, ((Double) value).doubleValue());

            } else if (value instanceof ArrayList) {
                // Each list element must be a Map or the cast throws. When arrayAsBundles is false
                // the list key is left out of the Bundle.
                if (arrayAsBundles) {
                    List arrBundles = (ArrayList) value;
                    List arrList = new ArrayList();
                    int size = arrBundles.size();
                    for (int i = 0; i < size; i++) {
                        // Recursion passes false, so lists inside the element maps are not carried
                        // over.
                        arrList.add(mapToBundle((Map) arrBundles.get(i), false));
                    }
                    b.putParcelableArray(key, (Parcelable[]) arrList.toArray(new Parcelable[0]));
                }
            } else {
                b.putString(key, value.toString());
            }
        }
        return b;
    }

    public static final void putParam(BundleBuilder b, String key, Object value) {
        // Looks for the first existing param with this key. If one exists it is replaced at the
        // same index, so list order is kept; otherwise the new param is appended.
        int index = -1;
        List<EventMessage> params = b.getItems();
        for (int i = 0; i < params.size(); i++) {
            if (key.equals(params.get(i).getName())) {
                index = i;
                break;
            }
        }
        EventBuilder paramProto = EventMessage.newBuilder6();
        paramProto.withName(key);
        // Only a Long value is written into the new entry, as its timestamp. For any other type
        // the entry carries just the name.
        if (value instanceof Long) {
            paramProto.withTimestamp((Long)value);
        }
        if (index < 0) {
            b.addEvent(paramProto);
        } else {
            b.copyOnWrite();
            ListMessage.setItem((ListMessage) b.instance, index, (EventMessage) paramProto.build());
        }
    }

    public final Parcelable unmarshall(byte[] data, Parcelable.Creator creator) {
        // Null data gives null without obtaining a Parcel.
        if (data == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the read position at the end of the data, so it must be reset to 0
            // before the creator reads, or the read would start past the data.
            parcel.setDataPosition(0);
            return (Parcelable) creator.createFromParcel(parcel);
        } catch (SafeParcelReader.ParseException e) {
            // Parse failures are logged and give null. The finally block still returns the Parcel
            // to the pool.
            appHolder.get().logger.error(StringDecoder.decodeString(""));
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Works on a copy, so the caller's list is not changed. The result is a subList view of that
     * copy. Negative indices and indices past the last word are logged and skipped rather than
     * throwing.
     */
    public final List<Long> clearBitIndices(List<Long> words, List<Integer> bitIndexes) {
        List<Long> longList = new ArrayList(words);
        for (Integer index : bitIndexes) {
            if (index < 0) {
                appHolder.get().warnings.warn(StringDecoder.decodeString(""), index);
            } else {
                int wordIndex = index / 64;
                if (wordIndex >= longList.size()) {
                    appHolder.get().warnings.warnWithLimit(StringDecoder.decodeString(""), index, Integer.valueOf(longList.size()));
                } else {
                    // Clears bit index%64 of word index/64. The % operator binds tighter than <<,
                    // so the shift is by the remainder.
                    longList.set(wordIndex, Long.valueOf(((Long)longList.get(wordIndex)).longValue() & (~(1L << index % 64))));
                }
            }
        }
        // drop trailing zero words
        int end = longList.size();
        // Trims trailing zero words so the list stays minimal. For example, [5, 8] with index 67
        // cleared becomes [5, 0] and then [5]. An all-zero list becomes empty.
        for (int i = longList.size() - 1; i >= 0 && ((Long)longList.get(i)).longValue() == 0; i--) {
            end--;
        }
        return longList.subList(0, end);
    }

    public static List<Long> toLongList(BitSet v) {
        int bitInWord;
        int i;
        // BitSet.length is the highest set bit plus one, so this rounds up to whole words. An
        // empty BitSet gives an empty list.
        int sz = (v.length() + 63) / 64;
        List<Long> r = new ArrayList(sz);
        for (int wordIdx = 0; wordIdx < sz; wordIdx++) {
            long acc = 0;
            for (bitInWord = 0; bitInWord < 64; bitInWord++) {
                i = (wordIdx * 64) + bitInWord;
                // Stops early in the last, partial word. For example, bits {0, 65} give length 66,
                // two words, and the result [1, 2].
                if (i >= v.length()) {
                    break;
                } else if (v.get(i)) {
                    acc |= 1L << bitInWord;
                }
            }
            r.add(Long.valueOf(acc));
        }
        return r;
    }

    public static final boolean isNonEmptyEvent(EventRecord2 wrapper, Action event) {
        // A null event is rejected. The result is false only when both name and origin are null or
        // empty, because TextUtils.isEmpty treats null as empty.
        Preconditions.checkNotNull(event);
        return (TextUtils.isEmpty(event.name) && TextUtils.isEmpty(event.origin)) ? false : true;
    }

    public static boolean isValidName(String s) {
        // String.matches must match the whole string. A null name, a name that does not match, or
        // a name longer than 310 characters is rejected.
        if (s == null || !s.matches(StringDecoder.decodeString("")) || s.length() > 310) {
            return false;
        }
        return true;
    }

    public final long hashToLong(byte[] data) {
        // Flags are loaded before the digest is looked up.
        appHolder.flags().ensureLoaded();
        MessageDigest alg = BundleSanitizer.getMessageDigest();
        // When BundleSanitizer cannot supply a digest, an error is logged and 0 is returned.
        if (alg == null) {
            appHolder.get().logger.error(StringDecoder.decodeString(""));
            return 0;
        }
        // The digest bytes are folded into a long by BundleSanitizer.bytesToLong.
        return BundleSanitizer.bytesToLong(alg.digest(data));
    }

    /**
     * Returns the position of the first sensor whose title equals name, or -1. name must be
     * non-null because equals is called on it.
     */
    public static int indexOfName(ContainerBuilder metadata, String name) {
        for (int i = 0; i < ((DeviceReport) metadata.instance).getSensorsCount(); i++) {
            if (name.equals(((DeviceReport) metadata.instance).getSensor(i).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses fixed indents 3 and 4 whatever the caller's depth. Each of the four optional lists is
     * printed on a single line, with a separator between elements.
     */
    public static final void appendSubMessage(StringBuilder sb, String fieldName, FilterDataProto subMessage) {
        if (subMessage == null) {
            return;
        }
        appendIndent(sb, 3);
        sb.append(fieldName);
        sb.append(StringDecoder.decodeString(""));
        if (subMessage.firstCount() != 0) {
            appendIndent(sb, 4);
            sb.append(StringDecoder.decodeString(""));
            // The counter only decides whether a separator goes before an element: none before the
            // first, one before each later element.
            int i = 0;
            for (Long r : subMessage.firstValues()) {
                int i2 = i + 1;
                if (i != 0) {
                    sb.append(StringDecoder.decodeString(""));
                }
                sb.append(r);
                i = i2;
            }
            sb.append('\n');
        }
        if (subMessage.secondCount() != 0) {
            appendIndent(sb, 4);
            sb.append(StringDecoder.decodeString(""));
            int i = 0;
            for (Long s : subMessage.secondValues()) {
                int i2 = i + 1;
                if (i != 0) {
                    sb.append(StringDecoder.decodeString(""));
                }
                sb.append(s);
                i = i2;
            }
            sb.append('\n');
        }
        if (subMessage.contextCount() != 0) {
            appendIndent(sb, 4);
            sb.append(StringDecoder.decodeString(""));
            int i = 0;
            for (ContextFactory m : subMessage.contexts()) {
                int i2 = i + 1;
                if (i != 0) {
                    sb.append(StringDecoder.decodeString(""));
                }
                // A missing first or second part prints as "null", because
                // StringBuilder.append(Object) writes null that way.
                sb.append(m.hasFirst() ? Integer.valueOf(m.getFirst()) : null);
                sb.append(StringDecoder.decodeString(""));
                sb.append(m.hasSecond() ? Long.valueOf(m.getSecond()) : null);
                i = i2;
            }
            sb.append(StringDecoder.decodeString(""));
        }
        if (subMessage.intListCount() != 0) {
            appendIndent(sb, 4);
            sb.append(StringDecoder.decodeString(""));
            int i = 0;
            for (IntListProto s : subMessage.intLists()) {
                int i2 = i + 1;
                if (i != 0) {
                    sb.append(StringDecoder.decodeString(""));
                }
                // Each int list prints its optional first value, then its values joined by the
                // separator, as one group.
                sb.append(s.hasFirst() ? Integer.valueOf(s.getFirst()) : null);
                sb.append(StringDecoder.decodeString(""));
                int i3 = 0;
                for (Long aLong : s.getValues()) {
                    int i4 = i3 + 1;
                    if (i3 != 0) {
                        sb.append(StringDecoder.decodeString(""));
                    }
                    sb.append(aLong.longValue());
                    i3 = i4;
                }
                sb.append(StringDecoder.decodeString(""));
                i = i2;
            }
            sb.append(StringDecoder.decodeString(""));
        }
        appendIndent(sb, 3);
        sb.append(StringDecoder.decodeString(""));
    }

    /**
     * Prints a header at indent. The mode and the optional lower, upper, step and scale values go
     * one level deeper through appendField.
     */
    public static final void appendNestedField(StringBuilder sb, int indent, String fieldName, RoundingMode2 value) {
        if (value == null) {
            return;
        }
        appendIndent(sb, indent);
        sb.append(fieldName);
        sb.append(StringDecoder.decodeString(""));
        if (value.hasMode()) {
            String strVal;
            // Modes 1 to 4 each map to their own label. Any other mode falls to the default label.
            switch (value.getMode()) {
                case 1:
                    strVal = StringDecoder.decodeString("");
                    break;
                case 2:
                    strVal = StringDecoder.decodeString("");
                    break;
                case 3:
                    strVal = StringDecoder.decodeString("");
                    break;
                case 4:
                    strVal = StringDecoder.decodeString("");
                    break;
                default:
                    strVal = StringDecoder.decodeString("");
                    break;
            }
            appendField(sb, indent, StringDecoder.decodeString(""), strVal);
        }
        if (value.hasLower()) {
            appendField(sb, indent, StringDecoder.decodeString(""), value.getLower());
        }
        if (value.hasUpper()) {
            appendField(sb, indent, StringDecoder.decodeString(""), value.getUpper());
        }
        if (value.hasStep()) {
            appendField(sb, indent, StringDecoder.decodeString(""), value.getStep());
        }
        if (value.hasScale()) {
            appendField(sb, indent, StringDecoder.decodeString(""), value.getScale());
        }
        appendIndent(sb, indent);
        sb.append(StringDecoder.decodeString(""));
    }
}
