/*
 * Turns callbacks from many ad-related listener interfaces into log records. Most callbacks pass
 * logEvent a Class object, a label and their own arguments, and the class's simple name becomes
 * the record's source. When the eventLogging flag is on, logEvent writes one JSON object with
 * these parts: a timestamp from the gateway's clock, that source, the label, the listener list and
 * the stringified arguments. It then sends the object to AdLog.info. State is shared between two
 * callbacks: onError stores the current reading in lastEventTime, and onAdImpression reports the
 * time elapsed since then before writing its own record.
 */
package app.ads;

import android.content.Context;
import android.util.JsonWriter;

import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzfcu;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;

import app.measurement.StringTable;

public final class AdEventLogger implements AppEventListener, ResultListener, zza, SignalListener, VideoPlayListener, LifecycleListener, ImpressionListener, ClientCallback, AdErrorListener {

    /**
     * Supplies the clock that stamps each record; logEvent requires it to be non-null even when
     * logging is off.
     */
    public final AdGateway adGateway;
    /**
     * Fixed one-element list holding the component given to the constructor; its toString text
     * fills each record's listener array.
     */
    public final List listeners;

    /**
     * Elapsed-realtime reading taken by onError and subtracted by onAdImpression; before any
     * onError it stays 0, so the difference is then the raw reading.
     */
    public long lastEventTime;

    public AdEventLogger(AdGateway gateway, ServiceComponent component) {
        adGateway = gateway;
        listeners = Collections.singletonList(component);
    }

    // 事件监听器
    @Override
    public final void onAdClicked() { // 点击事件
        logEvent(zza.class, StringTable.StringDecoder.decodeString(""));
    }

    @Override
    public final void onStart() { // 开始事件
        logEvent(SignalListener.class, StringTable.StringDecoder.decodeString(""));
    }

    @Override
    public final void onPause() { // 暂停事件
        logEvent(SignalListener.class, StringTable.StringDecoder.decodeString(""));
    }

    @Override
    public final void onResume() { // 恢复事件
        logEvent(SignalListener.class, StringTable.StringDecoder.decodeString(""));
    }

    @Override
    public final void onStop() { // 停止事件
        logEvent(SignalListener.class, StringTable.StringDecoder.decodeString(""));
    }

    @Override
    public final void onAdLeftApp() { // 离开应用
        logEvent(VideoPlayListener.class, StringTable.StringDecoder.decodeString(""));
    }

    @Override
    public final void onDestroy() { // 销毁事件
        logEvent(SignalListener.class, StringTable.StringDecoder.decodeString(""));
    }

    @Override
    public final void onAdImpression() { // 广告展示事件
        // Example: lastEventTime 5000 and a reading of 7500 give 2500.
        long realtime = zzt.zzB().elapsedRealtime() - lastEventTime;
        // 35 is only an initial capacity; the builder grows if the prefix plus the number is
        // longer.
        StringBuilder sb = new StringBuilder(35);
        sb.append(StringTable.StringDecoder.decodeString(""));
        sb.append(realtime);
        com.google.android.gms.ads.internal.util.zze.zza(sb.toString());

        logEvent(ImpressionListener.class, StringTable.StringDecoder.decodeString(""));
    }

    @Override
    public final void onAppEvent(String key, String value) {
        // key and value become two entries of the args array, in that order.
        logEvent(AppEventListener.class, StringTable.StringDecoder.decodeString(""), key, value);
    }

    @Override
    public final void onLog(String message) {
        logEvent(ErrorEvent.class, StringTable.StringDecoder.decodeString(""), message);
    }

    @Override
    @ParametersAreNonnullByDefault
    public final void onEvent(AdServiceInterface3 adBase, String eventName, String messageText) {
        // All three arguments are recorded, adBase through its toString text.
        logEvent(SignalListener.class, StringTable.StringDecoder.decodeString(""), adBase, eventName, messageText);
    }

    @Override
    public final void onAppResume(Context activity) {
        logEvent(LifecycleListener.class, StringTable.StringDecoder.decodeString(""), activity);
    }

    @Override
    public final void onAppPause(Context activity) {
        logEvent(LifecycleListener.class, StringTable.StringDecoder.decodeString(""), activity);
    }

