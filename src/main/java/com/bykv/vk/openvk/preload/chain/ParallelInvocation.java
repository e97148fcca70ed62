/*
 * Fans a list input out over an executor. One task is submitted per item, each given the chain,
 * its item, the shared result and error lists and a latch, and invoke blocks until the latch
 * reaches zero. If any error was collected, all of them are thrown together in a ChainException;
 * otherwise the result list is returned.
 */
package com.bykv.vk.openvk.preload.chain;

import decoder.Strings;

import com.bykv.vk.openvk.preload.chain.error.ChainException;
import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public class ParallelInvocation<T> extends Invocation {

    private Executor executor;

    @Override
    public final Object invoke(Chain chain, final Object input) throws Throwable {
        final Object resultList = new CopyOnWriteArrayList();

        // Copy-on-write lists let tasks on other threads add entries that this thread reads after
        // the wait.
        final CopyOnWriteArrayList exceptionList = new CopyOnWriteArrayList();
        // Sized to the item count; for an empty list the count is zero, so await returns at once
        // and an empty result list comes back. The input must be a List or the cast fails.
        final CountDownLatch latch = new CountDownLatch(((List) input).size());

        // Runs every item on the executor and waits until all of them are done.
        for (final Iterator iterator = ((List) input).iterator(); iterator.hasNext(); ) {
            final Object item = iterator.next();
            this.executor.execute(new com.bykv.vk.openvk.preload.chain.ParallelInvocation$1(this, chain, item, (CopyOnWriteArrayList) resultList, (CopyOnWriteArrayList) exceptionList, latch));
        }

        latch.await();
        if (!((CopyOnWriteArrayList) exceptionList).isEmpty()) {
            throw new ChainException((List) exceptionList);
        } else {
            return resultList;
        }
    }

    @Override
    public final void setup(Object... args) {
        super.setup(args);
        if (args != null) {
            // Step arguments must be absent or exactly one Executor; without arguments the
            // provider's shared executor is used.
            if (args.length != 1) {
                throw new IllegalArgumentException(Strings.decode(""));
            }

            if (!(args[0] instanceof Executor)) {
                throw new IllegalArgumentException(Strings.decode(""));
            }

            this.executor = (Executor) args[0];
        } else {
            this.executor = ExecutorProvider.getExecutor();
        }

    }
}
