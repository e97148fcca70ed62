/*
 * Implements an interpreter array value. Numbered elements are kept in a sorted map, and the
 * highest stored key plus one is the length, so unset indices read back as UNDEFINED. Named
 * entries are kept in a second map. callMethod first checks the requested name against twenty
 * names from Constants.StringDecoder and maps a match to a case number. Names that do not match go
 * to KeyManagerAdapter. Each handler evaluates its arguments through the interpreter before use.
 * The mutating handlers work on the element map through setAt, removeAt and in-place key shifting,
 * while join supplies the text forms.
 */
package app.analytics2;

import app.ads.AdStringUtils;
import app.coroutines.KeyManagerAdapter;
import app.timeout.ArrayFunctions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/**
 * A {@link Value} that contains a heterogeneous sequence of {@link Value}s indexed by number.
 *
 */
public final class ArrayValue implements Iterable<Value>, Value, LifecycleCallbacks {
    /**
     * A map to store sequentially indexed or sparse array elements.
     */
    public final TreeMap<Integer, Value> elements;
    /**
     * A map to hold arbitrary key/value pairs.
     */
    public final TreeMap<String, Value> properties;

    /**
     * Construct an empty ArrayValue.
     */
    public ArrayValue() {
        // Both maps start empty, so size() is 0 and every length-dependent method sees an array
        // with no stored keys.
        elements = new TreeMap<Integer, Value>();
        properties = new TreeMap<String, Value>();
    }

    /**
     * Construct an ArrayValue with contents initialized to a List.
     *
     * @param contents The contents to initialize.
     */
    public ArrayValue(List<Value> contents) {
        this();
        // A null list gives an empty array. Each list item goes to the index equal to its list
        // position, and a null item leaves a hole because setAt removes that key.
        if (contents != null) {
            for (int i = 0; i < contents.size(); i++) {
                this.setAt(i, contents.get(i));
            }
        }
    }

    /**
     * The decoded built-in name always counts as present, even with no properties stored, because
     * getProperty computes its value from size().
     */
    @Override
    public boolean hasProperty(String propertyName) {
        return Constants.StringDecoder.decodeString("").equals(propertyName) || properties.containsKey(propertyName);
    }

    @Override
    public Value getProperty(String propertyName) {
        // For the decoded built-in name the result is computed from size() on each call and is
        // never stored. For example, elements at keys 0 and 4 give 5.
        if (Constants.StringDecoder.decodeString("").equals(propertyName)) {
            return new NumberValue((double) size());
        } else {
            // A key that hasProperty reports but whose map entry is missing falls through to
            // UNDEFINED, so this method never returns null.
            if (this.hasProperty(propertyName)) {
                final Value p = properties.get(propertyName);
                if (p != null) {
                    return p;
                }
            }
            return Value.UNDEFINED;
        }
    }

    @Override
    public void setProperty(String propertyName, Value val) {
        // A null value deletes the property instead of storing null, which keeps properties.get
        // non-null for every key that is present.
        if (val == null) {
            properties.remove(propertyName);
        } else {
            properties.put(propertyName, val);
        }
    }

    /**
     * Both iterators come from TreeMap key sets, so indices run in ascending numeric order and
     * property names in ascending string order. ChainedTokenIterator joins the two.
     */
    @Override
    public Iterator keys() {
        final Iterator propertyIterator = properties.keySet().iterator();
        final Iterator indexIterator = elements.keySet().iterator();
        return new ChainedTokenIterator(indexIterator, propertyIterator);
    }

    /**
     * Only the element map is duplicated, and the new array starts with no properties. Elements
     * that implement LifecycleCallbacks are shared by reference, and that includes nested
     * ArrayValues because this class implements that interface. All other elements are copied
     * through their own copy().
     */
    @Override
    public Value copy() {
        final ArrayValue duplicate = new ArrayValue();
        for (final Map.Entry<Integer, Value> entry : elements.entrySet()) {
            if (entry.getValue() instanceof LifecycleCallbacks) {
                duplicate.elements.put(entry.getKey(), entry.getValue());
            } else {
                duplicate.elements.put(entry.getKey(), entry.getValue().copy());
            }
        }
        return duplicate;
    }

