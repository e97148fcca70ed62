/*
 * Static helpers evaluate a value against a filter rule and return true, false, or null when the
 * rule is invalid, incomplete or unparsable; negate flips a result and keeps null as null. Numeric
 * rules parse their reference strings as BigDecimal and compare with compareTo, so scale is
 * ignored (2.0 equals 2.00). String rules choose prefix, suffix, substring, equality, regex or
 * list membership by the config's kind number. Subclasses hold a rule key and operator and supply
 * the abstract match, enabled and operator-type checks.
 */
package app.measurement;

import androidx.annotation.Nullable;

import app.analytics2.ConfigMessage;
import app.analytics2.RoundingMode2;
import app.checks.Checks;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public abstract class FilterEvaluator {

  public final String ruleKey;
  public final int operator;
  public Boolean matchResult;
  public Boolean result;
  public Long minValue;
  public Long maxValue;

  public FilterEvaluator(String ruleKey, int operator) {
    this.ruleKey = ruleKey;
    this.operator = operator;
  }

  /** Inverts the result when {@code negateResult} is true; a null result stays null. */
  public static @Nullable Boolean negate(Boolean matchResult, boolean negateResult) {
    if (matchResult == null) {
      return null;
    }

    // Works as XOR: (true, false) gives true and (true, true) gives false.
    return matchResult != negateResult;
  }

  public abstract boolean isMatch();

  public abstract boolean isEnabled();

  public abstract int getOperatorType();

  /**
   * Evaluates a numeric {@code value} against a {@code rule}, using {@code tolerance} for the
   * equality check when it isn't zero.
   */
  public static @Nullable Boolean evaluateNumeric(
      BigDecimal value, RoundingMode2 rule, double tolerance) {
    Checks.checkNotNull(rule);
    if (!rule.isValid()) {
      return null;
    }

    // Type 1 skips every check and reaches the final return null. Type 5 is a range that needs
    // both bounds; the other types need a single value.
    if (rule.getType() != 1) {
      if (rule.getType() == 5) {
        if (!rule.hasLowerBound() || !rule.hasUpperBound()) {
          return null;
        }
      } else {
        if (!rule.hasValue()) {
          return null;
        }
      }

      BigDecimal referenceValue = null;
      BigDecimal referenceValueUpper = null;

      if (rule.getType() == 5) {
        if (!Validation.isValidName(rule.getLowerBound())
            || !Validation.isValidName(rule.getUpperBound())) {
          return null;
        }

        // A bound that isn't a valid BigDecimal yields null instead of an exception.
        try {
          referenceValue = new BigDecimal(rule.getLowerBound());
          referenceValueUpper = new BigDecimal(rule.getUpperBound());
        } catch (NumberFormatException e) {
          return null;
        }
      } else {
        if (!Validation.isValidName(rule.getValue())) {
          return null;
        }

        try {
          referenceValue = new BigDecimal(rule.getValue());
        } catch (NumberFormatException e) {
          return null;
        }
      }

      switch (rule.getType()) {
        case 5:
          if (referenceValue == null) {
            break;
          }

          // Both range bounds are inclusive: with bounds 1 and 5, both 1 and 5 match.
          return value.compareTo(referenceValue) >= 0 && value.compareTo(referenceValueUpper) <= 0;

        case 4:
          if (referenceValue == null) {
            break;
          }

          // Example: reference 10 with tolerance 0.5 gives the open interval (9, 11), so 9.5
          // matches but 9 and 11 don't. The tolerance goes through new BigDecimal(double), which
          // keeps the double's exact binary value.
          if (tolerance != 0.0) {
            // Equal within twice the tolerance on either side.
            return value.compareTo(referenceValue.subtract(new BigDecimal(tolerance).multiply(new BigDecimal(2))))
                    > 0
                && value.compareTo(referenceValue.add(new BigDecimal(tolerance).multiply(new BigDecimal(2))))
                    < 0;
          }

          return value.compareTo(referenceValue) == 0;

        // Type 3 is strictly greater than and type 2 is strictly less than, so a value equal to
        // the reference gives false for both.
        case 3:
          if (referenceValue == null) {
            break;
          }

          return value.compareTo(referenceValue) > 0;

        case 2:
          if (referenceValue == null) {
            break;
          }

          return value.compareTo(referenceValue) < 0;

        default:
      }

      return null;
    }

    return null;
  }

  /**
   * Like {@link #evaluateNumeric(BigDecimal, RoundingMode2, double)}, but takes values as strings.
   */
  public static @Nullable Boolean evaluateNumericString(String value, RoundingMode2 config) {
    // A string that is rejected or can't be parsed gives null instead of throwing.
    if (!Validation.isValidName(value)) {
      return null;
    }

    try {
      return evaluateNumeric(new BigDecimal(value), config, 0.0);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Like {@link #evaluateNumeric(BigDecimal, RoundingMode2, double)}, but takes values as longs.
   */
  public static @Nullable Boolean evaluateLong(long value, RoundingMode2 config) {
    try {
      return evaluateNumeric(new BigDecimal(value), config, 0.0);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Evaluates a string value against a string filter config. Unless the config is case
   * sensitive, comparisons ignore case.
   */
  public static @Nullable Boolean evaluateString(String value, ConfigMessage config,
                                                 @Nullable AppLogger logger) {
    Checks.checkNotNull(config);
    if (value == null) {
      return null;
    }
    // Kind 1, or a config without flag 0, gives null. Kind 7 needs a non-empty item list, and
    // every other kind needs flag 1.
    if (!config.hasFlag0() || config.getEventKindNumber() == 1) {
      return null;
    }
    if (config.getEventKindNumber() == 7) {
      if (config.getItemCount() == 0) {
        return null;
      }
    } else {
      if (!config.hasFlag1()) {
        return null;
      }
    }
    int type = config.getEventKindNumber();
    boolean enabled = config.isEnabled();
    // When isEnabled is false, the name and the list items are upper-cased with Locale.ENGLISH so
    // the comparison ignores case. Kinds 2 and 7 keep the name as given.
    String expressionStr =
        enabled || type == 2 || type == 7
            ? config.getName()
            : config.getName().toUpperCase(Locale.ENGLISH);
    List<String> expressionList =
        config.getItemCount() == 0 ? null : config.getItemList();
    if (expressionList != null && !enabled) {
      List<String> upperList = new ArrayList<>(expressionList.size());
      for (String item : expressionList) {
        upperList.add(item.toUpperCase(Locale.ENGLISH));
      }
      expressionList = Collections.unmodifiableList(upperList);
    }

    // The regular expression, only used by type 2.
    String expressionPattern = null;
    if (type == 2) {
      expressionPattern = expressionStr;
    }
    // If any values are missing then we can't evaluate.
    if (type != 7
        ? expressionStr == null
        : expressionList == null || expressionList.isEmpty()) {
      return null;
    }
    // The value is upper-cased under the same condition as the expression, except for kind 2,
    // where case is handled by the regex flags.
    if (!enabled
        && type != 2
    ) {
      value = value.toUpperCase(Locale.ENGLISH);
    }
    final Boolean result;
    // The switch is shifted by one: case 1 is kind 2 (regex), and so on up to case 6, which is
    // kind 7 (list). Example: kind 5, not case sensitive, with name "abc" and value "xAbCx" checks
    // whether "XABCX" contains "ABC", which gives true.
    switch (type - 1) {
      case 1:
        if (expressionPattern == null) {
          result = null;
        } else {
          int flags = enabled
              ? 0
              : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
          try {
            // matches() requires the whole value to match, not just a substring. An invalid
            // pattern is logged when a logger is given and yields null.
            result = Pattern.compile(expressionPattern, flags).matcher(value).matches();
          } catch (PatternSyntaxException e) {
            if (logger != null) {
              logger.warnLogger.log(StringDecoder.decode(""), expressionStr);
            }
            return null;
          }
        }
        break;
      case 2:
        result = value.startsWith(expressionStr);
        break;
      case 3:
        result = value.endsWith(expressionStr);
        break;
      case 4:
        result = value.contains(expressionStr);
        break;
      case 5:
        result = value.equals(expressionStr);
        break;
      case 6:
        if (expressionList == null) {
          result = null;
        } else {
          result = expressionList.contains(value);
        }
        break;
      default:
        result = null;
    }
    return result;
  }
}
