/*
 * Evaluates one scalar message value against a filter config and records the outcome in state
 * inherited from FilterEvaluator. applyValue reads three mode flags from the config and picks an
 * evaluator by the kind of value the message carries. It logs the result, then sets evaluated,
 * matchResult and either minValue or maxValue. A false return means no result could be computed;
 * true means the message was handled, even when evaluation was skipped.
 */
package app.measurement;

import java.math.BigDecimal;

import app.analytics2.Callbacks;

public final class ConfigValueSetter extends FilterEvaluator {
    public final ConfigResolver context;
    public final Callbacks.Config valueSource;

    /**
     * hasPrecalculatedResult marks a match decided elsewhere. With none of the strict, hidden or
     * enabled modes set, the method logs and returns true before evaluating, leaving inherited
     * state unchanged. eventTime and eventTimestamp may be null.
     */
    public final boolean applyValue(Long eventTime, Long eventTimestamp, Callbacks.ScalarMessage messageValue, boolean hasPrecalculatedResult) {
        com.google.android.gms.internal.measurement.xtKLh_2.xQ();
        boolean isInitialized = context.appContext.flags.isFlagEnabled(ruleKey, SettingsRegistry.initialized);
        boolean valueOnlyMode = valueSource.isStrict();
        boolean executionTimeMode = valueSource.isHidden();
        boolean forceUpdateMode = valueSource.isEnabled();
        boolean hasEvaluator = valueOnlyMode || executionTimeMode || forceUpdateMode;

        Boolean result = null;
        if (hasPrecalculatedResult && !hasEvaluator) {
            context.appContext.getLogger().eventLogger.logWithTwoArgs(
                StringDecoder.decodeString(""), operator,
                valueSource.hasVersion() ? valueSource.getLimit() : null
            );
            return true;
        }

        Callbacks.Settings2 settings = valueSource.getConfig();
        // eventMultiplier holds the settings' strict flag and is passed to negate as its second
        // argument for every computed result.
        boolean eventMultiplier = settings.isStrict();

        // Only one branch runs, in this priority: duration, then weight, then summary. A message
        // with none of these, or with disabled settings, only logs a warning and leaves result
        // null.
        if (messageValue.hasDuration()) {
            if (!settings.isEnabled()) {
                context.appContext.getLogger().warnLogger.logWithOneArg(
                    StringDecoder.decodeString(""),
                    context.appContext.eventDispatcher.sanitizeName(messageValue.getTitle())
                );
            } else {
                result = negate(evaluateLong(messageValue.getDurationMillis(), settings.getRoundingMode()), eventMultiplier);
            }
        } else if (messageValue.hasWeight()) {
            if (!settings.isEnabled()) {
                context.appContext.getLogger().warnLogger.logWithOneArg(
                    StringDecoder.decodeString(""),
                    context.appContext.eventDispatcher.sanitizeName(messageValue.getTitle())
                );
            } else {
                double eventWeight = messageValue.getWeight();
                Callbacks.RoundingMode2 roundingMode = settings.getRoundingMode();
                try {
                    // Math.ulp supplies the gap between adjacent doubles at eventWeight as a
                    // tolerance, because a BigDecimal built from a double keeps its exact binary
                    // value. For 0.1 the gap is about 1.4e-17.
                    result = evaluateNumeric(new BigDecimal(eventWeight), roundingMode, Math.ulp(eventWeight));
                } catch (NumberFormatException exception) {
                    // NaN and infinite weights leave the result unset
                }
                result = negate(result, eventMultiplier);
            }
        } else if (messageValue.hasSummary()) {
            // When isNumericMode is false, the summary must pass the enabled check and
            // BitSetUtils.isValidName before evaluateNumericString runs. When it is true,
            // evaluateString runs with the string mode and no enabled check.
            if (!settings.isNumericMode()) {
                if (!settings.isEnabled()) {
                    context.appContext.getLogger().warnLogger.logWithOneArg(
                        StringDecoder.decodeString(""),
                        context.appContext.eventDispatcher.sanitizeName(messageValue.getTitle())
                    );
                } else if (BitSetUtils.isValidName(messageValue.getSummary())) {
                    result = negate(evaluateNumericString(messageValue.getSummary(), settings.getRoundingMode()), eventMultiplier);
                } else {
                    context.appContext.getLogger().warnLogger.logWithTwoArgs(
                        StringDecoder.decodeString(""),
                        context.appContext.eventDispatcher.sanitizeName(messageValue.getTitle()),
                        messageValue.getSummary()
                    );
                }
            } else {
                result = negate(evaluateString(messageValue.getSummary(), settings.getStringMode(), context.appContext.getLogger()), eventMultiplier);
            }
        } else {
            context.appContext.getLogger().warnLogger.logWithOneArg(
                StringDecoder.decodeString(""),
                context.appContext.eventDispatcher.sanitizeName(messageValue.getTitle())
            );
        }

        context.appContext.getLogger().eventLogger.logWithOneArg(
            StringDecoder.decodeString(""),
            result == null ? StringDecoder.decodeString("") : result
        );
        // A null result returns false before evaluated, matchResult or the timestamps are touched.
        if (result == null) return false;

        evaluated = true;
        // In enabled mode a false result returns here, leaving matchResult and the timestamps as
        // they were.
        if (forceUpdateMode && !result) return true;
        // A precalculated match is overwritten only when the config is strict.
        if (!hasPrecalculatedResult || valueSource.isStrict()) matchResult = result;

        if (result && hasEvaluator) {
            if (messageValue.hasTimestampMillis()) {
                long value = messageValue.getTimestampMillis();
                // The message's own timestamp is the starting value. A non-null eventTime replaces
                // it, and eventTimestamp replaces that only when the initialized flag is set and
                // the config is strict and not hidden. Example: message 1000, eventTime 2000,
                // eventTimestamp 3000, with the flag set and a strict, not hidden config, gives
                // maxValue 3000. A hidden config gives minValue 2000.
                if (eventTime != null) value = eventTime;
                if (isInitialized && valueSource.isStrict() && !valueSource.isHidden() && eventTimestamp != null)
                    value = eventTimestamp;
                if (valueSource.isHidden()) minValue = value;
                else maxValue = value;
            }
        }
        return true;
    }

    public ConfigValueSetter(ConfigResolver context, String eventName, int version, Callbacks.Config valueSource) {
        super(eventName, version);
        this.context = context;
        this.valueSource = valueSource;
    }

    @Override
    public final boolean isComparable() {
        return true;
    }

    @Override
    public final int getOperatorType() {
        return valueSource.getLimit();
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
