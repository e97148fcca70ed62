/*
 * Turns throwables, stack frames, thread dumps and log files into text for crash reports. Three
 * walkers cover a throwable, its suppressed list and its cause chain. printThrowableTrace writes
 * lines to a PrintWriter. collectThrowableTrace gathers frames into a list, with emptyFrame as
 * marker entries. writeThrowableChain passes text to a file descriptor through writeStringNative.
 * The first two keep an identity set of throwables already visited and cut long traces to a head
 * and a tail, halving the limit at each nesting level. Other helpers read a file's head and tail,
 * find runs that match package substrings, hex-encode a digest and look for OutOfMemoryError in a
 * cause chain.
 */
package com.ralnevan.insight.util;

import ads.StringUtils2;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.nativecrash.NativeImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PrefsCache {
    // placeholder frame marking a header, a cut or an already seen throwable
    private static final StackTraceElement emptyFrame;

    static {
        // One shared instance is added for every marker, so all marker entries in a collected list
        // are the same object.
        emptyFrame = new StackTraceElement("", "", "", 0);
    }

    public static String readFileHeadAndTail(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File f = new File(path);
        if (!f.exists()) {
            return null;
        }
        LinkedList<String> queue = new LinkedList<>();
        LinkedList<String> shiftFrames = new LinkedList<>();
        int maxLines = 256;
        BufferedReader bos = null;
        StringBuilder builder = new StringBuilder();
        int shiftLines = 0;
        try {
            String line;
            bos = new BufferedReader(new FileReader(f));
            // lineNumber counts from 0 and the test is <=, so exactly maxLines + 1 lines reach the
            // head.
            for (int lineNumber = 0; (line = bos.readLine()) != null; lineNumber++) {
                if (lineNumber <= maxLines) {
                    queue.add(line);
                    builder.append(line).append('\n');
                } else {
                    shiftFrames.add(line);
                    // The window may grow to maxLines + 1 lines before the oldest one is removed.
                    // Each removal adds one to shiftLines, which then equals the total number of
                    // lines dropped.
                    if (shiftFrames.size() > maxLines) {
                        shiftFrames.poll();
                        shiftLines++;
                    }
                }
            }
        } catch (Throwable ignored) {
            // keep whatever was read before the failure
        }
        IoUtils.closeQuietly(bos);
        // The skip notice is written only when lines were actually dropped. A file of 258 to 513
        // lines gets its tail appended directly, with no notice in between.
        if (!shiftFrames.isEmpty()) {
            if (shiftLines != 0) {
                TextAppendUtil.appendInt("", builder, shiftLines, "");
            }
            for (String l : shiftFrames) {
                builder.append(l).append('\n');
            }
        }

        return builder.toString();
    }

    /**
     * Writes the depPrefix, the headPrefix, the exception header and every frame of t, then
     * handles suppressed throwables and finally the cause. Only the prefix calls go straight to
     * NativeImpl.a. A failure there is ignored so the header and frames are still attempted.
     * Suppressed entries get one more tab of depPrefix, while the cause keeps the same depPrefix.
     */
    private static void writeThrowableNative(Throwable t, int fd, String headPrefix, String depPrefix) {
        StackTraceElement[] stackTraceElements = t.getStackTrace();
        StackTraceElement frame;
        try {
            NativeImpl.a(fd, depPrefix);
            NativeImpl.a(fd, headPrefix);
        } catch (Throwable ignored) {

        }
        writeExceptionHeader(t, fd);
        for (StackTraceElement trace : stackTraceElements) {
            frame = trace;
            writeFrameNative(frame, fd);
        }

        Throwable[] sup = t.getSuppressed();
        for (Throwable throwable : sup) {
            writeThrowableNative(throwable, fd, StringDecoder.decodeString(""), StringUtils2.concat(depPrefix, "\t"));
        }
        Throwable throwable = t.getCause();
        if (throwable != null) {
            writeThrowableNative(throwable, fd, StringDecoder.decodeString(""), depPrefix);
        }
    }


    /**
     * If the throwable is already in dejaVu, it prints a single decoded marker line and returns.
     * Otherwise the header line is depPrefix plus headPrefix plus ex, and the frames follow. When
     * the trace is longer than maxSize, frames 0 to maxSize are printed, then a count line, then
     * the last maxSize/2 frames. For example, with maxSize 128 and 300 frames, that is 129 frames,
     * a count of 300 - 129 - 64 = 107, then frames 236 to 299. Nested throwables get half the
     * limit, but never less than 10.
     */
    private static void printCausedBy(Throwable ex, PrintWriter writer,
                                      StackTraceElement[] enclosingTrace, String headPrefix, String depPrefix, Set<Throwable> dejaVu, int maxSize) {
        if (dejaVu.contains(ex)) {
            StringBuilder cap = new StringBuilder(StringDecoder.decodeString(""));
            cap.append(ex).append(StringDecoder.decodeString(""));
            writer.println(cap.toString());
            return;
        }

        // The throwable is recorded before any nested throwable is visited, so a cause or
        // suppressed chain that leads back here stops at the marker line instead of recursing
        // without end.
        dejaVu.add(ex);
        StackTraceElement[] trace = ex.getStackTrace();
        boolean overflow = trace.length > maxSize;


        // Print our stack trace
        StringBuilder cap = new StringBuilder();
        cap.append(depPrefix).append(headPrefix).append(ex);
        writer.println(cap.toString());
        int i = 0;
        for (StackTraceElement frame : trace) {
            // The loop counts from 0 and only stops once i passes maxSize, so the head is maxSize
            // + 1 frames long.
            if (overflow && i > maxSize) {
                StringBuilder remain = new StringBuilder(StringDecoder.decodeString(""));
                remain.append((trace.length - i - maxSize / 2));
                remain.append(StringDecoder.decodeString(""));
                writer.println(remain.toString());
                break;
            }
            cap = new StringBuilder(StringDecoder.decodeString(""));
            cap.append(frame);
            writer.println(cap.toString());
            i++;
        }
        if (overflow) {
            for (int j = trace.length - maxSize / 2; j < trace.length; j++) {
                cap = new StringBuilder(StringDecoder.decodeString(""));
                cap.append(trace[j]);
                writer.println(cap.toString());
            }
        }

        // Print suppressed exceptions caused by this exception
        Throwable[] sup = ex.getSuppressed();
        for (Throwable throwable : sup) {
            // The frame limit halves at each level with a floor of 10, so deeply nested throwables
            // print fewer frames: 128, then 64, 32, 16, and 10 from there on.
            printCausedBy(throwable, writer, trace, StringDecoder.decodeString(""), StringUtils2.concat(depPrefix, "\t"), dejaVu, (maxSize / 2 > 10 ? maxSize / 2 : 10));
        }
        // Print cause of this exception (if present)
        Throwable t = ex.getCause();
        if (t != null) {
            printCausedBy(t, writer, trace, StringDecoder.decodeString(""), depPrefix, dejaVu, (maxSize / 2 > 10 ? maxSize / 2 : 10));
        }
    }

    /**
     * Follows the same walk and limits as printCausedBy, but adds elements to a list instead of
     * printing. emptyFrame stands in for the header line, for the cut point where printCausedBy
     * would print the count line, and for a throwable already seen. The prefix arguments are
     * passed down the recursion but never appear in the output.
     */
    private static void collectCausedBy(Throwable ex, List<StackTraceElement> writer,
                                        StackTraceElement[] enclosingTrace, String headPrefix, String depPrefix, Set<Throwable> dejaVu, int maxSize) {
        if (dejaVu.contains(ex)) {
            writer.add(emptyFrame);
            return;
        }

        dejaVu.add(ex);
        StackTraceElement[] trace = ex.getStackTrace();
        boolean overflow = trace.length > maxSize;


        // Collect our stack trace
        writer.add(emptyFrame);
        int i = 0;
        for (StackTraceElement frame : trace) {
            if (overflow && i > maxSize) {
                writer.add(emptyFrame);
                break;
            }

            writer.add(frame);
            i++;
        }
        if (overflow) {
            for (int j = trace.length - maxSize / 2; j < trace.length; j++) {
                writer.add(trace[j]);
            }
        }

        // Collect suppressed exceptions caused by this exception
        Throwable[] sup = ex.getSuppressed();
        for (Throwable throwable : sup) {
            collectCausedBy(throwable, writer, trace, StringDecoder.decodeString(""), StringUtils2.concat(depPrefix, "\t"), dejaVu, (maxSize / 2 > 10 ? maxSize / 2 : 10));
        }
        // Collect cause of this exception (if present)
        Throwable t = ex.getCause();
        if (t != null) {
            collectCausedBy(t, writer, trace, StringDecoder.decodeString(""), depPrefix, dejaVu, (maxSize / 2 > 10 ? maxSize / 2 : 10));
        }
    }


    /**
     * Any failure while rendering makes this return "" instead of a partial trace. The PrintWriter
     * is closed on both paths.
     */
    @NonNull
    public static String throwableToString(@NonNull Throwable throwable) {
        StringWriter sw = new StringWriter();
        String string;
        PrintWriter pw = new PrintWriter(sw);
        try {
            printThrowableTrace(throwable, pw);
            string = sw.toString();
        } catch (Throwable e) {
            pw.close();
            return "";
        }
        pw.close();
        return string;
    }


    /**
     * Prints the same text as throwableToString into an AdResponse2, which wraps the stream
     * together with the digest and options. The digest algorithm name is decoded. If the
     * MessageDigest cannot be created, AdResponse2 gets null and the method returns null. The hex
     * hash is taken only after psOut is closed, so it covers whatever AdResponse2 fed to the
     * digest by then.
     */
    @NonNull
    public static String writeThrowableWithDigest(@NonNull Throwable throwable, Thread mainThread, PrintStream ps, AdResponse2.DigestOptions options) throws IOException {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(StringDecoder.decodeString(""));
        } catch (Throwable ignored) {

        }

        AdResponse2 psOut = new AdResponse2(ps, digest, options);
        try {
            PrefsCache.printThrowableTrace(throwable, psOut);
        } catch (Throwable ignored) {

        }

        psOut.close();


        if (digest != null) {

            return toHex(digest.digest());
        } else return null;

    }

    /**
     * Produces two lower-case hex chars per byte, high nibble first. For example, the byte 0xA7
     * (-89) gives "a7", because >>> 4 followed by & 0x0F removes the sign-extended bits. A null or
     * empty array gives "".
     */
    private static String toHex(byte[] digest) {
        if (digest == null || digest.length <= 0) {
            return "";
        }

        final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        final int BYTE_LEN = 2;
        int len = digest.length;

        char[] buffer = new char[len * BYTE_LEN];

        for (int i = 0, idx = 0; i < len; i++) {
            final byte value = digest[i];
            buffer[idx++] = HEX_DIGITS[(value >>> 4) & 0x0F];
            buffer[idx++] = HEX_DIGITS[value & 0x0F];
        }
        return new String(buffer);

    }

    public static String stackTraceToString(StackTraceElement[] elements) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : elements) {
            appendFrame(element, sb);
        }
        return sb.toString();
    }

    /**
     * Returns the same builder so calls can be chained. Each field sits between decoded
     * separators. A null file name is appended by StringBuilder as "null".
     */
    public static StringBuilder appendFrame(StackTraceElement element, StringBuilder sb) {
        String className = element.getClassName();
        sb.append(StringDecoder.decodeString(""));
        sb.append(className);
        sb.append(StringDecoder.decodeString(""));
        sb.append(element.getMethodName());
        sb.append(StringDecoder.decodeString(""));
        sb.append(element.getFileName());
        sb.append(StringDecoder.decodeString(""));
        sb.append(element.getLineNumber());
        sb.append(StringDecoder.decodeString(""));

        return sb;
    }

    /**
     * Finds runs of consecutive frames whose class name contains any pkg substring. start is
     * inclusive and end is exclusive. For example, matches at 2, 3 and 4 with no match at 5 give
     * {2, 5}. A run that reaches the last frame of 10 ends at 10, which is trace.length. A start
     * of -1 means no run is open.
     */
    public static JSONArray extractFrameRanges(StackTraceElement[] trace, String[] pkg) {
        IndexRange candidate = new IndexRange(-1, -1);
        JSONArray ranges = new JSONArray();
        for (int i = 0; i < trace.length; i++) {
            if (candidate.start == -1) {
                if (containsAny(trace[i].getClassName(), pkg)) {
                    candidate.start = i;
                    candidate.end = i;
                }
            } else {
                if (containsAny(trace[i].getClassName(), pkg)) {

                } else {
                    // end is set to the first index that does not match, so the range is exclusive
                    // at that end.
                    candidate.end = i;
                    ranges.put(candidate.toJson());
                    candidate = new IndexRange(-1, -1);
                }
            }
        }
        if (candidate.start != -1) {
            candidate.end = trace.length;
            ranges.put(candidate.toJson());
        }
        return ranges;
    }

    /**
     * The same run detection as extractFrameRanges, but it matches plain strings instead of frame
     * class names.
     */
    public static JSONArray extractMatchingRanges(String[] process, String[] pkg) {
        IndexRange candidate = new IndexRange(-1, -1);
        JSONArray ranges = new JSONArray();
        for (int i = 0; i < process.length; i++) {
            if (candidate.start == -1) {
                if (containsAny(process[i], pkg)) {
                    candidate.start = i;
                    candidate.end = i;
                }
            } else {
                if (containsAny(process[i], pkg)) {

                } else {
                    candidate.end = i;
                    ranges.put(candidate.toJson());
                    candidate = new IndexRange(-1, -1);
                }
            }
        }
        if (candidate.start != -1) {
            candidate.end = process.length;
            ranges.put(candidate.toJson());
        }
        return ranges;
    }

    /**
     * Chooses one of four layouts: a native method, no file name with a negative line number, no
     * file name with a line number, and a file name with or without a line number. Each layout
     * passes different decoded separators, then a closing piece and a newline. Any failure is
     * swallowed, so a frame's text can stop partway through.
     */
    private static void writeFrameNative(StackTraceElement element, int fd) {
        try {

            writeStringNative(StringDecoder.decodeString(""), fd);
            writeStringNative(element.getClassName(), fd);
            writeStringNative(StringDecoder.decodeString(""), fd);
            writeStringNative(element.getMethodName(), fd);
            String nativeMethod;
            if (element.isNativeMethod()) {
                nativeMethod = StringDecoder.decodeString("");
            } else if (null == element.getFileName()) {
                if (element.getLineNumber() < 0) {
                    nativeMethod = StringDecoder.decodeString("");
                } else {
                    writeStringNative(StringDecoder.decodeString(""), fd);
                    writeStringNative(String.valueOf(element.getLineNumber()), fd);
                    nativeMethod = StringDecoder.decodeString("");
                }
            } else if (element.getLineNumber() < 0) {
                writeStringNative(StringDecoder.decodeString(""), fd);
                writeStringNative(element.getFileName(), fd);
                nativeMethod = StringDecoder.decodeString("");
            } else {
                writeStringNative(StringDecoder.decodeString(""), fd);
                writeStringNative(element.getFileName(), fd);
                writeStringNative(StringDecoder.decodeString(""), fd);
                writeStringNative(String.valueOf(element.getLineNumber()), fd);
                nativeMethod = StringDecoder.decodeString("");
            }
            writeStringNative(nativeMethod, fd);
            writeStringNative("\n", fd);
        } catch (Throwable ignored) {
        }
    }

    private static void writeStringNative(String message, int fd) {
        NativeImpl.a(fd, message);
    }

    /**
     * Public entry for writing to a descriptor. Every throwable is swallowed, so a crash handler
     * that calls this never fails because of it.
     */
    public static void writeThrowable(@NonNull Throwable throwable, int fdOut) {
        try {
            writeThrowableChain(throwable, fdOut);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Prints the top-level throwable with a 384-frame limit. When the trace is longer, frames 0 to
     * 256 (2/3 of the limit) are printed, then a count line, then the last 128. For example, 500
     * frames give 257 frames, a count of 500 - 257 - 128 = 115, then frames 372 to 499. Suppressed
     * throwables start with a tab and causes with no indent, both with a limit of 128.
     */
    private static void printThrowableTrace(Throwable throwable, PrintWriter writer) {
        if (throwable == null || writer == null) {
            return;
        }
        //check recursion for provoke StackOverFlow
        Set<Throwable> dejaVu =
            Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        // The root is added before any walk begins, so a cause chain that loops back to it ends at
        // the marker line.
        dejaVu.add(throwable);

        writer.println(throwable);
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        int maxSize = 384;
        boolean overflow = stackTraceElements.length > maxSize;
        int i = 0;
        for (StackTraceElement e : stackTraceElements) {
            if (overflow && i > maxSize * 2 / 3) {
                StringBuilder remain = new StringBuilder(StringDecoder.decodeString(""));
                remain.append((stackTraceElements.length - i - maxSize / 3));
                remain.append(StringDecoder.decodeString(""));
                writer.println(remain.toString());
                break;
            }
            writer.println(StringDecoder.decodeString("") + e);
            i++;
        }

        if (overflow) {
            for (int j = stackTraceElements.length - maxSize / 3; j < stackTraceElements.length; j++) {
                writer.println(StringDecoder.decodeString("") + stackTraceElements[j]);
            }
        }
        // Print suppressed exceptions, if any


        Throwable[] sup = throwable.getSuppressed();
        for (Throwable throwable1 : sup) {
            printCausedBy(throwable1, writer, stackTraceElements, StringDecoder.decodeString(""), "\t", dejaVu, maxSize / 3);
        }

        // Print cause, if any
        Throwable cause = throwable.getCause();
        if (cause != null) {
            printCausedBy(cause, writer, stackTraceElements, StringDecoder.decodeString(""), "", dejaVu, maxSize / 3);
        }
    }

    /**
     * Builds the list that getStackTraceElements returns. It starts with emptyFrame for the root
     * header, and uses the same 384 limit, 2/3 head and 1/3 tail as printThrowableTrace. A cut is
     * marked by emptyFrame instead of a count line.
     */
    private static void collectThrowableTrace(Throwable throwable, List<StackTraceElement> writer) {
        if (throwable == null || writer == null) {
            return;
        }
        Set<Throwable> dejaVu =
            Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        dejaVu.add(throwable);

        writer.add(emptyFrame);
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        int maxSize = 384;
        boolean overflow = stackTraceElements.length > maxSize;
        int i = 0;
        for (StackTraceElement e : stackTraceElements) {
            if (overflow && i > maxSize * 2 / 3) {
                writer.add(emptyFrame);
                break;
            }
            writer.add(e);
            i++;
        }

        if (overflow) {
            for (int j = stackTraceElements.length - maxSize / 3; j < stackTraceElements.length; j++) {
                writer.add(stackTraceElements[j]);
            }
        }
        // Collect suppressed exceptions, if any
        Throwable[] sup = throwable.getSuppressed();
        for (Throwable throwable1 : sup) {
            collectCausedBy(throwable1, writer, stackTraceElements, StringDecoder.decodeString(""), "\t", dejaVu, maxSize / 3);
        }

        // Collect cause, if any
        Throwable cause = throwable.getCause();
        if (cause != null) {
            collectCausedBy(cause, writer, stackTraceElements, StringDecoder.decodeString(""), "", dejaVu, maxSize / 3);
        }
    }


    /**
     * Returns false when the list is null or the text is empty. It uses plain substring matching,
     * so an empty string in pkg matches every non-empty text.
     */
    public static boolean containsAny(String projectRoot, String[] pkg) {
        if (pkg == null || TextUtils.isEmpty(projectRoot)) {
            return false;
        }
        for (String it : pkg) {
            if (projectRoot.contains(it)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives one JSON entry per thread with a name label and frame strings. Threads that
     * isIgnoredThread rejects are skipped, and so are threads whose name equals, starts with or
     * ends with main. The count is taken before that filtering. A thread whose stack array is
     * empty is left out, while one whose array is null is kept without frames. Any failure returns
     * null.
     */
    @Nullable
    public static JSONObject getThreadStackTraces(String main) {
        try {

            Map<Thread, StackTraceElement[]> threadStackTraces = Thread.getAllStackTraces();
            JSONObject data = new JSONObject();
            if (threadStackTraces == null) {
                return null;
            }
            data.put(StringDecoder.decodeString(""), threadStackTraces.size());
            JSONArray dumpFormat = new JSONArray();

            for (Map.Entry<Thread, StackTraceElement[]> it : threadStackTraces.entrySet()) {
                JSONObject arr = new JSONObject();
                Thread thread = it.getKey();
                String name = thread.getName();
                // Matching the main name at either end also skips threads whose names are built by
                // adding text around the main name, not only an exact match.
                if (isIgnoredThread(name) || (null != main && (main.equals(name) || name.startsWith(main) || name.endsWith(main)))) {
                    continue;
                }

                arr.put(StringDecoder.decodeString(""), thread.getName() + StringDecoder.decodeString("") + thread.getId() + StringDecoder.decodeString(""));
                StackTraceElement[] elems = it.getValue();
                boolean trace = true;
                if (elems != null) {
                    JSONArray format = new JSONArray();
                    for (StackTraceElement stack : elems) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(stack.getClassName());
                        builder.append(StringDecoder.decodeString(""));
                        builder.append(stack.getMethodName());
                        builder.append(StringDecoder.decodeString(""));
                        builder.append(stack.getLineNumber());
                        builder.append(StringDecoder.decodeString(""));
                        format.put(builder.toString());
                    }
                    arr.put(StringDecoder.decodeString(""), format);

                    trace = format.length() > 0;
                }
                if (trace) {
                    dumpFormat.put(arr);
                }
            }
            data.put(StringDecoder.decodeString(""), dumpFormat);
            return data;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Writes the class name, then a decoded separator and the localized message only when that
     * message is non-null, then a newline. A failure midway is ignored.
     */
    private static void writeExceptionHeader(Throwable t, int fd) {
        String msg = t.getLocalizedMessage();

        try {
            writeStringNative(t.getClass().getName(), fd);
            if (msg != null) {
                writeStringNative(StringDecoder.decodeString(""), fd);
                writeStringNative(msg, fd);
            }
            writeStringNative("\n", fd);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Any failure leaves the list as built so far, so the result can be a partial trace. It is
     * never null.
     */
    public static StackTraceElement[] getStackTraceElements(@NonNull Throwable throwable) {

        ArrayList<StackTraceElement> writer = new ArrayList<>();
        StackTraceElement[] elements;
        try {
            collectThrowableTrace(throwable, writer);
        } catch (Throwable ignored) {
        }
        elements = new StackTraceElement[writer.size()];
        return writer.toArray(elements);
    }

    /**
     * Rejects a null throwable and any descriptor at or below 0. The top level is written without
     * prefixes. Suppressed throwables get a tab, and the cause gets an empty depPrefix.
     */
    private static void writeThrowableChain(Throwable t, int fd) {
        if (t == null || fd <= 0) {
            return;
        }
        writeExceptionHeader(t, fd);
        StackTraceElement[] stackTraceElements = t.getStackTrace();
        for (StackTraceElement frame : stackTraceElements) {
            writeFrameNative(frame, fd);
        }
        // Print suppressed exceptions, if any
        Throwable[] sup = t.getSuppressed();
        for (Throwable e : sup) {
            writeThrowableNative(e, fd, StringDecoder.decodeString(""), "\t");
        }

        // Print cause, if any
        Throwable ourCause = t.getCause();
        if (ourCause != null) {
            writeThrowableNative(ourCause, fd, StringDecoder.decodeString(""), "");
        }
    }


    /**
     * A name is ignored if it equals any entry from NetworkErrors.getErrorNames, or starts with
     * one. An empty name can only match through equality.
     */
    private static boolean isIgnoredThread(String name) {
        Set<String> ignoredThreads = NetworkErrors.getErrorNames();
        if (ignoredThreads.contains(name)) {
            return true;
        } else {
            for (String it : ignoredThreads) {
                if (!TextUtils.isEmpty(name) && name.startsWith(it)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks at most 22 throwables along the cause chain, checked at i = 0 to 21, and then gives up
     * with false. That cap also stops a cyclic cause chain from looping forever.
     */
    public static boolean isOutOfMemory(Throwable throwable) {
        if (throwable == null) {
            return false;
        } else {
            try {
                int i = 0;
                Throwable current = throwable;
                while (current != null) {
                    if (current instanceof OutOfMemoryError) {
                        return true;
                    }
                    if (i > 20) {
                        return false;
                    }
                    i++;
                    current = current.getCause();
                }
            } catch (Throwable ignored) {
            }

        }
        return false;
    }

    /**
     * judge the throwable whether contains oom
     */
    public static boolean isOutOfMemoryMessage(Throwable throwable) {

        // A match needs both an OutOfMemoryError and a message holding one of two decoded
        // substrings. The walk uses the same 22-throwable cap as isOutOfMemory. Any exception
        // while checking, such as an OutOfMemoryError with a null message, makes the method return
        // true.
        if (throwable == null) {
            return false;
        } else {
            try {
                int i = 0;
                Throwable current = throwable;
                while (current != null) {
                    if ((current instanceof OutOfMemoryError) && (current.getMessage().contains(StringDecoder.decodeString(""))
                        || current.getMessage().contains(StringDecoder.decodeString("")))) {
                        return true;
                    }
                    if (i > 20) {
                        return false;
                    }
                    i++;
                    current = current.getCause();
                }
            } catch (Throwable ignored) {
                return true;
            }

        }
        return false;
    }


    /**
     * A mutable pair in which start is inclusive and end is exclusive. start = -1 means no run is
     * open yet.
     */
    public static class IndexRange {
        public int start;
        public int end;

        public IndexRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        /**
         * The two values are written under decoded keys. If writing fails, the object is returned
         * with whatever was put before the failure.
         */
        public JSONObject toJson() {
            JSONObject obj = new JSONObject();
            try {
                obj.put(StringDecoder.decodeString(""), start);
                obj.put(StringDecoder.decodeString(""), end);
            } catch (Throwable ignored) {
            }
            return obj;
        }

    }

}