    /**
     * Get a {@link Iterator} over the elements of the list.
     *
     * @return {@link Iterator} over the elements.
     */
    @Override
    public Iterator iterator() {
        // The traversal is left to IndexedIterator, which receives this array itself and not a
        // snapshot of its map.
        return new IndexedIterator(this);
    }

    /**
     * Retrieve an iterator to traverse indices in ascending order.
     *
     * @return An iterator object traversing the indices.
     */
    public Iterator<Integer> indexIterator() {
        // Only stored keys are visited, in ascending order, so holes are skipped. Handlers use
        // this when holes must stay holes.
        return this.elements.keySet().iterator();
    }

    @Override
    public Double toNumber() {
        // With exactly one stored element the result comes from getAt(0). If that single element
        // sits at another index, for example key 2, index 0 is a hole and UNDEFINED is converted
        // instead.
        if (elements.size() == 1) {
            final Value o = this.getAt(0);
            return o.toNumber();
        } else if (elements.size() > 0) {
            // More than 1 element, number is always NaN
            return Double.NaN;
        } else {
            // No elements, return zero
            return 0d;
        }
    }

    @Override
    public String toString() {
        // The string form is join with a fixed decoded separator, the same text that toText
        // produces.
        return this.join(Constants.StringDecoder.decodeString(""));
    }

    /**
     * The result is TRUE no matter what the contents are, so an empty array is also true.
     */
    @Override
    public Boolean toBoolean() {
        return Boolean.TRUE;
    }

    /**
     * Set the value at an index.
     *
     * @param index The index to set.
     * @param value The value to set.
     */
    @RequiresNonNull("elements")
    public void setAt(final int index, final Value value) {
        // Indices above 32468 are rejected with IllegalStateException before the negative check.
        // This caps how far size() can grow from one write.
        if (index > 32468) {
            throw new IllegalStateException(Constants.StringDecoder.decodeString(""));
        } else if (index < 0) {
            throw new IndexOutOfBoundsException(AdStringUtils.concat("", new StringBuilder(), index));
        }
        // Storing null removes the key, so a slot can be emptied without affecting size() unless
        // it was the highest key.
        if (value == null) {
            elements.remove(index);
        } else {
            elements.put(index, value);
        }
    }

    /**
     * Remove an element from an index, shifting all successive elements
     * downwards.  If the index is equal to the size of the keys map - 1,
     * removing the element will set the element at index - 1 to {@link Value}#UNDEFINED
     * if that index holds no element.
     *
     * @param index Element index to remove.
     */
    public final void removeAt(final int index) {
        // lastKey() throws NoSuchElementException when no elements are stored, so callers check
        // size() first, as the handlers that remove the first or last element do. Out-of-range
        // indices return with no change.
        final int maxIndex = elements.lastKey();
        if (index > maxIndex || index < 0) {
            return;
        }
        elements.remove(index);
        // size() is derived from lastKey(). Placing UNDEFINED at index-1 when that slot is a hole
        // makes the length drop by exactly one. For example, keys {0,3} with 3 removed becomes
        // {0,2}, and size() is 3.
        if (index == maxIndex) {
            // If this was the last element of the array, set an empty element at
            // index - 1 to undefined
            if (!elements.containsKey(index - 1) && index - 1 >= 0) {
                elements.put(index - 1, UNDEFINED);
            }
            return;
        } else {
            // lastKey() is read on every pass because entries move down as the loop runs. Holes
            // shift along with values. For example, {0:a,1:b,3:d} with 0 removed becomes
            // {0:b,2:d}.
            for (int i = index + 1; i <= elements.lastKey(); i++) {
                final Value value = elements.get(i);
                if (value != null) {
                    elements.put(i - 1, value);
                    elements.remove(i);
                }
            }
        }
    }

