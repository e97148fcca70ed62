package app.ads;

import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.ads.internal.zzt;

import app.measurement.StringDecoder;

public final class EventLogger implements LoadListener
{
    public final String sessionPrefix;
    public final ResultListener2 eventQueue;
    public final zzj adUtil;
    public boolean readyLogged = false;
    public boolean loadedLogged = false;

    public EventLogger(String url, ResultListener2 saxQueue)
    {
        sessionPrefix = url;
        eventQueue = saxQueue;
        adUtil = (zzj)zzt.zzo().R();
    }

    public final TimedParamsBuilder buildEvent(String type)
    {
        String sessionId = adUtil.zzP() ? "" : sessionPrefix;
        TimedParamsBuilder eventBuilder = TimedParamsBuilder.of(type);
        eventBuilder.put(StringDecoder.decodeString(""), Long.toString(zzt.zzB().elapsedRealtime(), 10));
        eventBuilder.put(StringDecoder.decodeString(""), sessionId);
        return eventBuilder;
    }

    @Override
    public final void logEvent(String eventName)
    {
        TimedParamsBuilder eventBuilder = buildEvent(StringDecoder.decodeString(""));
        eventBuilder.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        eventQueue.onResult(eventBuilder);
    }

    @Override
    public final void logMessage(String message)
    {
        TimedParamsBuilder eventBuilder = buildEvent(StringDecoder.decodeString(""));
        eventBuilder.put(StringDecoder.decodeString(""), message);
        eventQueue.onResult(eventBuilder);
    }

    @Override
    public final void logDetail(String detail)
    {
        TimedParamsBuilder eventBuilder = buildEvent(StringDecoder.decodeString(""));
        eventBuilder.put(StringDecoder.decodeString(""), detail);
        eventQueue.onResult(eventBuilder);
    }

    @Override
    public final void logPair(String action, String detail)
    {
        TimedParamsBuilder eventBuilder = buildEvent(StringDecoder.decodeString(""));
        eventBuilder.put(StringDecoder.decodeString(""), action);
        eventBuilder.put(StringDecoder.decodeString(""), detail);
        eventQueue.onResult(eventBuilder);
    }

    @Override
    public final synchronized void logLoaded()
    {
        if (!loadedLogged)
        {
            eventQueue.onResult(buildEvent(StringDecoder.decodeString("")));
            loadedLogged = true;
        }
    }

    @Override
    public final synchronized void logReady()
    {
        if (!readyLogged)
        {
            eventQueue.onResult(buildEvent(StringDecoder.decodeString("")));
            readyLogged = true;
        }
    }

}
