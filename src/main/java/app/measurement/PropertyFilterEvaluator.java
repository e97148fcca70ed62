/*
 * Evaluates one property filter from a Callbacks.ConfigFactory against a list message and stores
 * the outcome in the inherited fields evaluated, matchResult, minValue and maxValue. evaluate logs
 * a readable dump of the filter when verbose logging is on, then rejects filters with no operator
 * type or one above 256. An optional minimum is compared with a count or a caller-supplied value,
 * each settings key is looked up among the message items, and every setting must pass its numeric
 * or string check. The boolean returned is false when the filter is rejected or undecidable and
 * true otherwise, including on a non-match.
 */
package app.measurement;

import android.util.Log;

import app.analytics2.Callbacks;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class PropertyFilterEvaluator extends FilterEvaluator {
    /**
     * Gives access to the logger, measurement config and flag supplier, and through helpers to the
     * EventConverter used for the dump.
     */
    public final ConfigResolver owner;
    public final Callbacks.ConfigFactory filter;

    @Override
    public final boolean isDynamic() {
        return false;
    }

    @Override
    public final int getOperatorType() {
        return filter.getOperatorType();
    }

    /**
     * Enabled means the filter carries a minimum value.
     */
    @Override
    public final boolean isEnabled() {
        return filter.hasMinValue();
    }

    public PropertyFilterEvaluator(ConfigResolver owner, String str, int i, Callbacks.ConfigFactory configFactory) {
        super(str, i);
        this.owner = owner;
        this.filter = configFactory;
    }

    /**
     * l and l2 are the start times stored instead of the message's own when the config flag is set
     * and a minimum exists; j is the value compared when the filter does not use the session
     * count; z lets a filter with no pattern, binding or count succeed without matching.
     */
    public final boolean evaluate(Long l, Long l2, Callbacks.ListMessage listMessage, long j, SessionRecord sessionRecord, boolean z) {
        com.google.android.gms.internal.measurement.xtKLh_2.xQ();
        // desired comes from the measurement config for this rule key and decides below whether l
        // or l2 or the message start time is stored.
        boolean desired = this.owner.components.measurementConfig.indexOfName(this.ruleKey, SettingsRegistry.propertyFilterFlag);
        // With usesCount set and sessionRecord.count equal to 7, value is 7 whatever j is;
        // otherwise value is j.
        long value = this.filter.usesCount() ? sessionRecord.count : j;
        // Level 2 is Log.VERBOSE, so the dump is built only when verbose logging is enabled for
        // the tag.
        if (Log.isLoggable(this.owner.components.getLogger().getTag(), 2)) {
            owner.components.getLogger().verboseLogger.logWithThreeArgs(StringDecoder.decodeString(""),
                    operator,
                    this.filter.hasOperatorType() ? Integer.valueOf(this.filter.getOperatorType()) : null,
                    this.owner.components.flagSupplier.sanitizeId(this.filter.getName()));
            String message = StringDecoder.decodeString("");
            EventConverter eventConverter = this.owner.helpers.eventConverter;
            AppMeasurement.checkInitialized(eventConverter);
            Callbacks.ConfigFactory config = this.filter;
            String description;
            if (config == null) {
                description = StringDecoder.decodeString("");
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decodeString(""));
                if (config.hasOperatorType()) {
                    EventConverter.appendField(builder, 0, StringDecoder.decodeString(""), config.getOperatorType());
                }
                EventConverter.appendField(builder, 0, StringDecoder.decodeString(""), eventConverter.components.flagSupplier.sanitizeId(config.getName()));
                String flags = EventConverter.describeFlags(config.hasPattern(), config.hasBinding(), config.usesCount());
                if (!flags.isEmpty()) {
                    EventConverter.appendField(builder, 0, StringDecoder.decodeString(""), flags);
                }
                if (config.hasMinValue()) {
                    EventConverter.appendNumberFilter(builder, 1, StringDecoder.decodeString(""), config.getMinValue());
                }
                // Each setting is appended at indent level 2, nested inside the level 1 block
                // closed below.
                if (config.getSettingsCount() > 0) {
                    builder.append(StringDecoder.decodeString(""));
                    for (Callbacks.Settings settings : (List<Callbacks.Settings>) config.getSettingsList()) {
                        eventConverter.appendSettings(builder, 2, settings);
                    }
                }
                EventConverter.appendIndent(builder, 1);
                description = builder.append(StringDecoder.decodeString("")).toString();
            }
            this.owner.components.getLogger().verboseLogger.logWithOneArg(message, description);
        }
        // Only filters with an operator type no greater than 256 are evaluated; a missing or
        // larger one falls through to the final warning and returns false.
        if (this.filter.hasOperatorType() && this.filter.getOperatorType() <= 256) {
            boolean hasStringFilter = this.filter.hasPattern();
            boolean anyValueStringFilter = this.filter.hasBinding();
            boolean hasNumericFilter = this.filter.usesCount();
            boolean hasAnyFilter = hasStringFilter || anyValueStringFilter || hasNumericFilter;
            // With z set, a filter that has none of pattern, binding or count succeeds at once
            // without touching evaluated or matchResult.
            if (z && !hasAnyFilter) {
                this.owner.components.getLogger().verboseLogger.logWithTwoArgs(StringDecoder.decodeString(""), operator, this.filter.hasOperatorType() ? Integer.valueOf(this.filter.getOperatorType()) : null);
                return true;
            }
            Callbacks.ConfigFactory configFactory = this.filter;
            String name = listMessage.getLabel();
            // null: the filter could not be evaluated; FALSE: no match; TRUE: match
            Boolean result;
            evaluation:
            {
                // The minimum check runs before the settings: a null comparison makes the result
                // undecidable and a false one ends as no match.
                if (configFactory.hasMinValue()) {
                    Boolean minResult = evaluateLong(value, configFactory.getMinValue());
                    if (minResult == null) {
                        result = null;
                        break evaluation;
                    }
                    if (!minResult) {
                        result = Boolean.valueOf(false);
                        break evaluation;
                    }
                }
                // The first pass collects the keys the settings need; any empty key makes the
                // whole result null.
                HashSet<String> hashSet = new HashSet<>();
                Iterator it = configFactory.getSettingsList().iterator();
                while (it.hasNext()) {
                    Callbacks.Settings next = (Callbacks.Settings) it.next();
                    if (next.getKey().isEmpty()) {
                        owner.components.getLogger().warnLogger.logWithOneArg(StringDecoder.decodeString(""),
                                owner.components.flagSupplier.sanitizeId(name));
                        result = null;
                        break evaluation;
                    }
                    hashSet.add(next.getKey());
                }
                // Only items whose name is a needed key are copied, as a Long timestamp, Double
                // value or String label in that order of preference; an item with none of the
                // three makes the result null.
                F.ANYI_2 simpleArrayMap = new F.e0nA<>();
                Iterator it2 = listMessage.getItemsList().iterator();
                while (it2.hasNext()) {
                    Callbacks.EventMessage eventMessage = (Callbacks.EventMessage) it2.next();
                    if (hashSet.contains(eventMessage.getName())) {
                        if (eventMessage.hasTimestamp()) {
                            simpleArrayMap.put(eventMessage.getName(), eventMessage.hasTimestamp() ? Long.valueOf(eventMessage.getTimestamp()) : null);
                        } else if (eventMessage.hasValue()) {
                            simpleArrayMap.put(eventMessage.getName(), eventMessage.hasValue() ? Double.valueOf(eventMessage.getValue()) : null);
                        } else if (eventMessage.hasLabel()) {
                            simpleArrayMap.put(eventMessage.getName(), eventMessage.getLabel());
                        } else {
                            owner.components.getLogger().warnLogger.logWithTwoArgs(StringDecoder.decodeString(""), owner.components.flagSupplier.sanitizeId(name), owner.components.flagSupplier.sanitizeName(eventMessage.getName()));
                            result = null;
                            break evaluation;
                        }
                    }
                }
                it2 = configFactory.getSettingsList().iterator();
                while (it2.hasNext()) {
                    Callbacks.Settings next = (Callbacks.Settings) it2.next();
                    // negated is true only when both flags are set; such a setting passes when its
                    // comparison yields false.
                    boolean negated = next.isNegated() && next.isExpected();
                    String key = next.getKey();
                    if (key.isEmpty()) {
                        owner.components.getLogger().warnLogger.logWithOneArg(StringDecoder.decodeString(""), owner.components.flagSupplier.sanitizeId(name));
                        result = null;
                        break evaluation;
                    }
                    // A Long is compared numerically when the setting is comparable. A String goes
                    // to the string filter when one exists, else to a numeric comparison if
                    // EventConverter.isValidName accepts it. Any type the setting cannot handle
                    // only logs a warning and leaves the comparison null.
                    Object orDefault = simpleArrayMap.getOrDefault(key, null);
                    Boolean evaluateNumericString = null;
                    if (orDefault instanceof Long) {
                        if (next.isComparable()) {
                            evaluateNumericString = evaluateLong((Long) orDefault, next.getRoundingMode());
                        } else {
                            owner.components.getLogger().warnLogger.logWithTwoArgs(StringDecoder.decodeString(""), owner.components.flagSupplier.sanitizeId(name), owner.components.flagSupplier.sanitizeName(key));
                        }
                    } else if (orDefault instanceof Double) {
                        if (next.isComparable()) {
                            double doubleValue = ((Double) orDefault).doubleValue();
                            try {
                                // Math.ulp of the value is passed along with it; a
                                // NumberFormatException, as new BigDecimal throws for NaN or
                                // infinity, leaves the comparison null.
                                evaluateNumericString = evaluateDecimal(new BigDecimal(doubleValue), next.getRoundingMode(), Math.ulp(doubleValue));
                            } catch (NumberFormatException e) {
                            }
                        } else {
                            owner.components.getLogger().warnLogger.logWithTwoArgs(StringDecoder.decodeString(""), owner.components.flagSupplier.sanitizeId(name), owner.components.flagSupplier.sanitizeName(key));
                        }
                    } else if (orDefault instanceof String) {
                        if (next.hasStringFilter()) {
                            evaluateNumericString = evaluateString((String) orDefault, next.getStringFilter(), owner.components.getLogger());
                        } else if (next.isComparable()) {
                            String str = (String) orDefault;
                            if (EventConverter.isValidName(str)) {
                                evaluateNumericString = evaluateNumericString(str, next.getRoundingMode());
                            } else {
                                owner.components.getLogger().warnLogger.logWithTwoArgs(StringDecoder.decodeString(""), owner.components.flagSupplier.sanitizeId(name), owner.components.flagSupplier.sanitizeName(key));
                            }
                        } else {
                            owner.components.getLogger().warnLogger.logWithTwoArgs(StringDecoder.decodeString(""), owner.components.flagSupplier.sanitizeId(name), owner.components.flagSupplier.sanitizeName(key));
                        }
                    } else if (orDefault == null) {
                        owner.components.getLogger().verboseLogger.logWithTwoArgs(StringDecoder.decodeString(""), owner.components.flagSupplier.sanitizeId(name), owner.components.flagSupplier.sanitizeName(key));
                        result = Boolean.valueOf(false);
                        break evaluation;
                    } else {
                        owner.components.getLogger().warnLogger.logWithTwoArgs(StringDecoder.decodeString(""), owner.components.flagSupplier.sanitizeId(name), owner.components.flagSupplier.sanitizeName(key));
                    }
                    // Every warning branch above leaves the comparison null, so the whole filter
                    // becomes undecidable.
                    if (evaluateNumericString == null) {
                        result = null;
                        break evaluation;
                    }
                    if (evaluateNumericString.booleanValue() == negated) {
                        result = Boolean.valueOf(false);
                        break evaluation;
                    }
                }
                // Reaching here means the minimum and every setting passed.
                result = Boolean.valueOf(true);
            }
            this.owner.components.getLogger().verboseLogger.logWithOneArg(StringDecoder.decodeString(""), result == null ? StringDecoder.decodeString("") : result);
            // An undecidable filter returns false and leaves evaluated unset.
            if (result == null) {
                return false;
            }
            // evaluated is set for both match and non-match, and a non-match still returns true.
            this.evaluated = Boolean.TRUE;
            if (!result.booleanValue()) {
                return true;
            }
            this.matchResult = Boolean.TRUE;
            // Only filters with a pattern, binding or count store a start time: a binding filter
            // fills minValue and the others maxValue, taking l or l2 instead of the message start
            // time when desired is set and a minimum exists.
            if (hasAnyFilter && listMessage.hasStartTime()) {
                Long valueOf = listMessage.getStartTime();
                if (this.filter.hasBinding()) {
                    this.minValue = (desired && this.filter.hasMinValue()) ? l : valueOf;
                } else {
                    this.maxValue = (desired && this.filter.hasMinValue()) ? l2 : valueOf;
                }
            }
            return true;
        }
        // Filters with no operator type, or one above 256, are logged with the rule key and
        // rejected.
        this.owner.components.getLogger().warnLogger.logWithTwoArgs(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(this.ruleKey), String.valueOf(this.filter.hasOperatorType() ? Integer.valueOf(this.filter.getOperatorType()) : null));
        return false;
    }
}