    /**
     * Get the value at an index.
     *
     * @param index The index to get.
     * @return {@link Value} at the index.
     */
    public Value getAt(final int index) {
        // Indices at or past size() throw here. A negative index passes this check and then throws
        // inside hasIndex.
        if (index >= this.size()) {
            throw new IndexOutOfBoundsException(Constants.StringDecoder.decodeString(""));
        }
        // hasIndex is only reached after the size check, so at least one key is stored and
        // lastKey() cannot fail. A hole inside the length returns UNDEFINED.
        if (this.hasIndex(index)) {
            final Value value = elements.get(index);
            if (value != null) {
                return value;
            }
        }
        return UNDEFINED;
    }

    /**
     * Check if an index contains an element.
     *
     * @param index The index to check.
     * @return true if the index contains an element, false if not.
     * @throws IndexOutOfBoundsException if the index is negative or exceeds the greatest index used in the array.
     */
    public boolean hasIndex(final int index) {
        // Unlike getAt, this treats an out-of-range index as an error and not as a missing
        // element. With no stored keys, lastKey() itself throws.
        if (index < 0 || index > elements.lastKey()) {
            throw new IndexOutOfBoundsException(AdStringUtils.concat("", new StringBuilder(), index));
        }
        return elements.containsKey(index);
    }

    /**
     * Get the length of the array.  This always corresponds to the greatest
     * index of {@link Integer} keys plus one.
     *
     * @return The length of the array.
     */
    public int size() {
        // The length counts holes. Keys {0,7} give 8, not 2, and a map with no keys gives 0.
        return elements.isEmpty() ? 0 : (elements.lastKey() + 1);
    }

    /**
     * Get a {@link List} representation of the elements.
     *
     * @return A List of the elements.
     */
    public List toList() {
        // The list is dense: each hole becomes UNDEFINED through getAt, so its size always equals
        // size().
        final List list = new ArrayList<Value>(this.size());
        for (int i = 0; i < this.size(); i++) {
            list.add(this.getAt(i));
        }
        return list;
    }

