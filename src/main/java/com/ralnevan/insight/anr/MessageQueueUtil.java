/*
 * Snapshots the main thread's pending Message chain as a JSON array. getMainQueue finds and caches
 * the main MessageQueue. getQueueHead reads that queue's first message, and getNextMessage follows
 * each message's link to the next one. collectMessages walks the chain under the queue's monitor,
 * turning each message into JSON with messageToJson. Reflected Field objects are cached in static
 * fields, so only the first call does the lookup, and any reflection failure yields null, which
 * ends the walk.
 */
package com.ralnevan.insight.anr;

import app.measurement.StringDecoder;

import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralnevan.insight.ErrorLogger;

public class MessageQueueUtil {

    /**
     * Stays null until getMainQueue resolves it, and the lookup is repeated on each call while it
     * is still null.
     */
    private static MessageQueue mainQueue;
    private static Field queueMessagesField;
    private static Field nextField;

    /**
     * Returns the message linked after msg, or null at the end of the chain or on any reflection
     * error. Exceptions are swallowed, so a failure before nextField is assigned leaves it null
     * and the lookup runs again next time.
     */
    public static Message getNextMessage(Message msg) {
        if (nextField == null) {
            try {
                Class<?> clz = Class.forName(StringDecoder.decodeString(""));
                nextField = clz.getDeclaredField(StringDecoder.decodeString(""));

                nextField.setAccessible(true);
                return (Message) nextField.get(msg);
            } catch (Exception e) {
            }
        } else {
            try {
                return (Message) nextField.get(msg);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Same lazy pattern as getNextMessage, but it reads the queue's head message. A null result
     * means either an empty queue or a failed lookup; callers cannot tell these apart.
     */
    public static Message getQueueHead(MessageQueue queue) {
        if (queueMessagesField == null) {
            try {
                Class<?> clz = Class.forName(StringDecoder.decodeString(""));
                queueMessagesField = clz.getDeclaredField(StringDecoder.decodeString(""));

                queueMessagesField.setAccessible(true);
                return (Message) queueMessagesField.get(queue);
            } catch (Exception e) {
            }
        } else {
            try {
                return (Message) queueMessagesField.get(queue);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * On the main thread it takes Looper.myQueue(). From another thread it uses Looper.getQueue()
     * on API 23 and up, or reads the looper's field reflectively below that. It returns null if
     * every route fails.
     */
    public static MessageQueue getMainQueue() {
        if (mainQueue == null) {
            if (Looper.getMainLooper() != null) {
                Looper mainLooper = Looper.getMainLooper();
                // myQueue() returns the calling thread's queue, so it is only correct when the
                // caller is the main thread.
                if (mainLooper == Looper.myLooper()) {
                    mainQueue = Looper.myQueue();
                } else {
                    if (Build.VERSION.SDK_INT < 23) {
                        // Looper.getQueue() is not available below API 23, read the field reflectively
                        try {
                            Field field = mainLooper.getClass().getDeclaredField(StringDecoder.decodeString(""));
                            field.setAccessible(true);
                            mainQueue = (MessageQueue) field.get(mainLooper);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        mainQueue = mainLooper.getQueue();
                    }
                }
            }
        }
        return mainQueue;
    }

    /**
     * max caps the number of entries, and uptime is subtracted from each message's when. Example:
     * a message due at 5000 with uptime 4200 records 800, while an overdue one records a negative
     * value. It returns an empty array when there is no queue or no head, and whatever was
     * gathered so far if an error interrupts the walk.
     */
    public static JSONArray collectMessages(int max, long uptime) {
        MessageQueue queue = getMainQueue();
        JSONArray array = new JSONArray();
        if (queue == null) return array;
        try {
            // Locking the queue object keeps the chain stable during the walk only as far as
            // writers lock the same object.
            synchronized (queue) {
                int count = 0;
                Message msg = getQueueHead(queue);
                if (msg == null) return array;
                // Always equal to count, so each entry carries its 1-based position. With max 3
                // and five queued messages, the entries get 1, 2 and 3; a max of zero or less
                // yields an empty array.
                int pendingMessages = 0;
                while (msg != null && count < max) {
                    count++;
                    pendingMessages++;
                    JSONObject obj = messageToJson(msg, uptime);
                    try {
                        obj.put(StringDecoder.decodeString(""), pendingMessages);
                    } catch (JSONException e) {
                    }
                    array.put(obj);
                    msg = getNextMessage(msg);
                }
            }
        } catch (Throwable e) {
            ErrorLogger.getInstance().reportError(StringDecoder.decodeString(""), e);
        }
        return array;
    }

    /**
     * Each value goes under a decoded key. Callback and target are stored as their String.valueOf
     * text, and obj is added only when non-null. On JSONException the partly filled object is
     * still returned.
     */
    private static JSONObject messageToJson(Message head, long uptime) {
        JSONObject obj = new JSONObject();
        if (head == null) return obj;
        try {
            obj.put(StringDecoder.decodeString(""), head.getWhen() - uptime);
            if (head.getCallback() != null) {
                obj.put(StringDecoder.decodeString(""), String.valueOf(head.getCallback()));
            }
            obj.put(StringDecoder.decodeString(""), head.what);
            if (head.getTarget() != null) {
                obj.put(StringDecoder.decodeString(""), String.valueOf(head.getTarget()));
            } else {
                obj.put(StringDecoder.decodeString(""), head.arg1);
            }
            obj.put(StringDecoder.decodeString(""), head.arg1);
            obj.put(StringDecoder.decodeString(""), head.arg2);
            if (head.obj != null) {
                obj.put(StringDecoder.decodeString(""), head.obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