    @Override
    public final void onAppDestroy(Context activity) {
        logEvent(LifecycleListener.class, StringTable.StringDecoder.decodeString(""), activity);
    }

    @Override
    public final void onError(AdEvent loadAdError) {
        // The time is stamped before logging so that a later onAdImpression measures from this
        // error.
        lastEventTime = zzt.zzB().elapsedRealtime();
        logEvent(ResultListener.class, StringTable.StringDecoder.decodeString(""));
    }

    @Override
    public final void onFailed(zzfcu zzfcuVar, String str, Throwable th) {
        // th must be non-null; only its simple class name is recorded, not its message or stack.
        logEvent(ErrorEvent.class, StringTable.StringDecoder.decodeString(""), str, th.getClass().getSimpleName());
    }

    @Override
    public final void onStarted(zzfcu zzfcuVar, String str) {
        logEvent(ErrorEvent.class, StringTable.StringDecoder.decodeString(""), str);
    }

    @Override
    public final void onCompleted(zzfcu zzfcuVar, String str) {
        logEvent(ErrorEvent.class, StringTable.StringDecoder.decodeString(""), str);
    }

    @Override
    public final void onResult(AdLoaderContext forcedAutoplayConfig) {

    }

    @Override
    public final void onResult(zze zze) {
        // The varargs array is built explicitly, so the record gets exactly three args: the
        // result's zza, zzb and zzc, in that order.
        Class cls = ClientCallback.class;
        String code = StringTable.StringDecoder.decodeString("");
        Object[] objArr = new Object[3];
        objArr[0] = zze.zza;
        objArr[1] = zze.zzb;
        objArr[2] = zze.zzc;
        logEvent(cls, code, objArr);
    }

    // 启用时以JSON格式记录事件、监听器和参数
    public final void logEvent(Class callback, String method, Object... args) {
        // Fields are copied to locals. The source name is a fixed prefix joined to the class's
        // simple name, and it is built even when logging is off.
        AdGateway gateway = adGateway;
        List listenerList = listeners;
        String simpleName = callback.getSimpleName();
        String eventSource = StringTable.StringDecoder.decodeString("").concat(simpleName);
        // A missing gateway throws NullPointerException before the flag is read, so a null gateway
        // fails on every call.
        Objects.requireNonNull(gateway);
        // The flag is unboxed from Boolean; when it is false, nothing is built or logged.
        if ((Boolean) AdFlags.eventLogging.get()) {
            // The timestamp comes from the gateway's clock and is taken before serialization
            // starts.
            long timestamp = gateway.clock.now();
            StringWriter writer = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(writer);
            try {
                jsonWriter.beginObject();
                jsonWriter.name(StringTable.StringDecoder.decodeString("")).value(timestamp);
                jsonWriter.name(StringTable.StringDecoder.decodeString("")).value(eventSource);
                jsonWriter.name(StringTable.StringDecoder.decodeString("")).value(method);
                // Listener array: one string per list entry, in list order.
                jsonWriter.name(StringTable.StringDecoder.decodeString("")).beginArray();
                for (Object listener : listenerList) {
                    jsonWriter.value(listener.toString());
                }
                jsonWriter.endArray();
                // Argument array: null arguments become JSON null and all others their toString
                // text; for example, args ("k", null) become ["k", null].
                jsonWriter.name(StringTable.StringDecoder.decodeString("")).beginArray();
                for (Object arg : args) {
                    jsonWriter.value(arg != null ? arg.toString() : null);
                }
                jsonWriter.endArray();
                jsonWriter.endObject();
                // Flushing and closing push all buffered JSON into the StringWriter before it is
                // read.
                jsonWriter.flush();
                jsonWriter.close();
            } catch (IOException e) {
                // A write failure is logged, and whatever text already reached the writer is still
                // logged below.
                AdLog.error(StringTable.StringDecoder.decodeString(""), e);
            }
            String json = String.valueOf(writer.toString());
            // The whole JSON object is appended to a fixed prefix and logged as one info line.
            AdLog.info(StringTable.StringDecoder.decodeString("").concat(json));
        }
    }

}
