package errors;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Reports an error thrown inside a class; a class that has thrown once is ignored from then on. */
public final class ErrorLogger {
    private static final Set<Class<?>> failed = Collections.synchronizedSet(new HashSet<>());

    public static boolean isIgnored(Class<?> type) {
        return failed.contains(type);
    }

    public static void report(Throwable error, Class<?> type) {
        failed.add(type);
        error.printStackTrace();
    }
}
