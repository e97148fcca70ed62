/*
 * Holds the bridge's named boolean flags in a map and turns them into a JSON object for the web
 * side. WebBridge reads and rewrites these flags.
 */
package com.ironsource.sdk.bridge;

import app.measurement.Strings;

import java.util.HashMap;

import org.json.JSONObject;

public final class BridgeState {
    public int status = 4;
    public int mode = 4;
    public HashMap<String,Boolean> flags;
    public BridgeState() {
        // four boolean flags, serialised as JSON by toJson()
        flags=new HashMap<String, Boolean>(){{
            // Field initialisers run before the constructor body, so status and mode are already 4
            // here and these two entries start as false.
            put(Strings.decodeString(""),status==0);
            put(Strings.decodeString(""),mode==0);
            put(Strings.decodeString(""),false);
            put(Strings.decodeString(""),false);
        }};
    }
    public final JSONObject toJson(){
        return (new JSONObject(flags));
    }
}
