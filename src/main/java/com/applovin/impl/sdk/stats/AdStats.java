/*
 * Mutable accumulator for one ad's playback statistics: adders sum watched and played
 * milliseconds, counters step the start and retry counts by one, and markFinished, setError and
 * setErrorCode record the outcome.
 */
package com.applovin.impl.sdk.stats;

import app.measurement.StringDecoder;

import android.support.v4.media.session.ConditionalPropertyParcel;

public final class AdStats
{
    private long      retryCount;
    private long      startCount;
    private long      watchedMillis;
    private long      playedMillis;
    private boolean   finished;
    private Exception error;
    private int       errorCode;
    
    /**
     * Adds without bounds or sign checks, so a negative value reduces the total.
     */
    public void addWatchedMillis(long millis)
    {
        this.watchedMillis += millis;
    }
    
    public void addPlayedMillis(long millis)
    {
        this.playedMillis += millis;
    }
    
    /**
     * Prints watched and played time, the finished flag, and the start and retry counts in that
     * order; error and errorCode are not included.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decodeString(""));
        ConditionalPropertyParcel.appendLong(builder, watchedMillis, "");
        ConditionalPropertyParcel.appendLong(builder, playedMillis, "");
        ConditionalPropertyParcel.appendBoolean(builder, finished, "");
        ConditionalPropertyParcel.appendLong(builder, startCount, "");
        return builder.append(retryCount).append('}').toString();
    }
    
    public void markFinished()
    {
        this.finished = true;
    }
    
    public void incrementStartCount()
    {
        this.startCount += 1L;
    }
    
    public void setError(Exception error)
    {
        this.error = error;
    }
    
    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }
    
    public void incrementRetryCount()
    {
        this.retryCount += 1L;
    }
}
