/*
 * Accumulates, for each integer index, a true bit, a false bit, the latest timestamp and a list of
 * timestamps, then serializes them into a ConfigEntry proto. mergeFrom folds one FilterData into
 * this state, dividing its millisecond values by 1000. toProto turns the BitSets into long lists
 * and the maps into index/value messages, with each list sorted ascending. The first constructor
 * starts empty and enabled. The second restores saved bits and maps, marks the state disabled and
 * keeps the source proto, which toProto attaches as the target event.
 */
package app.measurement;

import androidx.annotation.NonNull;

import app.analytics2.ConfigEntry;
import app.analytics2.ContextFactory;
import app.analytics2.FilterDataProto;
import app.analytics2.IntListProto;
import app.analytics2.MessageBuilderBase;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Accumulates filter results per index and converts them to a proto.
 */
public final class FilterState {
	/**
	 * Gives access to runtime config, which mergeFrom checks for the distinct-timestamps flag.
	 */
	public final ConfigResolver component;

	/**
	 * Used as the key when mergeFrom looks up the distinct-timestamps flag.
	 */
	public String appId;

	/**
	 * True for a new state and false for a restored one; toProto copies it into the entry.
	 */
	public boolean enabled;

	/**
	 * One bit per index, set from matchResult in mergeFrom and written to the proto as a long
	 * list.
	 */
	public BitSet trueBits;

	/**
	 * One bit per index, set from falseResult in mergeFrom.
	 */
	public BitSet falseBits;

	/** Most recent timestamp, in seconds, recorded for each index. */
	public Map timestamps;
	/** Timestamps, in seconds, recorded for each index. */
	public F.e0nA timestampLists;

	/** The proto this state was restored from, or null. */
	public FilterDataProto proto;

	public FilterState(final ConfigResolver component1, final String appId1) {
		this.component = component1;
		this.appId = appId1;
		this.enabled = true;
		this.trueBits = new BitSet();
		this.falseBits = new BitSet();
		this.timestamps = new F.e0nA<>();
		this.timestampLists = new F.e0nA<>();
	}

	@NonNull
	public final ConfigEntry toProto(final int i) {
		ArrayList arrayList;
		MessageBuilderBase builder = ConfigEntry.newBuilder4();
		builder.ensureMutable();
		// The int argument becomes the entry's timestamp field; every setter on these builders is
		// preceded by ensureMutable.
		ConfigEntry.setTimestamp((ConfigEntry) builder.instance, i);
		final boolean z = this.enabled;
		builder.ensureMutable();
		ConfigEntry.setEnabled((ConfigEntry) builder.instance, z);
		FilterDataProto data = this.proto;
		// Only the restoring constructor sets this proto, so only restored states carry a target
		// event.
		if (data != null) {
			builder.ensureMutable();
			ConfigEntry.setTargetEvent((ConfigEntry) builder.instance, data);
		}
		MessageBuilderBase builder2 = FilterDataProto.newBuilder();
		final List<Long> longList = BitSetUtils.toLongList(this.trueBits);
		builder2.ensureMutable();
		FilterDataProto.setTrueBits((FilterDataProto) builder2.instance, longList);
		final List<Long> longList2 = BitSetUtils.toLongList(this.falseBits);
		builder2.ensureMutable();
		FilterDataProto.setFalseBits((FilterDataProto) builder2.instance, longList2);
		final Map map = this.timestamps;
		// The restoring constructor may be given a null map; in that case the timestamps field is
		// left unset.
		if (map == null) {
			arrayList = null;
		} else {
			arrayList = new ArrayList(map.size());
			for (final Integer index : (Set<Integer>) this.timestamps.keySet()) {
				int intValue = index;
				Long l = (Long) this.timestamps.get(intValue);
				if (l != null) {
					MessageBuilderBase builder3 = ContextFactory.newBuilder();
					builder3.ensureMutable();
					ContextFactory.setIndex((ContextFactory) builder3.instance, intValue);
					long longValue = l;
					builder3.ensureMutable();
					ContextFactory.setTimestamp((ContextFactory) builder3.instance, longValue);
					arrayList.add((ContextFactory) builder3.build());
				}
			}
		}
		if (arrayList != null) {
			builder2.ensureMutable();
			FilterDataProto.setTimestamps((FilterDataProto) builder2.instance, arrayList);
		}
		final F.ANYI_2 arrayMap = this.timestampLists;
		List listEntries;
		// Unlike the timestamps map, a null list map still writes a field, set to an empty list.
		if (arrayMap == null) {
			listEntries = Collections.emptyList();
		} else {
			ArrayList entries = new ArrayList(arrayMap.qZ);
			for (final Integer index : (Iterable<Integer>) (Iterable) (F.XRJkd_2.R_2) this.timestampLists.keySet()) {
				MessageBuilderBase builder4 = IntListProto.newBuilder();
				int intValue = index;
				builder4.ensureMutable();
				IntListProto.setIndex((IntListProto) builder4.instance, intValue);
				List list = (List) this.timestampLists.getOrDefault(index, null);
				if (list != null) {
					// Sorts the stored list in place, so [30, 10, 20] becomes [10, 20, 30] in both
					// the state and the proto.
					Collections.sort(list);
					builder4.ensureMutable();
					IntListProto.setTimestamps((IntListProto) builder4.instance, list);
				}
				// An index whose list is null still gets an entry that carries only its index.
				entries.add((IntListProto) builder4.build());
			}
			listEntries = entries;
		}
		builder2.ensureMutable();
		FilterDataProto.setTimestampLists((FilterDataProto) builder2.instance, listEntries);
		builder.ensureMutable();
		ConfigEntry.setFilterData((ConfigEntry) builder.instance, (FilterDataProto) builder2.build());
		return (ConfigEntry) builder.build();
	}

