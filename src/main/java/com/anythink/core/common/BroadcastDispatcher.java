/*
 * Delivers Intents to receivers registered within the process through an action-indexed table.
 * registerReceiver files each (filter, receiver) record under the receiver and under every action
 * of its filter. matchAndQueue fetches the records for the intent's action, tests each with
 * IntentFilter.match, queues one PendingBroadcast and posts MSG_DISPATCH. The main-looper handler
 * then runs deliverPending, which calls onReceive for records not aborted. Table and queue changes
 * happen under the receiverMap monitor, while receivers are called outside it.
 */
package com.anythink.core.common;

import ads.StringAppender;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class BroadcastDispatcher {
    private static final String TAG = StringDecoder.decodeString("");
    /**
     * While false, the debug branches below run only for intents carrying
     * FLAG_DEBUG_LOG_RESOLUTION.
     */
    private static final boolean DEBUG = false;

    public static final int MSG_DISPATCH = 1;

    /**
     * Guards creation of the singleton.
     */
    private static final Object LOCK = new Object();
    private static BroadcastDispatcher sInstance;

    private final Context context;
    private final Handler handler;
    /**
     * Broadcasts matched but not yet delivered; filled by matchAndQueue and swapped out by
     * deliverPending, both under receiverMap's monitor.
     */
    private final ArrayList<PendingBroadcast> pendingList;
    /**
     * Maps each receiver to all of its records for unregisterReceiver; its monitor also guards
     * actionMap, pendingList and the records' matched flags.
     */
    private final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receiverMap = new HashMap<>();
    /**
     * The same record objects appear here and in receiverMap, so an aborted flag set through
     * either one is seen by queued broadcasts.
     */
    private final HashMap<String, ArrayList<ReceiverRecord>> actionMap = new HashMap<>();

    private BroadcastDispatcher(Context ctx) {
        this.pendingList = new ArrayList<>();
        this.context = ctx;
        // Runs on the main looper, so deliveries posted through MSG_DISPATCH call onReceive on the
        // main thread.
        this.handler = new Handler(ctx.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                if (msg.what == MSG_DISPATCH) {
                    deliverPending();
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * Only the first caller's application context is kept; later ctx arguments are ignored.
     */
    public static BroadcastDispatcher getInstance(Context ctx) {
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new BroadcastDispatcher(ctx.getApplicationContext());
            }
            return sInstance;
        }
    }

    /**
     * Delivers on the calling thread. The MSG_DISPATCH posted by matchAndQueue then delivers only
     * what was queued after this call drained the list.
     */
    private void dispatchNow(Intent intent) {
        if (matchAndQueue(intent)) {
            deliverPending();
        }
    }

    /**
     * Each call adds a new record, so registering the same receiver and filter twice makes it
     * receive matching intents twice. A filter with no actions is kept only in receiverMap and can
     * never match.
     */
    public final void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receiverMap) {
            ReceiverRecord record = new ReceiverRecord(filter, receiver);
            ArrayList<ReceiverRecord> receiverList = receiverMap.get(receiver);
            if (receiverList == null) {
                receiverList = new ArrayList<>(1);
                receiverMap.put(receiver, receiverList);
            }
            receiverList.add(record);

            int actionCount = filter.countActions();
            for (int i = 0; i < actionCount; i++) {
                String action = filter.getAction(i);
                ArrayList<ReceiverRecord> recordList = actionMap.get(action);
                if (recordList == null) {
                    recordList = new ArrayList<>(1);
                    actionMap.put(action, recordList);
                }
                recordList.add(record);
            }
        }
    }

    /**
     * Marks every record of the receiver aborted and strips any record with that receiver from
     * each action list, dropping lists that become empty; an unknown receiver is a no-op.
     */
    public final void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receiverMap) {
            ArrayList<ReceiverRecord> records = receiverMap.remove(receiver);
            if (records != null) {
                for (int i = records.size() - 1; i >= 0; i--) {
                    ReceiverRecord record = records.get(i);
                    // Broadcasts already queued still hold this record, and deliverPending skips
                    // it because of this flag.
                    record.aborted = true;
                    int actionCount = record.filter.countActions();
                    for (int j = 0; j < actionCount; j++) {
                        String action = record.filter.getAction(j);
                        ArrayList<ReceiverRecord> actionRecords = actionMap.get(action);
                        if (actionRecords != null) {
                            for (int k = actionRecords.size() - 1; k >= 0; k--) {
                                ReceiverRecord r = actionRecords.get(k);
                                if (r.receiver == receiver) {
                                    r.aborted = true;
                                    actionRecords.remove(k);
                                }
                            }
                            if (actionRecords.size() <= 0) {
                                actionMap.remove(action);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when at least one record matched, after queuing one PendingBroadcast for
     * all of them. An action with no records returns false without queuing.
     */
    public final boolean matchAndQueue(Intent intent) {
        synchronized (receiverMap) {
            String action = intent.getAction();
            String resolvedType = intent.resolveTypeIfNeeded(context.getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();
            boolean debug = DEBUG || ((intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0);

            if (debug) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                intent.toString();
            }

            ArrayList<ReceiverRecord> actionReceivers = actionMap.get(intent.getAction());
            if (actionReceivers != null) {
                if (debug) {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("").concat(String.valueOf(actionReceivers));
                }

                ArrayList<ReceiverRecord> matchedReceivers = null;
                for (int i = 0; i < actionReceivers.size(); i++) {
                    ReceiverRecord record = actionReceivers.get(i);
                    if (debug) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                        Objects.toString(record.filter);
                    }
                    // matched marks records already taken in this pass so none is queued twice;
                    // the flags are cleared again before this method returns.
                    if (record.matched) {
                        if (debug) {
                            StringDecoder.decodeString("");
                            StringDecoder.decodeString("");
                        }
                    } else {
                        // IntentFilter.match returns a non-negative match code on success and one
                        // of the negative NO_MATCH constants otherwise, as the switch below lists.
                        int match = record.filter.match(action, resolvedType, scheme, data, categories, StringDecoder.decodeString(""));
                        if (match >= 0) {
                            if (debug) {
                                StringDecoder.decodeString("");
                                StringDecoder.decodeString("");
                                Integer.toHexString(match);
                            }
                            if (matchedReceivers == null) {
                                matchedReceivers = new ArrayList<>();
                            }
                            matchedReceivers.add(record);
                            record.matched = true;
                        } else if (debug) {
                            String reason;
                            switch (match) {
                                case IntentFilter.NO_MATCH_ACTION:
                                    reason = StringDecoder.decodeString("");
                                    break;
                                case IntentFilter.NO_MATCH_CATEGORY:
                                    reason = StringDecoder.decodeString("");
                                    break;
                                case IntentFilter.NO_MATCH_DATA:
                                    reason = StringDecoder.decodeString("");
                                    break;
                                case IntentFilter.NO_MATCH_TYPE:
                                    reason = StringDecoder.decodeString("");
                                    break;
                                default:
                                    reason = StringDecoder.decodeString("");
                                    break;
                            }
                            StringDecoder.decodeString("");
                            StringDecoder.decodeString("").concat(reason);
                        }
                    }
                }

                if (matchedReceivers != null) {
                    for (int i = 0; i < matchedReceivers.size(); i++) {
                        matchedReceivers.get(i).matched = false;
                    }
                    pendingList.add(new PendingBroadcast(intent, matchedReceivers));
                    // Only one MSG_DISPATCH is outstanding at a time, so a burst of matches is
                    // delivered by a single handler pass.
                    if (!handler.hasMessages(MSG_DISPATCH)) {
                        handler.sendEmptyMessage(MSG_DISPATCH);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Repeats until the list is empty. Each round copies and clears pendingList under the lock,
     * then calls onReceive outside it. Receivers may therefore register, unregister or send again,
     * and anything they queue is delivered in a later round.
     */
    public final void deliverPending() {
        while (true) {
            PendingBroadcast[] snapshot;
            int count;
            synchronized (receiverMap) {
                count = pendingList.size();
                if (count <= 0) return;
                snapshot = new PendingBroadcast[count];
                pendingList.toArray(snapshot);
                pendingList.clear();
            }
            for (int i = 0; i < count; i++) {
                PendingBroadcast pb = snapshot[i];
                int receiverCount = pb.receivers.size();
                for (int j = 0; j < receiverCount; j++) {
                    ReceiverRecord r = pb.receivers.get(j);
                    // A receiver unregistered after the broadcast was queued is skipped here.
                    if (!r.aborted) {
                        r.receiver.onReceive(context, pb.intent);
                    }
                }
            }
        }
    }

    /**
     * One registration of a receiver with one filter.
     */
    public static final class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean aborted;
        public boolean matched;

        public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder(128);
            sb.append(StringDecoder.decodeString(""));
            sb.append(receiver);
            sb.append(StringDecoder.decodeString(""));
            sb.append(filter);
            if (aborted) {
                sb.append(StringDecoder.decodeString(""));
            }
            return StringAppender.appendLocalized("", sb);
        }
    }

    /**
     * Records are fixed when queued, so a receiver registered afterwards does not get this intent.
     */
    public static final class PendingBroadcast {
        public final Intent intent;
        public final ArrayList<ReceiverRecord> receivers;

        public PendingBroadcast(Intent intent, ArrayList<ReceiverRecord> receivers) {
            this.intent = intent;
            this.receivers = receivers;
        }
    }
}
