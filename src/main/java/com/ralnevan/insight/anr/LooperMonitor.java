/*
 * Installs a fan-out Printer on the main Looper so that several printers receive its
 * message-logging lines. install runs once: it recovers by reflection any printer already set on
 * the looper, keeps it first in the list, and then installs LooperPrinter. addPrinter queues
 * additions, which take effect at the next line starting with '>'. LooperPrinter also times each
 * println call and passes the duration to the static DispatchListener when one is set.
 */
package com.ralnevan.insight.anr;

import decoder.Strings;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Printer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class LooperMonitor
{
    private static DispatchListener dispatchListener;
    private static boolean installed;
    private static int maxPrinters;
    private static Printer originalPrinter;
    private static LooperPrinter printer;
    
    static {
        LooperMonitor.maxPrinters = 5;
    }
    
    /**
     * Must run before addPrinter, which uses the printer field directly; repeated calls return
     * early, so the looper's logging is replaced only once.
     */
    public static void install() {
        if (LooperMonitor.installed) {
            return;
        }
        LooperMonitor.installed = true;
        LooperMonitor.printer = new LooperPrinter();
        // Read before setMessageLogging, because afterwards the looper would hold LooperPrinter
        // and the earlier printer would be lost.
        LooperMonitor.originalPrinter = findOriginalPrinter();
        if (LooperMonitor.originalPrinter != null) {
            LooperMonitor.printer.printers.add(LooperMonitor.originalPrinter);
        }
        Looper.getMainLooper().setMessageLogging(LooperMonitor.printer);
    }
    
    public static void addPrinter(final Printer printer) {
        if (printer == null) {
            return;
        }
        // Printers already queued are skipped here; a printer that is already active is filtered
        // out when the queue is merged in println.
        if (!LooperMonitor.printer.pendingAdd.contains(printer)) {
            LooperMonitor.printer.pendingAdd.add(printer);
            LooperMonitor.printer.hasPendingAdd = true;
        }
    }
    
    /**
     * Reads a private field, named by decoded strings, from the main Looper using setAccessible.
     * Any failure gives null, and install then forwards only to added printers.
     */
    private static Printer findOriginalPrinter() {
        try {
            final Field declaredField = Class.forName(Strings.decodeString("")).getDeclaredField(Strings.decodeString(""));
            declaredField.setAccessible(true);
            return (Printer)declaredField.get(Looper.getMainLooper());
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    public static DispatchListener getDispatchListener() {
        return LooperMonitor.dispatchListener;
    }
    
    public static int getMaxPrinters() {
        return LooperMonitor.maxPrinters;
    }
    
    public static class LooperPrinter implements Printer
    {
        public boolean hasPendingAdd;
        public boolean hasPendingRemove;
        public List<Printer> pendingAdd;
        public List<Printer> pendingRemove;
        public List<Printer> printers;
        
        public LooperPrinter() {
            this.printers = new ArrayList<Printer>();
            this.pendingRemove = new ArrayList<Printer>();
            this.pendingAdd = new ArrayList<Printer>();
            this.hasPendingRemove = false;
            this.hasPendingAdd = false;
        }
        
        @Override
        public void println(final String s) {
            if (TextUtils.isEmpty(s)) {
                return;
            }
            long currentTimeMillis;
            // The start time is taken only when a listener exists; 0 means no duration is reported
            // at the end.
            if (getDispatchListener() != null) {
                currentTimeMillis = System.currentTimeMillis();
            }
            else {
                currentTimeMillis = 0L;
            }
            // Looper lines starting with '>' open a dispatched message and lines starting with '<'
            // close it. Additions are merged only before a message, so a new printer never sees an
            // end line without its start line.
            if (s.charAt(0) == '>' && this.hasPendingAdd) {
                for (final Printer printer : this.pendingAdd) {
                    if (!this.printers.contains(printer)) {
                        this.printers.add(printer);
                    }
                }
                this.pendingAdd.clear();
                this.hasPendingAdd = false;
            }
            if (this.printers.size() > getMaxPrinters()) {
                Strings.decodeString("");
                Strings.decodeString("");
            }
            // Printers are called in list order, with the recovered original first when there was
            // one; null entries are skipped.
            for (final Printer next : this.printers) {
                if (next != null) {
                    next.println(s);
                }
            }
            if (s.charAt(0) == '<' && this.hasPendingRemove) {
                for (final Printer printer2 : this.pendingRemove) {
                    this.printers.remove(printer2);
                    this.pendingAdd.remove(printer2);
                }
                this.pendingRemove.clear();
                this.hasPendingRemove = false;
            }
            // The measured time covers only forwarding this single line to every printer, not the
            // dispatch of the whole message.
            if (getDispatchListener() != null && currentTimeMillis > 0L) {
                getDispatchListener().onDispatch(System.currentTimeMillis() - currentTimeMillis);
            }
        }
    }
    
    /**
     * Receives the milliseconds, by System.currentTimeMillis, spent in one println call.
     */
    public interface DispatchListener
    {
        void onDispatch(final long durationMs);
    }
}