	public final void mergeFrom(@NonNull FilterData filterData) {
		final int operatorType = filterData.getOperatorType();
		final Boolean bool = filterData.falseResult;
		if (bool != null) {
			// BitSet.set writes false as well, so a later false result clears an earlier true bit
			// at the same index.
			this.falseBits.set(operatorType, bool);
		}

		final Boolean bool2 = filterData.matchResult;
		if (bool2 != null) {
			this.trueBits.set(operatorType, bool2);
		}

		if (filterData.maxValue != null) {
			final Long l = (Long) this.timestamps.get(operatorType);
			// Integer division turns milliseconds into seconds, e.g. 1500 into 1. The check below
			// keeps only the largest value seen.
			final long longValue = filterData.maxValue.longValue() / 1000;
			if (l == null || longValue > l) {
				this.timestamps.put(operatorType, longValue);
			}
		}

		if (filterData.minValue != null) {
			final F.ANYI_2 arrayMap = this.timestampLists;
			Object u = arrayMap.getOrDefault(operatorType, null);
			List list = (List) u;
			if (list == null) {
				list = new ArrayList();
				this.timestampLists.put(operatorType, list);
			}
			// Empties the list before the new value is added, so only that value remains.
			if (filterData.shouldClear()) {
				list.clear();
			}

			com.google.android.gms.internal.measurement.xtKLh_2.xQ();
			if (this.component
				    .runtime
				    .config
				    .getBoolean(this.appId, FlagKeys.distinctTimestamps) && filterData.isEnabled()) {
				list.clear();
			}

			com.google.android.gms.internal.measurement.xtKLh_2.xQ();
			// With the flag on, duplicate seconds are dropped: with the list at [5], a minValue of
			// 5999 gives 5, which is already present, so nothing is added.
			if (this.component
				    .runtime
				    .config
				    .getBoolean(this.appId, FlagKeys.distinctTimestamps)) {
				// Only add the timestamp if it is not recorded yet.
				final Long valueOf = filterData.minValue / (long) 1000;
				if (!list.contains(valueOf)) {
					list.add(valueOf);
					return;
				}
				return;
			}

			// With the flag off, each value is appended, duplicates included.
			list.add(Long.valueOf(filterData.minValue.longValue() / 1000));
		}
	}

	/**
	 * Uses the given BitSets and map as they are, wraps each single timestamp from map2 in a
	 * one-element list, and marks the state disabled.
	 */
	public FilterState(final ConfigResolver component1, final String str, final FilterDataProto filterDataProto, final BitSet bitSet, final BitSet bitSet2, final Map map, final Map map2) {
		this.component = component1;
		this.appId = str;
		this.trueBits = bitSet;
		this.falseBits = bitSet2;
		this.timestamps = map;
		this.timestampLists = new F.e0nA<>();

		for (Integer i : (Set<Integer>) map2.keySet()) {
			ArrayList arrayList = new ArrayList<>();
			arrayList.add((Long) map2.get(i));
			this.timestampLists.put(i, arrayList);
		}

		this.enabled = false;
		this.proto = filterDataProto;
	}
}
