/*
 * Sends one consent request over HTTP and turns the reply into a ConsentResponse. sendRequest
 * opens a connection to a decoded URL, sets the timeouts, the headers and the default WebView user
 * agent, then streams the RequestInfo as one JSON object in which null fields, empty maps and
 * empty lists are left out. A 200 reply is parsed either from a response header, with the body
 * kept as the label, or from the body after its first line. Failures come out as zzi with code 4
 * for a socket timeout and code 2 for any other I/O error, including a non-200 status.
 */
package app.consent;

import android.app.Application;
import android.os.Handler;
import android.util.JsonReader;
import android.util.JsonWriter;
import android.webkit.WebSettings;

import app.measurement.StringDecoder;

import com.google.android.gms.internal.consent_sdk.e0nA;
import com.google.android.gms.internal.consent_sdk.zzcf;
import com.google.android.gms.internal.consent_sdk.zzi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ConsentRequester {
    public final Application application;
    public final Handler handler;
    public final Executor executor;
    public final e0nA store;
    public final ConsentStateHolder state;
    public final ConsentHost settings;
    public final ConsentDependencies listener;
    public final TaskExecutor logger;

    /**
     * sendRequest reads application only to fetch the default user agent.
     */
    public ConsentRequester(Application application, Handler handler, Executor executor, e0nA store, ConsentStateHolder state, ConsentHost settings, ConsentDependencies listener, TaskExecutor logger) {
        this.application = application;
        this.handler = handler;
        this.executor = executor;
        this.store = store;
        this.state = state;
        this.settings = settings;
        this.listener = listener;
        this.logger = logger;
    }

    /**
     * Blocking call: the connect step may wait up to 10 s, and each read up to 30 s.
     */
    public final ConsentResponse sendRequest(RequestInfo request) throws zzi {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(StringDecoder.decodeString("")).openConnection();
            conn.setRequestProperty(StringDecoder.decodeString(""), WebSettings.getDefaultUserAgent(this.application));
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Must be set before getOutputStream, which otherwise throws ProtocolException.
            conn.setDoOutput(true);
            conn.setRequestMethod(StringDecoder.decodeString(""));
            conn.setRequestProperty(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            // Both writers close when this block ends, which completes the request body before
            // getResponseCode reads the reply.
            try (Writer outputStreamWriter = new OutputStreamWriter(conn.getOutputStream(), StringDecoder.decodeString(""));
                    JsonWriter writer = new JsonWriter(outputStreamWriter)) {
                // Every field below is written only when present, so an absent value produces no
                // key at all rather than a JSON null.
                writer.beginObject();
                String str = request.appId;
                if (str != null) {
                    writer.name(StringDecoder.decodeString("")).value(str);
                }
                String str2 = request.advertisingId;
                if (str2 != null) {
                    writer.name(StringDecoder.decodeString("")).value(str2);
                }
                SettingsState settingsState = request.settings;
                if (settingsState != null) {
                    writer.name(StringDecoder.decodeString("")).beginObject();
                    int targetGeography = settingsState.targetGeography;
                    // A targetGeography of 1 leaves the field out; for 2 the ordinal is 1, and the
                    // second decoded value is written.
                    if (targetGeography != 1) {
                        writer.name(StringDecoder.decodeString(""));
                        int ordinal = targetGeography - 1;
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                writer.value(StringDecoder.decodeString(""));
                            }
                        } else {
                            writer.value(StringDecoder.decodeString(""));
                        }
                    }
                    String str3 = settingsState.name;
                    if (str3 != null) {
                        writer.name(StringDecoder.decodeString("")).value(str3);
                    }
                    Integer num = settingsState.code;
                    if (num != null) {
                        writer.name(StringDecoder.decodeString("")).value((Number) num);
                    }
                    writer.endObject();
                }
                String str4 = request.languageTag;
                if (str4 != null) {
                    writer.name(StringDecoder.decodeString("")).value(str4);
                }
                Boolean bool = request.isDebug;
                if (bool != null) {
                    writer.name(StringDecoder.decodeString("")).value((boolean) bool);
                }
                Map map = request.metadata;
                // metadata must be non-null because isEmpty is called on it; each key and value is
                // cast to String, so a non-String entry throws ClassCastException.
                if (!map.isEmpty()) {
                    writer.name(StringDecoder.decodeString("")).beginObject();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        writer.name((String) entry.getKey()).value((String) entry.getValue());
                    }
                    writer.endObject();
                }
                // The screenInfo object holds up to two version integers, a scale and an array of
                // items, each left out when null or empty.
                ConsentRequestExtras consentRequestExtras = request.screenInfo;
                if (consentRequestExtras != null) {
                    writer.name(StringDecoder.decodeString("")).beginObject();
                    Integer num2 = consentRequestExtras.minVersion;
                    if (num2 != null) {
                        writer.name(StringDecoder.decodeString("")).value((Number) num2);
                    }
                    Integer num3 = consentRequestExtras.maxVersion;
                    if (num3 != null) {
                        writer.name(StringDecoder.decodeString("")).value((Number) num3);
                    }
                    Double d = consentRequestExtras.scale;
                    if (d != null) {
                        writer.name(StringDecoder.decodeString("")).value(d);
                    }
                    List list = consentRequestExtras.items;
                    if (!list.isEmpty()) {
                        writer.name(StringDecoder.decodeString("")).beginArray();
                        for (OptionalCodes optionalCodes : (List<OptionalCodes>) list) {
                            // Each item becomes one object with up to four codes, written in the
                            // order code0, code2, code1, code3; an item with all codes null gives
                            // an empty object.
                            writer.beginObject();
                            Integer num4 = optionalCodes.code0;
                            if (num4 != null) {
                                writer.name(StringDecoder.decodeString("")).value((Number) num4);
                            }
                            Integer num5 = optionalCodes.code2;
                            if (num5 != null) {
                                writer.name(StringDecoder.decodeString("")).value((Number) num5);
                            }
                            Integer num6 = optionalCodes.code1;
                            if (num6 != null) {
                                writer.name(StringDecoder.decodeString("")).value((Number) num6);
                            }
                            Integer num7 = optionalCodes.code3;
                            if (num7 != null) {
                                writer.name(StringDecoder.decodeString("")).value((Number) num7);
                            }
                            writer.endObject();
                        }
                        writer.endArray();
                    }
                    writer.endObject();
                }
                PartnerInfo partnerInfo = request.appInfo;
                if (partnerInfo != null) {
                    // appInfo becomes a nested object with up to three strings; if all three are
                    // null, an empty object is still written.
                    writer.name(StringDecoder.decodeString("")).beginObject();
                    String str5 = partnerInfo.appId;
                    if (str5 != null) {
                        writer.name(StringDecoder.decodeString("")).value(str5);
                    }
                    String str6 = partnerInfo.consentStatus;
                    if (str6 != null) {
                        writer.name(StringDecoder.decodeString("")).value(str6);
                    }
                    String str7 = partnerInfo.name;
                    if (str7 != null) {
                        writer.name(StringDecoder.decodeString("")).value(str7);
                    }
                    writer.endObject();
                }
                PackageHolder packageHolder = request.sdkInfo;
                if (packageHolder != null) {
                    // sdkInfo carries only the package name, so a null name still yields an empty
                    // object.
                    writer.name(StringDecoder.decodeString("")).beginObject();
                    String str8 = packageHolder.packageName;
                    if (str8 != null) {
                        writer.name(StringDecoder.decodeString("")).value(str8);
                    }
                    writer.endObject();
                }
                List list2 = request.debugIdentifiers;
                // debugIdentifiers must be non-null; enum ordinals 0 through 4 each map to a fixed
                // decoded string, and any other ordinal adds no element.
                if (!list2.isEmpty()) {
                    writer.name(StringDecoder.decodeString("")).beginArray();
                    Iterator it = list2.iterator();
                    while (it.hasNext()) {
                        int ordinal2 = ((zzcf) it.next()).ordinal();
                        if (ordinal2 == 0) {
                            writer.value(StringDecoder.decodeString(""));
                        } else if (ordinal2 == 1) {
                            writer.value(StringDecoder.decodeString(""));
                        } else if (ordinal2 == 2) {
                            writer.value(StringDecoder.decodeString(""));
                        } else if (ordinal2 == 3) {
                            writer.value(StringDecoder.decodeString(""));
                        } else if (ordinal2 == 4) {
                            writer.value(StringDecoder.decodeString(""));
                        }
                    }
                    writer.endArray();
                }
                writer.endObject();
            }
            // Blocks until the status line of the reply arrives.
            int responseCode = conn.getResponseCode();
            if (responseCode != 200) {
                // Scanner.next with the decoded delimiter takes the first token of the error body
                // for the message.
                String errorBody = new Scanner(conn.getErrorStream()).useDelimiter(StringDecoder.decodeString("")).next();
                // This is thrown inside the try, so the IOException catch below wraps it; for
                // example, a 500 reply ends as zzi with code 2.
                throw new IOException(StringDecoder.decodeString("") + responseCode + StringDecoder.decodeString("") + errorBody);
            }
            // When this header is present, its value is parsed as the JSON response and the body
            // text becomes label.
            String headerField = conn.getHeaderField(StringDecoder.decodeString(""));
            if (headerField != null) {
                ConsentResponse fromJson = ConsentResponse.fromJson(new JsonReader(new StringReader(headerField)));
                fromJson.label = new Scanner(conn.getInputStream()).useDelimiter(StringDecoder.decodeString("")).next();
                return fromJson;
            }
            // Without the header, the body is read in the named charset, its first line is
            // discarded, and the rest is parsed as the response.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StringDecoder.decodeString("")))) {
                reader.readLine();
                try (JsonReader jsonReader = new JsonReader(reader)) {
                    return ConsentResponse.fromJson(jsonReader);
                }
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException extends IOException, so this catch has to come first; connect
            // and read timeouts give code 4.
            throw new zzi(4, StringDecoder.decodeString(""), e);
        } catch (IOException e) {
            // Any other I/O failure, including a non-200 status, gives code 2.
            throw new zzi(2, StringDecoder.decodeString(""), e);
        }
    }
}
