// Stand-in for the Facebook SDK's app settings as the app's copy names them (not in the build's libraries):
// ANYI is the settings flag that allows a consent value to be saved.
package com.facebook.internal;

public final class r6S_2 {
    public boolean ANYI;
}
