package com.applovin.exoplayer2;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;

// The app's step after a message was handed to its service: the message counts as delivered.
public final class MessageDelivery {
    public static final Continuation<Void, Integer> DELIVERED = task -> Activity.RESULT_OK;
}
