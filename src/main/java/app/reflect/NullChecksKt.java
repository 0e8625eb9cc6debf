/*
 * Null and equality helpers that throw NullPointerException with messages of increasing detail.
 * Each throwing path passes its exception to sanitizeStackTrace, so the trace starts at the caller
 * rather than inside these helpers.
 */
package app.reflect;

import java.util.Arrays;

public final class NullChecksKt {
    public static void throwIfNull(Object obj) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException();
            sanitizeStackTrace(NullChecksKt.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    public static void throwIfNullWithMessage(Object obj, String message) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(message);
            sanitizeStackTrace(NullChecksKt.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    public static void throwIfNullParam(Object obj, String functionName) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(functionName.concat(" must not be null"));
            sanitizeStackTrace(NullChecksKt.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    public static void throwIfNullParameter(Object obj, String parameterName) {
        if (obj == null) {
            // The caller's name comes from the stack: frames are skipped up to the first
            // NullChecksKt frame, then past every consecutive NullChecksKt frame, and the next one
            // is the method that received null. For a null jClass that frame is
            // ClassReference.<init>, so the message reads "method
            // app.reflect.ClassReference.<init>, parameter jClass".
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String name = NullChecksKt.class.getName();
            int i = 0;
            while (!stackTrace[i].getClassName().equals(name)) {
                i++;
            }
            while (stackTrace[i].getClassName().equals(name)) {
                i++;
            }
            StackTraceElement stackTraceElement = stackTrace[i];
            StringBuilder sb = new StringBuilder("Parameter specified as non-null is null: method ");
            sb.append(stackTraceElement.getClassName());
            sb.append(".");
            sb.append(stackTraceElement.getMethodName());
            sb.append(", parameter ");
            sb.append(parameterName);
            NullPointerException nullPointerException = new NullPointerException(sb.toString());
            sanitizeStackTrace(NullChecksKt.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    public static boolean areEqual(Object obj, Object obj2) {
        // Null-safe: two nulls are equal, and a null never equals a non-null.
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    public static void sanitizeStackTrace(String str, RuntimeException runtimeException) {
        StackTraceElement[] stackTrace = runtimeException.getStackTrace();
        int length = stackTrace.length;
        int i = -1;
        // Keeps the index of the last frame from class str, so nested helper frames are all cut.
        for (int i2 = 0; i2 < length; i2++) {
            if (str.equals(stackTrace[i2].getClassName())) {
                i = i2;
            }
        }
        // Drops that frame and everything above it; with no match, i stays -1 and the whole trace
        // is kept.
        runtimeException.setStackTrace((StackTraceElement[]) Arrays.copyOfRange(stackTrace, i + 1, length));
    }
}
