/*
 * Bundles several failures into one exception, such as the errors gathered from parallel tasks.
 * Its stack trace is replaced by the frames of every cause and of their cause chains, laid end to
 * end. The first frame of each throwable is relabelled to carry its message, so one printed trace
 * shows all failures.
 */
package com.bykv.vk.openvk.preload.chain.error;

import decoder.Strings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChainException extends Exception {
    private List<Throwable> causes;

    public ChainException(List<Throwable> causes) {
        this.causes = causes;

        // With an empty list the exception keeps the trace it got at construction.
        if (!causes.isEmpty()) {
            ArrayList traces = new ArrayList();

            for (Iterator iterator = causes.iterator(); iterator.hasNext(); ) {
                Throwable cause = (Throwable) iterator.next();
                collectTrace(cause, traces);
            }

            this.setStackTrace((StackTraceElement[]) traces.toArray(new StackTraceElement[traces.size()]));
        }

    }

    // Appends the frames of the throwable and its causes, tagging each first frame with the message.
    private static void collectTrace(Throwable cause, List<StackTraceElement> traces) {
        // Follows getCause down the chain; a throwable with no stack frames adds nothing, and its
        // message is lost.
        for (; cause != null; cause = cause.getCause()) {
            StackTraceElement[] stackTrace = cause.getStackTrace();
            int length = stackTrace.length;

            for (int i = 0; i < length; ++i) {
                StackTraceElement element = stackTrace[i];
                if (i == 0) {
                    String message = cause.getMessage();
                    if (message == null) {
                        message = "";
                    }

                    // StackTraceElement has no message field, so the message and a newline-tab are
                    // folded into the class name; method, file and line are kept.
                    traces.add(new StackTraceElement(Strings.decode("") + message + "\n\t" + element.getClassName(), element.getMethodName(), element.getFileName(), element.getLineNumber()));
                } else {
                    traces.add(element);
                }
            }
        }

    }
}
