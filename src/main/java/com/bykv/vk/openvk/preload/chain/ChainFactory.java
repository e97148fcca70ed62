/*
 * Builds the entry chain for a list of steps: it rejects a null list, falls back to a default
 * locator when none is given, and starts a ChainInvoker at index zero over a frozen copy of the
 * steps.
 */
package com.bykv.vk.openvk.preload.chain;

import decoder.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChainFactory {

    public static <IN> Chain<IN> create(List<Step> steps, Locator locator, Invocation node) {

        if (steps == null) {
            throw new IllegalArgumentException(Strings.decode(""));
        } else {
            Locator l = locator == null ? new Locator.DefaultLocator() : locator;
            List s = Collections.unmodifiableList(new ArrayList(steps));
            return new ChainInvoker(s, 0, l, node);
        }
    }
}
