/*
 * Holds one public array of six event names, each produced by StringDecoder when the class
 * initialises.
 */
package com.applovin.impl.tracking;

import app.measurement.StringDecoder;

/**
 * Names of the tracking events.
 *
 * @see com.applovin.impl.tracking.ProgressTracker
 */
public class TrackerEvents {
    public static final String[] EVENT_NAMES = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
}
