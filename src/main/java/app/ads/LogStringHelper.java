/*
 * Static helpers that append text, some of it passed through Strings.decodeString, to the caller's
 * StringBuilder and return the builder's whole contents. Small wrappers also read a remote service
 * from a parcel and log text. The builders are changed in place, so the appended text remains for
 * the caller's later use.
 */
package app.ads;

import android.os.Parcel;

import app.ipc.RemoteService;

import com.ironsource.sdk.data.f_2;
import com.ironsource.sdk.utils.Logger;

import java.util.HashMap;

public final class LogStringHelper {
    public static String appendIntAndString(StringBuilder stringBuilder, int i, String str) {
        stringBuilder.append(i);
        // Returns all of the builder's contents, not only the new part. For example, a builder
        // holding "x" with i = 5 yields "x5" followed by the decoded text.
        stringBuilder.append(Strings.decodeString(str));
        return stringBuilder.toString();
    }

    public static String putAndGetString(int i, HashMap hashMap, String str, String str2) {
        // Puts the boxed i into the map under str, replacing any earlier value, then returns
        // decoded str2, which does not depend on the map.
        hashMap.put(str, Integer.valueOf(i));
        return Strings.decodeString(str2);
    }

    public static String appendAll(StringBuilder stringBuilder, String str, String str2, String str3) {
        stringBuilder.append(str);
        stringBuilder.append(Strings.decodeString(str2));
        stringBuilder.append(str3);
        return stringBuilder.toString();
    }

    public static RemoteService readService(Parcel parcel, Parcel parcel2) {
        RemoteService service = RemoteService.Stub.asInterface(parcel.readStrongBinder());
        // The interface comes only from the first parcel's binder. The check is applied to the
        // second parcel after that read.
        BinderUtils.checkParcel(parcel2);
        return service;
    }

    public static String appendFormatted(String str, StringBuilder stringBuilder, String str2, String str3, String str4) {
        stringBuilder.append(Strings.decodeString(str));
        stringBuilder.append(str2);
        stringBuilder.append(Strings.decodeString(str3));
        stringBuilder.append(str4);
        return stringBuilder.toString();
    }

    public static String appendLocalized(String str, StringBuilder stringBuilder) {
        stringBuilder.append(Strings.decodeString(str));
        return stringBuilder.toString();
    }

    public static f_2 logAndCreate(StringBuilder stringBuilder, String str, String str2, String str3, String str4) {
        stringBuilder.append(str);
        stringBuilder.append(Strings.decodeString(str2));
        // Logs the whole builder contents under tag str3, then returns a new object made from
        // str4.
        Logger.i(str3, stringBuilder.toString());
        return new f_2(str4);
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static com.mbridge.msdk.c.a_2 resolveBuilder(com.mbridge.msdk.c.b_2 cacheManager) {
        return cacheManager.b(com.mbridge.msdk.foundation.controller.a_2.d().g());
    }
}
