/*
 * Turns different kinds of report requests into EventBuilder events and hands them to the
 * application's event reporter. Each public method wraps its work in an anonymous ReportTask whose
 * createEvent returns the event. Methods that build a label JSON do it inside createEvent, while
 * methods given a builder or a string build the event at call time, and their task only returns
 * it. The methods differ in the category they stamp, the label payload and the flag passed to
 * submit. The only state is the lazily created singleton.
 */
package com.bytedance.sdk.openadsdk.report2;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.core.AdConstants;
import com.bytedance.sdk.openadsdk.core.AdSdkUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.report.event.EventBuilder;
import com.bytedance.sdk.openadsdk.report.event.InterceptedRequest;

import java.io.File;

import org.json.JSONObject;

public class ReportManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a partly constructed instance.
     */
    private static volatile ReportManager instance;

    public static ReportManager getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }

        return instance;
    }

    private ReportManager() {
    }

    /**
     * 缓存根目录总大小达到 500MB 时，上报各子目录的大小
     */
    public static void reportCacheSize() {
        // The directory walk runs when the reporter calls createEvent, not during reportCacheSize
        // itself.
        AppContext.getEventReporter().submit(new ReportTask() {
            @Override
            public InterceptedRequest createEvent() throws Exception {
                JSONObject extra = new JSONObject();
                File rootDir = new File(CacheDirFactory.getRootDir());
                long dirSize = 0;
                if (rootDir.exists() && rootDir.isDirectory()) {
                    // Each top-level entry under the root adds its recursive size to the total,
                    // and also to the label JSON keyed by its file name.
                    for (File file : rootDir.listFiles()) {
                        long size = ReportManager.getDirSize(file);
                        dirSize = dirSize + size;
                        extra.put(file.getName(), size);
                    }
                }

                // The threshold is 524,288,000 bytes. Below it createEvent returns null and no
                // event is built: a 400 MiB total yields nothing, while 600 MiB yields an event
                // listing every entry's size.
                if (dirSize < 1024L * 1024 * 500) {
                    return null;
                }
                return EventBuilder.create()
                        .setCategory(StringDecoder.decodeString(""))
                        .setLabel(extra.toString());
            }
        }, false);
    }

    /**
     * 发送事件
     *
     * @param builder 事件对象，由 {@link EventBuilder} 构建
     */
    public void sendEvent(final EventBuilder builder) {
        if (isInvalid(builder)) {
            return;
        }

        // This overwrites the category on the caller's own builder object, which is then queued as
        // is, so any category it carried is lost.
        builder.setCategory(StringDecoder.decodeString(""));

        // This uses the single-argument submit, while most other methods here pass an explicit
        // flag.
        AppContext.getEventReporter().submit(new ReportTask() {
            @Override
            public InterceptedRequest createEvent() throws Exception {
                return builder;
            }
        });
    }

    /**
     * 发送带标签的事件
     *
     * @param tag 标签
     */
    public void sendValueEvent(final String tag) {
        AppContext.getEventReporter().submit(new ReportTask() {
            @Override
            public InterceptedRequest createEvent() throws Exception {
                JSONObject extra = new JSONObject();
                try {extra.put(StringDecoder.decodeString(""), tag);} catch (Throwable ignore) {}
                return EventBuilder.create().setCategory(StringDecoder.decodeString("")).setLabel(extra.toString());
            }
        }, false);
    }

    /**
     * 发送只设置了类别的事件
     */
    public void sendFlushEvent() {
        // The builder is created eagerly and carries only a category, so its JSON holds the fixed
        // entries plus state.
        final EventBuilder builder = EventBuilder.create().setCategory(StringDecoder.decodeString(""));
        AppContext.getEventReporter().submit(new ReportTask() {
            @Override
            public InterceptedRequest createEvent() throws Exception {
                return builder;
            }
        }, true);
    }

    /**
     * 发送事件
     *
     * @param builder 事件对象，由 {@link EventBuilder} 构建
     */
    public void reportEvent(final EventBuilder builder) {
        if (isInvalid(builder)) {
            return;
        }

        // Same flow as sendEvent: null is ignored, and the caller's builder has its category
        // replaced before it is queued.
        builder.setCategory(StringDecoder.decodeString(""));

        AppContext.getEventReporter().submit(new ReportTask() {
            @Override
            public InterceptedRequest createEvent() throws Exception {
                return builder;
            }
        });
    }

    /**
     * 发送带标签的事件
     *
     * @param tag 标签
     */
    public void reportValueEvent(final String tag) {
        AppContext.getEventReporter().submit(new ReportTask() {
            @Override
            public InterceptedRequest createEvent() throws Exception {
                JSONObject extra = new JSONObject();
                try {extra.put(StringDecoder.decodeString(""), tag);} catch (Throwable ignore) {}
                return EventBuilder.create().setCategory(StringDecoder.decodeString("")).setLabel(extra.toString());
            }
        }, false);
    }

    /**
     * 发送带标签、代码和详情的事件
     *
     * @param tag    标签
     * @param code   代码
     * @param detail 详情
     */
    public void reportDetailEvent(final String tag, final int code, final String detail) {
        AppContext.getEventReporter().submit(new ReportTask() {
            @Override
            public InterceptedRequest createEvent() throws Exception {
                // A null tag or detail leaves its key out, because JSONObject.put with a null
                // value removes the key. A failing put keeps the earlier keys, and the event is
                // still built.
                JSONObject extra = new JSONObject();
                try {
                    extra.put(StringDecoder.decodeString(""), tag);
                    extra.put(StringDecoder.decodeString(""), code);
                    extra.put(StringDecoder.decodeString(""), detail);
                } catch (Throwable ignore) {}

                return EventBuilder.create().setCategory(StringDecoder.decodeString("")).setLabel(extra.toString());
            }
        }, false);
    }

    /**
     * 上报时间事件
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void reportDurationEvent(final long startTime, final long endTime) {
        // Computed once at call time: start 1000 and end 1750 give 750, which is sent as the
        // string "750" in value, while both raw times go into the label. Reversed arguments give a
        // negative value.
        final long duration = endTime - startTime;
        AppContext.getEventReporter().submit(new ReportTask() {
            @Override
            public InterceptedRequest createEvent() throws Exception {
                // The value is 0 when AdConstants.initialized is set and 1 when it is not. It is
                // read when createEvent runs, not when reportDurationEvent was called.
                int isAdAllowed = AdConstants.initialized.get() ? 0 : 1;

                JSONObject extra = new JSONObject();
                try {
                    extra.put(StringDecoder.decodeString(""), startTime);
                    extra.put(StringDecoder.decodeString(""), endTime);
                    extra.put(StringDecoder.decodeString(""), isAdAllowed);
                } catch (Throwable ignore) {}
                return EventBuilder.create().setCategory(StringDecoder.decodeString("")).setValue("" + duration).setLabel(extra.toString());
            }
        }, false);
    }

    /**
     * 上报 JSON 格式的事件
     *
     * @param tag  事件标签
     * @param json 待上报的 JSON
     */
    public void reportJsonEvent(String tag, JSONObject json) {
        // Only null is dropped here. An empty object becomes "{}", which is non-empty and so
        // passes the string check below.
        if (json == null) {
            return;
        }

        reportStringEvent(tag, json.toString());
    }

    /**
     * 上报 String 格式的事件
     *
     * @param tag    事件标签
     * @param string 待上报的String
     */
    public void reportStringEvent(String tag, String string) {
        // Both tag and payload must be non-empty. The tag becomes the category as given, instead
        // of a decoded constant.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(string)) {
            return;
        }

        final EventBuilder builder = EventBuilder.create().setCategory(tag).setLabel(string);

        AppContext.getEventReporter().submit(new ReportTask() {
            @Override
            public InterceptedRequest createEvent() throws Exception {
                return builder;
            }
        }, false);
    }

    /**
     * 上报 String 格式的事件，捕获所有异常
     *
     * @param tag    事件标签
     * @param string 待上报的String
     */
    public static void reportStringEventQuietly(String tag, String string) {
        // Static form of reportStringEvent: any Throwable raised while building or submitting is
        // printed, not passed to the caller.
        try {
            if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(string)) {
                return;
            }

            final EventBuilder builder = EventBuilder.create().setCategory(tag).setLabel(string);

            AppContext.getEventReporter().submit(new ReportTask() {
                @Override
                public InterceptedRequest createEvent() throws Exception {
                    return builder;
                }
            }, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reportWithDeviceInfo(JSONObject messageObject) {
        if (messageObject == null) {
            return;
        }

        // The message must already hold a non-empty string under the decoded key. Otherwise
        // nothing is reported and the object is left unchanged.
        Object objectCategory = messageObject.opt(StringDecoder.decodeString(""));
        if (!(objectCategory instanceof String) || TextUtils.isEmpty((String) objectCategory)) {
            return;
        }

        try {
            // These puts change the caller's JSONObject in place. A failure is logged, and the
            // event is still sent with whichever fields were added before it.
            messageObject.put(StringDecoder.decodeString(""), 272);
            messageObject.put(StringDecoder.decodeString(""), AdSdkUtils.getDeviceInfo(AppContext.getContext()));
            messageObject.put(StringDecoder.decodeString(""), AdSdkUtils.getAppInfo(AppContext.getContext()));
            messageObject.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            messageObject.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        } catch (Throwable e) {
            Logger2.log(StringDecoder.decodeString(""), e.getMessage());
        }

        // The whole enriched message becomes the label, under a decoded category rather than the
        // one read from the message.
        final EventBuilder builder = EventBuilder.create()
                .setCategory(StringDecoder.decodeString(""))
                .setLabel(messageObject.toString());

        AppContext.getEventReporter().submit(new ReportTask() {
            @Override
            public InterceptedRequest createEvent() throws Exception {
                return builder;
            }
        }, true);
    }

    /**
     * 提交一个任务
     *
     * @param task 任务
     */
    public void submitTask(ReportTask task) {
        // Always passes false as submit's flag.
        AppContext.getEventReporter().submit(task, false);
    }


    /**
     * Only null counts as invalid; a builder with no fields set is still accepted.
     */
    private boolean isInvalid(EventBuilder builder) {
        if (builder == null) {
            return true;
        }
        return false;
    }

    /**
     * Sums sizes recursively: a plain file returns its length, and anything else sums its
     * children. A directory with files of 10 and 20 bytes plus a subdirectory holding one 5-byte
     * file totals 35.
     */
    public static long getDirSize(File file) {
        if (file.isFile()) {
            return file.length();
        }

        long size = 0;
        for (File f : file.listFiles()) {
            size = size + getDirSize(f);
        }
        return size;
    }
}