    /**
     * Calls a prototype method on the Array object.
     *
     * @param functionName Name of the function being called.
     * @param interpreter  Interpreter context.
     * @param args         {@link List} of arguments to the function call.
     * @return {@link Value} returned from the function call.
     */
    @Override
    public Value callMethod(final String functionName, final Environment2 interpreter, final List<Value> args) {
        // The same twenty decoded names are checked here and in the mapping below, so a name that
        // passes this check is given a case number from 0 to 19.
        if (!Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)
                && !Constants.StringDecoder.decodeString("").equals(functionName)) {
            // Not an array method; handled by the generic method dispatcher
            return KeyManagerAdapter.callMethod(this, new StringValue(functionName), interpreter, args);
        }
        // Map the method name to its handler
        final int method;
        if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 0;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 1;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 2;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 3;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 4;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 5;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 6;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 7;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 8;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 9;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 10;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 11;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 12;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 13;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 14;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 15;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 16;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 17;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 18;
        } else if (Constants.StringDecoder.decodeString("").equals(functionName)) {
            method = 19;
        } else {
            method = -1;
        }
        // Each case is reached only for the name that mapped to its number. A case that reads args
        // evaluates each argument through the interpreter before using it.
        switch (method) {
            // The result is a copy of this array, extended argument by argument, and this array is
            // left unchanged. A NamedValue argument is rejected.
            case 0: {
                final Value result = copy();
                if (!args.isEmpty()) {
                    for (final Value arg : args) {
                        final Value value = interpreter.evaluate(arg);
                        if (value instanceof NamedValue) {
                            throw new IllegalStateException(Constants.StringDecoder.decodeString(""));
                        }
                        final ArrayValue resultArray = (ArrayValue) result;
                        // The offset is read again for each argument, so each one lands after
                        // everything appended before it. [a,b] with [c,d] and then e becomes
                        // [a,b,c,d,e].
                        final int offset = resultArray.size();
                        if (value instanceof ArrayValue) {
                            // Append the elements of an array argument after the current ones
                            final ArrayValue valueArray = (ArrayValue) value;
                            final Iterator<Integer> indices = valueArray.indexIterator();
                            while (indices.hasNext()) {
                                final Integer key = indices.next();
                                // Only stored keys of the argument are shifted by the offset, so
                                // holes in an argument array stay holes in the result.
                                resultArray.setAt(key.intValue() + offset, valueArray.getAt(key));
                            }
                            continue;
                        }
                        resultArray.setAt(offset, value);
                    }
                }
                return result;
            }
            // The single argument must be a ParameterizedFunction. An array with no stored
            // elements returns TRUE without calling it.
            case 1: {
                ValueUtils.checkArgsEqual(functionName, 1, args);
                final Value val4 = interpreter.evaluate(args.get(0));
                if (!(val4 instanceof ParameterizedFunction)) {
                    throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                }
                if (this.elements.size() == 0) {
                    return Value.TRUE;
                }
                // The answer is TRUE only when the array returned by applyArray has the same
                // length as this one. A shorter result gives FALSE.
                final ArrayValue filteredArray =
                        ArrayFunctions.applyArray(this, interpreter, (ParameterizedFunction) val4, Boolean.FALSE, true);
                if (filteredArray.size() != this.size()) {
                    return Value.FALSE;
                }
                return Value.TRUE;
            }
            // The callback must be a ParameterizedFunction. An empty array gives a new empty array
            // without calling it.
            case 2: {
                ValueUtils.checkArgsEqual(functionName, 1, args);
                final Value val3 = interpreter.evaluate(args.get(0));
                if (!(val3 instanceof ParameterizedFunction)) {
                    throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                }
                if (this.size() == 0) {
                    return new ArrayValue();
                }
                // The indices that remain in the applyArray result pick elements from a copy of
                // this array. Those elements are appended densely, so result keys 1 and 3 produce
                // [copy[1], copy[3]].
                final Value copy2 = copy();
                final ArrayValue filtered2 =
                        ArrayFunctions.applyArray(this, interpreter, (ParameterizedFunction) val3, null, true);
                final ArrayValue filteredElems = new ArrayValue();
                final Iterator<Integer> indices = filtered2.indexIterator();
                while (indices.hasNext()) {
                    final int idx = indices.next();
                    final Value elem = ((ArrayValue) copy2).getAt(idx);
                    filteredElems.setAt(filteredElems.size(), elem);
                }
                return filteredElems;
            }
            // The callback is applied only for its effects, and UNDEFINED is returned on both
            // paths.
            case 3: {
                ValueUtils.checkArgsEqual(functionName, 1, args);
                final Value callbackValue = interpreter.evaluate(args.get(0));
                if (!(callbackValue instanceof ParameterizedFunction)) {
                    throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                }
                if (this.elements.size() == 0) {
                    return UNDEFINED;
                }
                ArrayFunctions.applyArray(this, interpreter, (ParameterizedFunction) callbackValue, null, null);
                return UNDEFINED;
            }
            // The first argument is the value to find, and UNDEFINED is searched for when no
            // argument is given. The optional second argument is a truncated start index.
            case 4: {
                ValueUtils.checkArgsAtMost(functionName, 2, args);
                Value retval = UNDEFINED;
                if (!args.isEmpty()) {
                    retval = interpreter.evaluate(args.get(0));
                }
                double fromIndex = 0;
                if (args.size() > 1) {
                    final Value val = interpreter.evaluate(args.get(1));
                    fromIndex = ValueUtils.truncate(val.toNumber());
                    // A start index at or past the length returns -1 at once. A negative start
                    // counts from the end, so with size 5 a start of -2 becomes 3.
                    if (fromIndex >= this.size()) {
                        return new NumberValue(-1.0);
                    }
                    if (fromIndex < 0) {
                        fromIndex += this.size();
                    }
                }
                // Only stored keys are compared, in ascending order, so holes never match. A start
                // that is still negative after adjustment skips nothing.
                final Iterator<Integer> indices = this.indexIterator();
                while (indices.hasNext()) {
                    final int i = indices.next();
                    if (i < fromIndex) {
                        continue;
                    }
                    if (ValueUtils.valuesEqual(this.getAt(i), retval)) {
                        return new NumberValue((double) i);
                    }
                }
                return new NumberValue(-1.0);
            }
            // An empty array returns NULL and not an empty string. An error value passed as
            // separator becomes the empty separator, and when no argument is given a fixed decoded
            // default is used.
            case 5: {
                ValueUtils.checkArgsAtMost(functionName, 1, args);
                if (size() == 0) {
                    return NULL;
                }
                String separator = "";
                if (!args.isEmpty()) {
                    final Value val1 = interpreter.evaluate(args.get(0));
                    if (val1 instanceof ErrorValue || val1 instanceof ErrorValue2) {
                        separator = "";
                    } else {
                        separator = val1.toText();
                    }
                } else {
                    separator = Constants.StringDecoder.decodeString("");
                }
                return new StringValue(this.join(separator));
            }
            // The backward search starts by default at the last index. A NaN start also uses the
            // last index, and a negative start counts from the end: with size 5, -2 becomes 3,
            // while -7 stays negative and gives -1.
            case 6: {
                ValueUtils.checkArgsAtMost(functionName, 2, args);
                Value target = UNDEFINED;
                if (!args.isEmpty()) {
                    target = interpreter.evaluate(args.get(0));
                }
                double fromIndex = size() - 1;
                if (args.size() > 1) {
                    final Value val = interpreter.evaluate(args.get(1));
                    // toNumber() is called twice here: once for the NaN test and once for
                    // truncation.
                    fromIndex = Double.isNaN(val.toNumber().doubleValue()) ? size() - 1
                            : ValueUtils.truncate(val.toNumber().doubleValue());
                    if (fromIndex < 0) {
                        fromIndex += (double) size();
                    }
                }
                if (fromIndex < 0) {
                    return new NumberValue(-1.0);
                }
                // Search backwards, starting no later than the last index
                for (int i = (int) Math.min(size() - 1, fromIndex); i >= 0; i--) {
                    if (hasIndex(i) && ValueUtils.valuesEqual(getAt(i), target)) {
                        return new NumberValue((double) i);
                    }
                }
                return new NumberValue(-1.0);
            }
            // The mapper must be a ParameterizedFunction. An empty array gives a new empty array,
            // and otherwise the applyArray result is returned as is.
            case 7: {
                ValueUtils.checkArgsEqual(functionName, 1, args);
                final Value mapper = interpreter.evaluate(args.get(0));
                if (!(mapper instanceof ParameterizedFunction)) {
                    throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                }
                return size() == 0
                        ? new ArrayValue()
                        : ArrayFunctions.applyArray(this, interpreter, (ParameterizedFunction) mapper, null, null);
            }
            // The value is read before removeAt runs, and removeAt keeps the length one less. An
            // empty array gives UNDEFINED and is not changed.
            case 8: {
                ValueUtils.checkArgsEqual(functionName, 0, args);
                if (size() == 0) {
                    return UNDEFINED;
                } else {
                    final Value o = getAt(size() - 1);
                    removeAt(size() - 1);
                    return o;
                }
            }
            // Each evaluated argument is written at the current size(), so arguments are appended
            // in order. The new length is returned, and with no arguments that is simply the
            // current length.
            case 9: {
                if (!args.isEmpty()) {
                    for (final Value t : args) {
                        final Value val = interpreter.evaluate(t);
                        setAt(size(), val);
                    }
                }
                return new NumberValue((double) size());
            }
            // These two cases share searchElements and differ only in the boolean flag passed to
            // it.
            case 10:
                return ArrayFunctions.searchElements(this, interpreter, args, true);
            case 11:
                return ArrayFunctions.searchElements(this, interpreter, args, false);
            // The array is reversed in place and this same array is returned.
            case 12: {
                final Value ret = this;
                ValueUtils.checkArgsEqual(functionName, 0, args);
                final int len = size();
                if (len == 0) {
                    return ret;
                }
                // Each pass swaps position i with its mirror len-i-1. With len 4, pass 0 swaps 0
                // and 3 and pass 1 swaps 1 and 2, and an odd middle element stays put.
                for (int i = 0; i < len / 2; i++) {
                    if (hasIndex(i)) {
                        final Value value = getAt(i);
                        setAt(i, null);
                        // Slot i was just cleared, so when the mirror is a hole, slot i stays a
                        // hole and the value moves to the mirror.
                        if (hasIndex(len - i - 1)) {
                            setAt(i, getAt(len - i - 1));
                        }
                        setAt(len - i - 1, value);
                    }
                }
                return ret;
            }
            // The first element is read before removeAt shifts every later key down by one. With a
            // single element, removeAt leaves no stored keys at all.
            case 13: {
                ValueUtils.checkArgsEqual(functionName, 0, args);
                if (size() == 0) {
                    return UNDEFINED;
                } else {
                    final Value o = getAt(0);
                    removeAt(0);
                    return o;
                }
            }
            // This returns a new array from a start index up to an exclusive end index and leaves
            // this array unchanged. With no arguments it returns a full copy.
            case 14: {
                ValueUtils.checkArgsAtMost(functionName, 2, args);
                final int amount = this.size();
                double from = 0;
                double to = this.size();
                if (args.isEmpty()) {
                    return copy();
                }
                // Get the start index
                final Value token = args.get(0);
                final Value amt = interpreter.evaluate(token);
                from = ValueUtils.truncate(amt.toNumber());
                // The start is clamped to the range 0 to size. With size 5, -2 becomes 3 and 9
                // becomes 5.
                if (from < 0) {
                    from = Math.max(from + amount, 0);
                } else {
                    from = Math.min(from, amount);
                }
                // The end is clamped the same way and applied only when exactly two arguments are
                // given. With size 5, (1, -1) takes indices 1 to 3.
                if (args.size() == 2) {
                    // Get the end index
                    final Value amt2 = interpreter.evaluate(args.get(1));
                    double value = ValueUtils.truncate(amt2.toNumber());
                    if (value < 0) {
                        value = Math.max(value + amount, 0);
                    } else {
                        value = Math.min(amount, value);
                    }
                    to = value;
                }
                // Create the array copy
                final ArrayValue ret = new ArrayValue();
                // getAt fills holes with UNDEFINED, so the returned array is dense. A start at or
                // past the end gives an empty array.
                for (int i = (int) from; i < to; i++) {
                    final Value val = this.getAt(i);
                    ret.setAt(ret.size(), val);
                }
                return ret;
            }
            // Unlike the other callback cases, this one requires a NativeFunction. It calls the
            // function with the value, its index and this array, and stops at the first truthy
            // result.
            case 15: {
                ValueUtils.checkArgsEqual(functionName, 1, args);
                final Value val2 = interpreter.evaluate(args.get(0));
                if (!(val2 instanceof NativeFunction)) {
                    throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                }
                if (this.size() == 0) {
                    return Value.FALSE;
                }
                final NativeFunction callback = (NativeFunction) val2;
                final Iterator<Integer> indices = this.indexIterator();
                while (indices.hasNext()) {
                    final int key = indices.next();
                    // Keys come from indexIterator, so this check always passes and holes are
                    // never visited.
                    if (this.hasIndex(key)) {
                        final Value value = this.getAt(key);
                        if (callback
                                .invoke(interpreter, Arrays.asList(new Value[]{value, new NumberValue((double) key), this}))
                                .toBoolean()) {
                            return Value.TRUE;
                        }
                    }
                }
                return Value.FALSE;
            }
            // The array is sorted in place and this same array is returned. Arrays shorter than 2
            // return without touching the comparator argument.
            case 16: {
                ValueUtils.checkArgsAtMost(functionName, 1, args);
                if (this.size() < 2) {
                    return this;
                }
                // toList turns holes into UNDEFINED entries, so after sorting they become ordinary
                // stored elements.
                final List sorted = this.toList();
                NativeFunction comparator = null;
                if (!args.isEmpty()) {
                    final Value fn = interpreter.evaluate(args.get(0));
                    if (fn instanceof NativeFunction) {
                        // comparator won't be NULL
                        comparator = (NativeFunction) fn;
                    } else {
                        throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                    }
                }
                // With no argument, ValueComparator receives a null comparator. Any argument that
                // is not a NativeFunction has already been rejected.
                Collections.sort(sorted, new ValueComparator(comparator, interpreter));
                // The map is cleared and refilled densely from index 0 in sorted order, so every
                // old key is replaced.
                this.elements.clear();
                int index = 0;
                for (final Object o : sorted) {
                    this.setAt(index, (Value) o);
                    index++;
                }
                return this;
            }
            // This removes a run of elements and may insert the third and later arguments in its
            // place. The removed elements are returned as a new dense array, and no arguments
            // returns an empty one.
            case 17: {
                if (args.isEmpty()) {
                    return new ArrayValue();
                }
                // The start is truncated and clamped: with size 5, -2 becomes 3, -9 becomes 0 and
                // 9 becomes 5.
                int startIndex = (int) ValueUtils.truncate(interpreter.evaluate(args.get(0)).toNumber());
                if (startIndex < 0) {
                    startIndex = Math.max(0, this.size() + startIndex);
                } else if (startIndex > this.size()) {
                    // It's possible to start past the index of the last element
                    startIndex = this.size();
                }
                final int prevSize = size();
                final ArrayValue spliceReturn = new ArrayValue();
                if (args.size() > 1) {
                    // A negative or fractional delete count is truncated and floored at 0.
                    final int spliceDeleteCount = (int)
                            Math.max(0,
                            ValueUtils.truncate(interpreter.evaluate(args.get(1)).toNumber().doubleValue()));
                    if (spliceDeleteCount > 0) {
                        // Each pass removes at the same startIndex because removeAt shifts later
                        // keys down. The pass count stops at the original length. For [a,b,c,d,e]
                        // with start 1 and count 2, b and c are removed.
                        for (int i = startIndex; i < Math.min(prevSize, startIndex + spliceDeleteCount); i++) {
                            final Value elementToDelete = this.getAt(startIndex);
                            spliceReturn.setAt(spliceReturn.size(), elementToDelete);
                            this.removeAt(startIndex);
                        }
                    }
                    // The third and later arguments are inserted one after another from
                    // startIndex. A NamedValue among them is rejected.
                    if (args.size() > 2) {
                        // Insert all the remaining elements
                        for (int i = 2; i < args.size(); i++) {
                            final Value insertValue = interpreter.evaluate(args.get(i));
                            if (insertValue instanceof NamedValue) {
                                throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                            }
                            // For example, [a,d,e] after deleting at 1 with inserts x and y puts x
                            // at 1 and y at 2, which gives [a,x,y,d,e].
                            final int insertAt = startIndex + i - 2;
                            if (insertAt < 0) {
                                throw new IllegalArgumentException(
                                        AdStringUtils.concat("", new StringBuilder(), insertAt));
                            }
                            // At or past the current length nothing needs to move, so the value is
                            // written directly.
                            if (insertAt >= size()) {
                                this.setAt(insertAt, insertValue);
                                continue;
                            }
                            // Push all elements after this position down an index
                            for (int j = elements.lastKey(); j >= insertAt; j--) {
                                // The keys are walked from highest to lowest so that each entry
                                // moves up into a slot that has already been vacated and no value
                                // is overwritten. Holes are not moved.
                                final Value valueToMove = elements.get(j);
                                if (valueToMove != null) {
                                    this.setAt(j + 1, valueToMove);
                                    elements.remove(j);
                                }
                            }
                            this.setAt(insertAt, insertValue);
                        }
                    }
                } else {
                    // With only a start argument, everything from the start to the old length is
                    // taken out. Slots are cleared without shifting, and holes come back as
                    // UNDEFINED in the returned array.
                    for (int i = startIndex; i < prevSize; i++) {
                        final Value elementToDelete = this.getAt(i);
                        spliceReturn.setAt(spliceReturn.size(), elementToDelete);
                        this.setAt(i, null);
                    }
                }
                return spliceReturn;
            }
            // This takes no arguments and joins with a fixed decoded separator.
            case 18:
                ValueUtils.checkArgsEqual(functionName, 0, args);
                return new StringValue(this.join(Constants.StringDecoder.decodeString("")));
            // This prepends the evaluated arguments and returns the new length. A NamedValue
            // argument is rejected, and with no arguments nothing changes.
            case 19: {
                if (!args.isEmpty()) {
                    final ArrayValue unshiftedArray = new ArrayValue();
                    for (final Value t : args) {
                        final Value value = interpreter.evaluate(t);
                        if (value instanceof NamedValue) {
                            throw new IllegalStateException(Constants.StringDecoder.decodeString(""));
                        }
                        unshiftedArray.setAt(unshiftedArray.size(), value);
                    }
                    // Existing stored keys are shifted up by the number of new values, so [c,d]
                    // with a and b becomes [a,b,c,d] and the call returns 4.
                    final int prefixLength = unshiftedArray.size();

                    // Set the unshifted array to this array
                    final Iterator<Integer> indices = this.indexIterator();
                    while (indices.hasNext()) {
                        final int i = indices.next();
                        unshiftedArray.setAt(i + prefixLength, this.getAt(i));
                    }
                    // The map is cleared and refilled from the merged array, so old keys that no
                    // longer line up are discarded.
                    elements.clear();
                    final Iterator<Integer> unshiftedIndices = unshiftedArray.indexIterator();
                    while (unshiftedIndices.hasNext()) {
                        final int i = unshiftedIndices.next();
                        this.setAt(i, unshiftedArray.getAt(i));
                    }
                }
                return new NumberValue((double) size());
            }
            default:
                throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
        }
    }

    /**
     * Get a {@link String} representation of this array.  The elements of the underlying map array
     * are separated by the separator.
     *
     * @param separator Optional array element separator.
     * @return A {@link String} representation of this array.
     */
    public String join(String separator) {
        // A null separator is treated as empty. An array with no stored keys yields an empty
        // string.
        if (separator == null) {
            separator = "";
        }
        final StringBuilder sb = new StringBuilder();
        if (!elements.isEmpty()) {
            for (int i = 0; i < size(); i++) {
                final Value o = getAt(i);
                // The separator is written before every element, the first one included, and the
                // leading copy is trimmed afterwards. Error elements add no text but keep their
                // separator: [a, error, c] with "," gives "a,,c".
                sb.append(separator);
                if (o instanceof ErrorValue2 || o instanceof ErrorValue) {
                    continue;
                }
                sb.append(o.toText());
            }
            // This removes the single separator that was written before the first element.
            sb.delete(0, separator.length());
        }
        return sb.toString();
    }

    @Override
    public String toText() {
        return this.join(Constants.StringDecoder.decodeString(""));
    }

    /**
     * The hash is computed from the element map alone, so properties do not affect it.
     */
    @Override
    public int hashCode() {
        // Ignore properties
        return this.elements.hashCode() * 31;
    }

    /**
     * Arrays of different lengths are never equal. Element values are compared with their own
     * equals through getAt.
     */
    @Override
    public boolean equals(final Object other) {
        // Only elements are compared; properties are ignored
        if (other == this) {
            return true;
        }
        if (!(other instanceof ArrayValue)) {
            return false;
        }
        final ArrayValue otherArray = (ArrayValue) other;
        if (this.size() != otherArray.size()) {
            return false;
        }
        // When this array has no stored keys, the other one must also have none, because a
        // matching size of 0 already implies that.
        if (this.elements.isEmpty()) {
            return otherArray.elements.isEmpty();
        }
        // The loop runs from this array's lowest stored key to its highest, and getAt makes holes
        // compare as UNDEFINED on both sides.
        for (int i = elements.firstKey(); i <= elements.lastKey(); i++) {
            final Value thisValue = this.getAt(i);
            final Value otherValue = otherArray.getAt(i);
            if (!thisValue.equals(otherValue)) {
                return false;
            }
        }
        return true;
    }
}
