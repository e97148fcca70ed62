// Stand-in for Firebase Remote Config's fetch handler (its server and internals are not served): the members
// that the app's fetch continuation names, a fetch response and the handler's table of numbers.
package com.google.firebase.remoteconfig.internal;

public final class e0nA {
    public static final int[] rdQ = new int[0];

    public static final class e0nA_2 {
    }
}
