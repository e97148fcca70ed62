/*
 * Wraps a non-null Java string as a Value. It converts to a boolean by emptiness and to a number
 * by parsing, iterates characters and keys through helper iterators, and runs string operations by
 * name in apply. apply first checks the name against a fixed list, then maps it to a handler index
 * through its hash code and an exact equals. Each handler evaluates its arguments through the
 * Environment2 before use and returns this, a new StringValue, ArrayValue or NumberValue, or a
 * shared constant, so the wrapped string itself is never changed.
 */
package app.analytics2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringValue implements Iterable<Value>, Value {

    public final String value;

    /**
     * Rejecting null here lets every other method use value without a null check.
     */
    public StringValue(String value) {
        if (value == null) {
            throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
        }
        this.value = value;
    }

    @Override
    public Boolean toBoolean() {
        // Only the empty string is false.
        return !value.isEmpty();
    }

    @Override
    public Double toNumber() {
        // Empty text gives 0 and unparsable text gives NaN; for example "12.5" gives 12.5, " 7 "
        // gives 7 because Double.valueOf trims whitespace, and "abc" gives NaN.
        if (value.isEmpty()) {
            return 0d;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public String toStr() {
        return value;
    }

    @Override
    public Iterator<Value> iterator() {
        // Both iterators are built over this instance.
        return new CharIterator(this);
    }

    @Override
    public Iterator<String> keys() {
        return new KeyIterator(this);
    }

    @Override
    public Value copy() {
        return new StringValue(value);
    }

    /**
     * Equality and hashing depend only on the wrapped text, so two wrappers of "a" are equal and
     * hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StringValue)) {
            return false;
        }
        StringValue other = (StringValue) o;
        return value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "" + value + "";
    }

    @Override
    public Value apply(String operation, Environment2 environment, List<Value> args) {
        // Any name outside the accepted list is rejected here with IllegalArgumentException,
        // before any argument is evaluated.
        if (!(Constants.StringDecoder.decodeString("").equals(operation) || Constants.StringDecoder.decodeString("").equals(operation) || Constants.StringDecoder.decodeString("").equals(operation) || Constants.StringDecoder.decodeString("").equals(operation)
                 || Constants.StringDecoder.decodeString("").equals(operation) || Constants.StringDecoder.decodeString("").equals(operation) || Constants.StringDecoder.decodeString("").equals(operation) || Constants.StringDecoder.decodeString("").equals(operation)
                 || Constants.StringDecoder.decodeString("").equals(operation) || Constants.StringDecoder.decodeString("").equals(operation) || Constants.StringDecoder.decodeString("").equals(operation) || Constants.StringDecoder.decodeString("").equals(operation) || Constants.StringDecoder.decodeString("").equals(operation)
                 || Constants.StringDecoder.decodeString("").equals(operation) || Constants.StringDecoder.decodeString("").equals(operation) || Constants.StringDecoder.decodeString("").equals(operation)
                 || Constants.StringDecoder.decodeString("").equals(operation))) {
            throw new IllegalArgumentException(String.format(Constants.StringDecoder.decodeString(""), operation));
        }
        // Map the operation name to the index of its handler below.
        int op;
        // Hash codes only narrow the choice. The equals in each case confirms the exact name, and
        // a collision with a different name leaves op at -1.
        switch (operation.hashCode()) {
            case -1789698943:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 2 : -1;
                break;
            case -1776922004:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 14 : -1;
                break;
            case -1464939364:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 12 : -1;
                break;
            case -1361633751:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 0 : -1;
                break;
            case -1354795244:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 1 : -1;
                break;
            case -1137582698:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 13 : -1;
                break;
            case -906336856:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 7 : -1;
                break;
            case -726908483:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 11 : -1;
                break;
            case -467511597:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 4 : -1;
                break;
            case -399551817:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 15 : -1;
                break;
            case 3568674:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 16 : -1;
                break;
            case 103668165:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 5 : -1;
                break;
            case 109526418:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 8 : -1;
                break;
            case 109648666:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 9 : -1;
                break;
            case 530542161:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 10 : -1;
                break;
            case 1094496948:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 6 : -1;
                break;
            case 1943291465:
                op = operation.equals(Constants.StringDecoder.decodeString("")) ? 3 : -1;
                break;
            default:
                op = -1;
                break;
        }
        switch (op) {
            // Takes no arguments and returns the same instance.
            case 14:
                ValueUtils.checkArgsEqual(Constants.StringDecoder.decodeString(""), 0, args);
                return this;
            case 0:
                ValueUtils.checkArgsAtMost(Constants.StringDecoder.decodeString(""), 1, args);
                String string = value;
                // The index defaults to 0. An out-of-range index gives UNDEFINED, so on "abc" an
                // index of 1 gives "b", and 3 or -1 gives UNDEFINED.
                int i = args.isEmpty() ? 0 : (int)ValueUtils.truncate(environment.evaluate(args.get(0)).toNumber());
                return i < 0 || i >= string.length() ? UNDEFINED : new StringValue(String.valueOf(string.charAt(i)));
            case 2:
                ValueUtils.checkArgsEqual(Constants.StringDecoder.decodeString(""), 1, args);
                String string2 = value;
                Value property = environment.evaluate(args.get(0));
                // A property whose string form matches the decoded name is always present.
                // Otherwise only a whole number from 0 to length minus one counts, so on "abc" 2
                // is TRUE and 3 or 1.5 is FALSE.
                if (Constants.StringDecoder.decodeString("").equals(property.toStr())) {
                    return TRUE;
                }
                double k = property.toNumber();
                return k == Math.floor(k) && k >= 0d && k < string2.length() ? TRUE : FALSE;
            case 1:
                // Each argument is evaluated and its string form appended in order. With no
                // arguments the same instance is returned.
                if (!args.isEmpty()) {
                    StringBuilder sb = new StringBuilder(value);
                    for (int i0 = 0; i0 < args.size(); ++i0)
                        sb.append(environment.evaluate(args.get(i0)).toStr());
                    return new StringValue(sb.toString());
                } else
                    return this;
            case 8:
                ValueUtils.checkArgsAtMost(Constants.StringDecoder.decodeString(""), 2, args);
                String string3 = value;
                double f = args.isEmpty() ? 0 : ValueUtils.truncate(environment.evaluate(args.get(0)).toNumber());
                // A negative start counts from the end and is clamped at 0, and a start past the
                // end is clamped to the length. On "hello" a start of -3 gives 2.
                int i1 = (int) (f < 0 ? Math.max(string3.length() + f, 0d) : Math.min(f, string3.length()));
                double l = ValueUtils.truncate(args.size() > 1 ? environment.evaluate(args.get(1)).toNumber() : string3.length());
                // The end follows the same rule and defaults to the length. An end before the
                // start gives an empty string through the max with 0, so "hello" with -3 and 4
                // gives "ll".
                int i2 = (int) (l < 0 ? Math.max(string3.length() + l, 0d) : Math.min(l, string3.length()));
                return new StringValue(string3.substring(i1, i1 + Math.max(0, i2 - i1)));
            case 10:
                ValueUtils.checkArgsAtMost(Constants.StringDecoder.decodeString(""), 2, args);
                String string4 = value;
                int i3 = args.isEmpty() ? 0 : (int)ValueUtils.truncate(environment.evaluate(args.get(0)).toNumber());
                int i4 = args.size() > 1 ? (int)ValueUtils.truncate(environment.evaluate(args.get(1)).toNumber()) : string4.length();
                // Unlike the previous handler, negatives clamp to 0 and reversed bounds are
                // swapped, so "hello" with 4 and 1 gives "ell".
                int i5 = Math.min(Math.max(i3, 0), string4.length());
                int i6 = Math.min(Math.max(i4, 0), string4.length());
                return new StringValue(string4.substring(Math.min(i5, i6), Math.max(i5, i6)));
            case 9:
                ValueUtils.checkArgsAtMost(Constants.StringDecoder.decodeString(""), 2, args);
                String s2 = value;
                // An empty receiver always gives a one-element array holding itself, whatever the
                // arguments.
                if (s2.length() == 0) {
                    return new ArrayValue(Arrays.<Value>asList(this));
                }
                ArrayList<Value> list = new ArrayList<>();
                // Without a separator the result is a one-element array of the whole string.
                if (args.isEmpty())
                    list.add(this);
                else {
                    String separator = environment.evaluate(args.get(0)).toStr();
                    // The limit defaults to 2147483647, and a limit of 0 returns an empty array.
                    long maxSize1 = args.size() > 1 ? ValueUtils.toUint32(environment.evaluate(args.get(1)).toNumber()) : 2147483647L;
                    if (maxSize1 == 0)
                        return new ArrayValue();
                    long maxSize = maxSize1;
                    // Quoting makes split match the separator literally instead of as a regex.
                    // Asking for one part more than the limit shows whether the text overflowed
                    // it. For the default limit the int addition wraps to a negative value, which
                    // split treats as no limit.
                    String[] array = s2.split(Pattern.quote(separator), (int)maxSize + 1);
                    int length = array.length;
                    int start = 0;
                    int end = length;
                    // An empty separator yields empty leading and trailing parts that are skipped.
                    if (separator.isEmpty() && length > 0) {
                        start = array[0].isEmpty() ? 1 : 0;
                        end = array[length - 1].isEmpty() ? length - 1 : length;
                    }
                    // Extra parts mean the last one holds the unsplit remainder, so it is dropped.
                    // For example "a,b,c,d" split on "," with limit 2 gives the parts a, b and
                    // "c,d", and the result is a and b.
                    if (length > maxSize) {
                        end--;
                    }
                    for (int j = start; j < end; j++) {
                        list.add(new StringValue(array[j]));
                    }
                }
                return new ArrayValue(list);
            case 3:
                ValueUtils.checkArgsAtMost(Constants.StringDecoder.decodeString(""), 2, args);
                String string6 = value;
                String searchString = args.size() <= 0 ? Constants.StringDecoder.decodeString("") : environment.evaluate(args.get(0)).toStr();
                // The search starts at the truncated position, which defaults to 0, and gives -1
                // when nothing is found. For example "an" in "banana" from 2 gives 3.
                int position = (int)ValueUtils.truncate(args.size() >= 2 ? environment.evaluate(args.get(1)).toNumber() : 0d);
                return new NumberValue((double)string6.indexOf(searchString, position));
            case 4:
                ValueUtils.checkArgsAtMost(Constants.StringDecoder.decodeString(""), 2, args);
                String string7 = value;
                String searchString2 = args.size() <= 0 ? Constants.StringDecoder.decodeString("") : environment.evaluate(args.get(0)).toStr();
                double position2 = args.size() < 2 ? Double.NaN : environment.evaluate(args.get(1)).toNumber();
                // A missing or NaN position becomes +Infinity, and the int cast turns that into
                // Integer.MAX_VALUE, so the whole string is searched. For example "an" in "banana"
                // gives 3.
                position2 = Double.isNaN(position2) ? Double.POSITIVE_INFINITY : ValueUtils.truncate(position2);
                return new NumberValue((double)string7.lastIndexOf(searchString2, (int)position2));
            case 5:
                ValueUtils.checkArgsAtMost(Constants.StringDecoder.decodeString(""), 1, args);
                String string8 = value;
                String pattern = args.size() <= 0 ? "" : environment.evaluate(args.get(0)).toStr();
                // The argument is compiled as a Java regex, and an invalid one throws
                // PatternSyntaxException. Only the first match comes back, as a one-element array,
                // and no match gives NULL.
                Matcher m = Pattern.compile(pattern).matcher(string8);
                if (m.find())
                    return new ArrayValue(Arrays.<Value>asList(new StringValue(m.group())));
                else
                    return NULL;
            case 7:
                ValueUtils.checkArgsAtMost(Constants.StringDecoder.decodeString(""), 1, args);
                String string9 = value;
                String pattern2 = args.isEmpty() ? Constants.StringDecoder.decodeString("") : environment.evaluate(args.get(0)).toStr();
                Matcher m2 = Pattern.compile(pattern2).matcher(string9);
                // The result is the start index of the first regex match, or -1 when there is
                // none.
                return new NumberValue(m2.find() ? m2.start() : -1d);
            case 6:
                ValueUtils.checkArgsAtMost(Constants.StringDecoder.decodeString(""), 2, args);
                Value replacer = EMPTY;
                String value0;
                if (!args.isEmpty()) {
                    value0 = environment.evaluate(args.get(0)).toStr();
                    if (args.size() > 1)
                        replacer = environment.evaluate(args.get(1));
                } else {
                    value0 = Constants.StringDecoder.decodeString("");
                }
                String s22 = value;
                // Only the first literal occurrence is replaced, and with no occurrence the same
                // instance is returned.
                int searchStr = s22.indexOf(value0);
                if (!(searchStr < 0)) {
                    // A NativeFunction replacer is called with the matched text, its index and
                    // this value, and the string form of its result is inserted. For example,
                    // replacing "b" in "abc" with "X" gives "aXc".
                    if (replacer instanceof NativeFunction) {
                        NativeFunction func = (NativeFunction) replacer;
                        replacer = func.invoke(environment, Arrays.<Value>asList(new StringValue(value0), new NumberValue((double)searchStr), this));
                    }
                    return new StringValue(s22.substring(0, searchStr) + replacer.toStr() + s22.substring(searchStr + value0.length()));
                }
                return this;
            case 12:
                ValueUtils.checkArgsEqual(Constants.StringDecoder.decodeString(""), 0, args);
                // This uses the default locale, while the next handler fixes the locale to English
                // so its result does not depend on that default.
                return new StringValue(value.toLowerCase());
            case 13:
                ValueUtils.checkArgsEqual(Constants.StringDecoder.decodeString(""), 0, args);
                return new StringValue(value.toLowerCase(Locale.ENGLISH));
            case 11:
                ValueUtils.checkArgsEqual(Constants.StringDecoder.decodeString(""), 0, args);
                return new StringValue(value.toUpperCase());
            case 15:
                ValueUtils.checkArgsEqual(Constants.StringDecoder.decodeString(""), 0, args);
                return new StringValue(value.toUpperCase(Locale.ENGLISH));
            case 16:
                ValueUtils.checkArgsEqual(Constants.StringDecoder.decodeString(""), 0, args);
                // trim removes leading and trailing characters up to U+0020.
                return new StringValue(value.trim());
        }
        // This is reached only when a name passed the list check but matched no hash case.
        throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
    }
}
