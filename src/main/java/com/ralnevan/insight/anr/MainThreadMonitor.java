/*
 * Measures main-thread lag by splitting looper activity into timed segments and, optionally,
 * sampling the main thread from a background thread. start registers a MessageListener with
 * DispatchMonitor, and its begin and end callbacks feed onDispatch. onDispatch closes a segment as
 * a LagEvent in the ring buffer EventBuffer once more than lagThresholdMs has passed;
 * getEventsJson numbers that buffer into a JSON array. When sampling is on, the sampler runs every
 * 300 ms on a DelayedExecutor, compares sampleTick with its last value to spot a message that has
 * not finished, and stores stack traces in SampleBuffer.
 */
package com.ralnevan.insight.anr;

import decoder.Strings;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.runtime.CpuTimeReader;
import com.ralnevan.insight.runtime.DelayedExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainThreadMonitor
{
    /**
     * Read only by the constructor: when false and the constructor flag is false too, no sampling
     * thread is created and handler stays null.
     */
    public static boolean enabled;
    /**
     * Number of further unchanged ticks the sampler needs, counted since its last captured stack,
     * before it captures another.
     */
    private static int sampleRepeatThreshold = 2;
    public MonitorCallback callback = new MonitorCallback() {};
    private String currentMessage;
    private String currentScene;
    private EventBuffer events;
    private boolean eventActive;
    private final DelayedExecutor handler;
    /**
     * start replaces 200 with 300 through resetThresholds, so onDispatch works with 300 ms once
     * monitoring runs.
     */
    private int lagThresholdMs = 200;
    private MessageListener listener;
    private long lastMsgTime = -1L;
    /**
     * Messages finished in the open segment; every recorded event copies it and resets it to 0.
     */
    private int messageCount = 0;
    private int bufferSize = 100;
    /**
     * -1 until the first dispatch, which stores the main thread id and its starting CPU time.
     */
    private int mainTid = -1;
    // Samples the main thread every 300 ms and captures its stack when it stays on the same message.
    private Runnable sampler = new Runnable()
    {
        // sampleTick as seen on the previous run; an equal value means no begin or end callback
        // happened in between.
        private int lastTick = -1;
        private long lastTime = 0L;
        private int reportedRepeats = 0;
        private int repeatCount = 0;
        // Time at which the tick last changed, i.e. when the current stretch without dispatch
        // callbacks began.
        private long stableSince;

        @Override
        public void run()
        {
            long millis1 = SystemClock.uptimeMillis();
            MainThreadMonitor.SampleRecord localSampleRecord = MainThreadMonitor.this.sampleBuffer.obtain();
            // Ticks wrap at 0xffff, so exactly 65536 callbacks between two runs would also look
            // unchanged.
            if (lastTick == MainThreadMonitor.this.sampleTick)
            {
                repeatCount++;
            }
            else
            {
                repeatCount = 0;
                reportedRepeats = 0;
                stableSince = millis1;
            }
            lastTick = MainThreadMonitor.this.sampleTick;
            // A capture needs two more unchanged runs since the last capture, a previous run, over
            // 700 ms without callbacks, and a message in progress. Example: the tick changes at
            // t=0 and repeats at about 300 and 600, but 600 is not past 700. The first stack is
            // therefore taken near 900 with repeatCount 3, and the next needs repeatCount 5, near
            // 1500.
            if ((repeatCount > 0) && (repeatCount - reportedRepeats >= sampleRepeatThreshold) && (lastTime != 0L) && (millis1 - stableSince > 700L) && (MainThreadMonitor.this.inMessage))
            {
                localSampleRecord.stackTrace = Looper.getMainLooper().getThread().getStackTrace();
                reportedRepeats = repeatCount;
            }
            localSampleRecord.inMessage = MainThreadMonitor.this.inMessage;
            // Lateness against the 300 ms schedule, measured from the end of the previous run. On
            // the first run lastTime is 0, so this value is the whole uptime minus 300.
            localSampleRecord.delayMs = (millis1 - lastTime - 300L);
            localSampleRecord.timestamp = millis1;
            long millis2 = SystemClock.uptimeMillis();
            lastTime = millis2;
            // Time this run itself took, which is mostly the stack capture when one happened.
            localSampleRecord.intervalMs = (millis2 - millis1);
            localSampleRecord.tick = MainThreadMonitor.this.sampleTick;
            // Each run schedules the next one 300 ms later, so the sampler repeats itself; the
            // pushed record may evict an older one that obtain reuses next time.
            MainThreadMonitor.this.handler.postDelayed(MainThreadMonitor.this.sampler, 300L);
            MainThreadMonitor.this.sampleBuffer.push(localSampleRecord);
        }
    };
    /**
     * Volatile because onDispatch writes it on the dispatching thread while the sampler reads it
     * on its own thread.
     */
    private volatile int sampleTick = 0;
    private SampleBuffer sampleBuffer;
    private long segmentStart = -1L;
    private long startCpuTime = -1L;
    private volatile boolean started = false;
    /**
     * True between onMessageStart and onMessageEnd; the sampler takes stacks only while it is set.
     */
    private volatile boolean inMessage = false;
    
    public MainThreadMonitor(final int n) {
        this(n, false);
    }
    
    /**
     * Sampling is set up only when b is true or enabled is set; otherwise handler is null and
     * sampleBuffer stays unset. The 300-record buffer holds about 90 s of samples at one per 300
     * ms.
     */
    public MainThreadMonitor(final int n, final boolean b) {
        if (!b && !MainThreadMonitor.enabled) {
            this.handler = null;
        }
        else {
            (this.handler = new DelayedExecutor(Strings.decodeString(""))).start();
            this.sampleBuffer = new SampleBuffer(300);
            this.handler.postDelayed(this.sampler, 300L);
        }
    }
    
    /**
     * Returns 0 for a negative tid, which is the case before the first dispatch sets mainTid. It
     * also returns 0 when CpuTimeReader throws, so failure looks like zero CPU time.
     */
    private static long readCpuTime(int a) {
        long time = 0L;
        if (a < 0) {
            return 0L;
        }
        try {
            time = CpuTimeReader.getThreadCpuTime(a);
        }
        catch (Throwable t) {
        }
        return time;
    }
    
    /**
     * Closes the open segment as an event ending at n2. It records wall time from segmentStart,
     * the calling thread's CPU time since the previous measured event, and the message count, then
     * starts the next segment at n2. It must run on the thread that set startCpuTime for the CPU
     * figure to be meaningful.
     */
    private void addEvent(final int n, final long n2, final String s) {
        this.eventActive = true;
        final LagEvent obtain = this.events.obtain(n);
        obtain.wallDuration = n2 - this.segmentStart;
        final long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        obtain.cpuDuration = currentThreadTimeMillis - this.startCpuTime;
        this.startCpuTime = currentThreadTimeMillis;
        obtain.messageCount = this.messageCount;
        obtain.eventName = s;
        obtain.scene = this.currentScene;
        obtain.startTime = this.segmentStart;
        obtain.endTime = n2;
        obtain.lastMsgTime = this.lastMsgTime;
        this.events.push(obtain);
        this.messageCount = 0;
        this.segmentStart = n2;
    }
    
    /**
     * Same as addEvent, except that with b false cpuDuration is -1 and startCpuTime is untouched,
     * so that CPU time is added to the next measured event.
     */
    private void addEventDetail(final int n, final long n2, final String s, final boolean b) {
        this.eventActive = true;
        final LagEvent obtain = this.events.obtain(n);
        obtain.wallDuration = n2 - this.segmentStart;
        if (b) {
            final long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            obtain.cpuDuration = currentThreadTimeMillis - this.startCpuTime;
            this.startCpuTime = currentThreadTimeMillis;
        }
        else {
            obtain.cpuDuration = -1L;
        }
        obtain.messageCount = this.messageCount;
        obtain.eventName = s;
        obtain.scene = this.currentScene;
        obtain.startTime = this.segmentStart;
        obtain.endTime = n2;
        obtain.lastMsgTime = this.lastMsgTime;
        this.events.push(obtain);
        this.messageCount = 0;
        this.segmentStart = n2;
    }
    
    // Called at the start and end of every main looper message.
    private void onDispatch(final boolean begin, final long now) {
        // Every begin and end changes this 16-bit tick, which is what the sampler watches.
        this.sampleTick = (this.sampleTick + 1) & 0xffff;
        this.eventActive = false;
        // First call only: both start at -1 and are seeded with now, so the first elapsed is 0.
        if (this.segmentStart < 0L) {
            this.segmentStart = now;
        }
        if (this.lastMsgTime < 0L) {
            this.lastMsgTime = now;
        }
        if (this.mainTid < 0) {
            this.mainTid = android.os.Process.myTid();
            this.startCpuTime = SystemClock.currentThreadTimeMillis();
        }
        // Nothing is recorded until the segment is older than the threshold, so short messages
        // pile up in one segment, counted by messageCount.
        final long elapsed = now - this.segmentStart;
        final int threshold = this.lagThresholdMs;
        if (elapsed > threshold) {
            final long lastMsgTime = this.lastMsgTime;
            // The gap since the previous callback exceeds the threshold. On a begin it is the idle
            // time before this message; on an end it is this message itself. Example at 300 ms: a
            // message running from 500 to 1000 gives a type 9 event closing the segment at 500,
            // then a type 8 event for 500 to 1000 with measured CPU time.
            if (now - lastMsgTime > threshold) {
                if (begin) {
                    Strings.decodeString("");
                    if (this.messageCount == 0) {
                        this.addEvent(1, now, Strings.decodeString(""));
                    }
                    else {
                        this.addEvent(9, this.lastMsgTime, this.currentScene);
                        this.addEventDetail(1, now, Strings.decodeString(""), false);
                    }
                }
                else {
                    if (this.messageCount != 0) {
                        this.addEventDetail(9, lastMsgTime, this.currentScene, false);
                    }
                    this.addEventDetail(8, now, this.currentMessage, true);
                }
            }
            else {
                // Each gap was short but together they exceeded the threshold, so the segment
                // closes at now as a type 9 event named after the current message.
                this.addEvent(9, now, this.currentMessage);
            }
        }
        // Updated on every callback so the next gap is measured from this one.
        this.lastMsgTime = now;
    }
    
    /**
     * Shortens a looper message string using decoded separators. It keeps the second part as a
     * suffix when the first split gives exactly two parts, may rejoin the text around a marker
     * pair, cuts at further markers, and appends the suffix last. Empty input returns a decoded
     * default. A failure returns the original text, or the best earlier form held in fallback.
     */
    public static String simplifyMessage(String s) {
        if (TextUtils.isEmpty(s)) {
            return Strings.decodeString("");
        }
        String s2;
        String fallback;
        try {
            final String[] split = s.split(Strings.decodeString(""));
            if (split.length == 2) {
                s2 = split[1];
            }
            else {
                s2 = "";
            }
            if (s.contains(Strings.decodeString("")) && s.contains(Strings.decodeString(""))) {
                fallback = s.split(Strings.decodeString(""))[0];
                try {
                    s = fallback + s.split(Strings.decodeString(""))[1];
                }
                catch (Throwable t) {
                    return fallback;
                }
            }
            else {
                fallback = s;
            }
        }
        catch (Throwable t) {
            return s;
        }
        try {
            if (s.contains(Strings.decodeString(""))) {
                final String[] split2 = s.split(Strings.decodeString(""));
                if (split2.length > 1) {
                    s = split2[0];
                }
            }
            if (s.contains(Strings.decodeString("")) && s.contains(Strings.decodeString("")) && !s.endsWith(Strings.decodeString(""))) {
                final String[] split3 = s.split(Strings.decodeString(""));
                if (split3.length > 1) {
                    s = split3[1];
                }
                s = s.replace(Strings.decodeString(""), "");
            }
            // A leading space causes every space in the string to be removed, not only the first.
            if (s.startsWith(" ")) {
                s = s.replace(" ", "");
            }
            return s + s2;
        }
        catch (Throwable t2) {
            return fallback;
        }
    }
    
    /**
     * Numbers events from 1 in snapshot order and skips null entries; any failure returns what was
     * built so far. Before start, events is null, so the result is an empty array.
     */
    public JSONArray getEventsJson() {
        final JSONArray jsonArray = new JSONArray();
        try {
            final List<LagEvent> snapshot = this.events.snapshot();
            if (snapshot == null) {
                return jsonArray;
            }
            int n = 0;
            for (final LagEvent lagEvent : snapshot) {
                if (lagEvent == null) {
                    continue;
                }
                ++n;
                jsonArray.put(lagEvent.toJson().put(Strings.decodeString(""), n));
            }
        }
        catch (Throwable t) {}
        return jsonArray;
    }
    
    /**
     * Describes the message in progress up to time n without storing it: wall time since the last
     * callback, CPU time since the last measured event, and the open segment's message count.
     */
    public MainThreadMonitor.LagEvent buildEvent(final long n) {
        final LagEvent lagEvent = new LagEvent();
        lagEvent.eventName = this.currentMessage;
        lagEvent.scene = this.currentScene;
        lagEvent.wallDuration = n - this.lastMsgTime;
        lagEvent.cpuDuration = readCpuTime(this.mainTid) - this.startCpuTime;
        lagEvent.messageCount = this.messageCount;
        return lagEvent;
    }
    
    /**
     * start returns at once when already started, so this does not reset a running monitor.
     */
    public void restart() {
        this.start();
    }
    
    public void start() {
        if (this.started) {
            return;
        }
        this.started = true;
        this.resetThresholds();
        // The buffer is built before the listener is registered because the listener's callbacks
        // write into it.
        this.events = new EventBuffer(this.bufferSize);
        this.listener = new MessageListener() {
            @Override
            public void onMessageStart(final String s) {
                // Set before onDispatch, so an event closed at this begin can carry the new
                // message's name and the sampler sees the message as running.
                MainThreadMonitor.this.inMessage = true;
                MainThreadMonitor.this.currentMessage = s;
                super.onMessageStart(s);
                MainThreadMonitor.this.onDispatch(true, MessageListener.timestamp);
            }
            
            @Override
            public boolean isActive() {
                return true;
            }
            
            @Override
            public void onMessageEnd(final String s) {
                super.onMessageEnd(s);
                // The finished message is counted before onDispatch, but currentScene takes its
                // name only afterwards, so events closed here carry the previous scene.
                ++MainThreadMonitor.this.messageCount;
                MainThreadMonitor.this.onDispatch(false, MessageListener.timestamp);
                MainThreadMonitor.this.currentScene = MainThreadMonitor.this.currentMessage;
                MainThreadMonitor.this.currentMessage = Strings.decodeString("");
                MainThreadMonitor.this.inMessage = false;
            }
        };
        DispatchMonitor.init();
        DispatchMonitor.addListener(this.listener);
        MessageQueueUtil.getQueueHead(MessageQueueUtil.getMainQueue());
    }
    
    private void resetThresholds() {
        this.bufferSize = 100;
        this.lagThresholdMs = 300;
    }
    
    public interface MonitorCallback
    {
    }
    
    /**
     * Ring buffer of up to capacity events. push appends until full, then overwrites at
     * writeIndex, resets the evicted event and keeps it as spare so the next obtain reuses it
     * instead of allocating.
     */
    public static class EventBuffer
    {
        public List<LagEvent> events;
        public LagEvent spare;
        public int capacity;
        public int writeIndex;
        
        public EventBuffer(final int capacity) {
            this.events = new ArrayList<LagEvent>();
            this.capacity = capacity;
        }
        
        public LagEvent obtain(final int type) {
            final LagEvent spare = this.spare;
            LagEvent spare2;
            if (spare != null) {
                spare.type = type;
                spare2 = this.spare;
                this.spare = null;
            }
            else {
                spare2 = new LagEvent();
                spare2.type = type;
            }
            return spare2;
        }
        
        /**
         * Before the buffer fills, events come back in insertion order. Once full, the slots from
         * writeIndex to the end hold the oldest events, so they are listed first, followed by
         * slots from the start.
         */
        public List<LagEvent> snapshot() {
            final ArrayList<LagEvent> list = new ArrayList<LagEvent>();
            int i = 0;
            if (this.events.size() == this.capacity) {
                for (int j = this.writeIndex; j < this.events.size(); ++j) {
                    list.add(this.events.get(j));
                }
                while (i < this.writeIndex - 1) {
                    list.add(this.events.get(i));
                    ++i;
                }
            }
            else {
                while (i < this.events.size()) {
                    list.add(this.events.get(i));
                    ++i;
                }
            }
            return list;
        }
        
        /**
         * writeIndex keeps counting while filling and equals capacity when full. With capacity
         * 100, the 101st push wraps it to 0, replaces slot 0, and leaves writeIndex at 1.
         */
        public void push(final LagEvent spare) {
            if (this.events.size() < this.capacity) {
                this.events.add(spare);
            }
            else {
                this.writeIndex %= this.capacity;
                final LagEvent set = this.events.set(this.writeIndex, spare);
                set.reset();
                this.spare = set;
            }
            ++this.writeIndex;
        }
    }
    
    /**
     * One closed segment. type is the code that onDispatch passed in, and cpuDuration is in
     * milliseconds of thread CPU time, or -1 when not measured.
     */
    public static class LagEvent
    {
        public long cpuDuration;
        public long endTime;
        public String eventName;
        public String extraInfo;
        public long lastMsgTime;
        public int messageCount;
        public String scene;
        public TimeSlice slice;
        public long startTime;
        public int type;
        public long wallDuration;
        
        /**
         * With a slice attached, its nanosecond times are divided by 1,000,000 and turned into
         * consecutive gaps: slice start, lastMsgTime, queue, dispatch, handle, slice end, then
         * endTime. The division truncates, e.g. 1,999,999 ns becomes 1 ms.
         */
        private void putSliceDetails(final JSONObject jsonObject) throws JSONException {
            jsonObject.put(Strings.decodeString(""), this.extraInfo);
            jsonObject.put(Strings.decodeString(""), this.extraInfo);
            jsonObject.put(Strings.decodeString(""), this.slice != null);
            if (this.slice != null) {
                jsonObject.put(Strings.decodeString(""), this.lastMsgTime - this.slice.startTimeNs / 1000000L);
                jsonObject.put(Strings.decodeString(""), this.slice.queueTimeNs / 1000000L - this.lastMsgTime);
                jsonObject.put(Strings.decodeString(""), this.slice.dispatchTimeNs / 1000000L - this.slice.queueTimeNs / 1000000L);
                jsonObject.put(Strings.decodeString(""), this.slice.handleTimeNs / 1000000L - this.slice.dispatchTimeNs / 1000000L);
                jsonObject.put(Strings.decodeString(""), this.slice.endTimeNs / 1000000L - this.slice.handleTimeNs / 1000000L);
                jsonObject.put(Strings.decodeString(""), this.endTime - this.slice.endTimeNs / 1000000L);
            }
        }
        
        /**
         * eventName goes through simplifyMessage; endTime minus lastMsgTime is the time from the
         * last callback before the event to its close. A JSONException keeps the keys added so
         * far.
         */
        public JSONObject toJson() {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(Strings.decodeString(""), simplifyMessage(this.eventName));
                jsonObject.put(Strings.decodeString(""), this.cpuDuration);
                jsonObject.put(Strings.decodeString(""), this.wallDuration);
                jsonObject.put(Strings.decodeString(""), this.type);
                jsonObject.put(Strings.decodeString(""), this.messageCount);
                jsonObject.put(Strings.decodeString(""), this.messageCount);
                jsonObject.put(Strings.decodeString(""), this.endTime - this.lastMsgTime);
                jsonObject.put(Strings.decodeString(""), this.startTime);
                jsonObject.put(Strings.decodeString(""), this.endTime);
                this.putSliceDetails(jsonObject);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
            return jsonObject;
        }
        
        /**
         * Times are not cleared, but addEvent and addEventDetail set every one of them again
         * before the event is pushed; type is set by obtain.
         */
        public void reset() {
            this.type = -1;
            this.messageCount = -1;
            this.wallDuration = -1L;
            this.eventName = null;
            this.extraInfo = null;
            this.slice = null;
            this.scene = null;
        }
    }
    
    /**
     * Same ring scheme as EventBuffer, except writeIndex follows the size while filling. After
     * filling it equals capacity, and the first overwrite therefore goes to slot 0.
     */
    public static class SampleBuffer
    {
        public final int capacity;
        public final List<SampleRecord> samples;
        public SampleRecord spare;
        private int writeIndex = 0;
        
        public SampleBuffer(final int capacity) {
            this.capacity = capacity;
            this.samples = new ArrayList<SampleRecord>(capacity);
        }
        
        public SampleRecord obtain() {
            final SampleRecord spare = this.spare;
            SampleRecord sampleRecord;
            if (spare != null) {
                sampleRecord = this.spare;
                this.spare = null;
            }
            else {
                sampleRecord = new SampleRecord();
            }
            return sampleRecord;
        }
        
        public void push(final SampleRecord spare) {
            if (this.samples.size() < this.capacity) {
                this.samples.add(spare);
                this.writeIndex = this.samples.size();
            }
            else {
                this.writeIndex %= this.capacity;
                final SampleRecord set = this.samples.set(this.writeIndex, spare);
                set.reset();
                this.spare = set;
                this.writeIndex++;
            }
        }
    }
    
    /**
     * One sampler run; stackTrace is set only on runs that captured the main thread, and
     * inMessage, not cleared by reset, is written on every run.
     */
    public static class SampleRecord
    {
        public long delayMs;
        public long intervalMs;
        public boolean inMessage;
        public StackTraceElement[] stackTrace;
        public long timestamp;
        public int tick;
        
        private SampleRecord() {
        }
        
        public void reset() {
            this.timestamp = -1L;
            this.intervalMs = -1L;
            this.delayMs = -1L;
            this.tick = -1;
            this.stackTrace = null;
        }
    }
    
    /**
     * Nanosecond times of a message's stages, which putSliceDetails converts to millisecond gaps.
     */
    public static class TimeSlice
    {
        public long dispatchTimeNs;
        public long endTimeNs;
        public long handleTimeNs;
        public long queueTimeNs;
        public long startTimeNs;
    }
}
