/*
 * Turns a RequestInput into a ContentRequest, or records why it could not. A config status of -2
 * builds a header map from requestText and, optionally, from the input JSON, then returns a
 * request for the configured URL and body. Any other status builds a zzdtf error and throws it. On
 * both paths the shared requestState is updated and handed to responseSink before the method
 * returns or throws.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzdtf;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentRequestHandler implements ThrowingFunction {

    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE. Group 1 of each match is the candidate value that apply
     * filters.
     */
    public static final Pattern HEADER_PATTERN = Pattern.compile(Strings.decodeString(""), 2);

    public final String requestText;
    public final RequestBatch responseSink;
    public final ResponseBuilder requestState;

    @Override
    public final Object apply(Object obj) throws Exception {
        final RequestInput input = (RequestInput) obj;
        // optInt returns 60000 when the key is missing or its value is not numeric. The result is
        // passed as the second ContentRequest argument.
        final int optInt = input.json.optInt(Strings.decodeString(""), 60000);
        final RequestConfig config = input.config;
        final int n = config.status;
        String str = "";
        // -2 is the only status that produces a request. Every other status ends in a thrown
        // zzdtf.
        if (n == -2) {
            final HashMap hashMap = new HashMap();
            // Header text is added only when the config asks for it and requestText is non-empty.
            if (input.config.includeHeader && !TextUtils.isEmpty(this.requestText)) {
                final BooleanPreference filterFlag = AdSettingsKt.FILTER_HEADER_VALUES;
                // With the runtime flag on, only matched values that begin with one of two
                // prefixes are kept. The comparison lowercases under Locale.ROOT, so it does not
                // depend on the device locale. With the flag off, the raw text is stored
                // unchanged.
                if ((Boolean) zzba.zzc().e0nA(filterFlag)) {
                    final String requestText = this.requestText;
                    String joinedValue;
                    if (TextUtils.isEmpty(requestText)) {
                        joinedValue = "";
                    } else {
                        final Matcher matcher = HEADER_PATTERN.matcher(requestText);
                        joinedValue = "";
                        while (matcher.find()) {
                            final String group = matcher.group(1);
                            if (group != null) {
                                if (!group.toLowerCase(Locale.ROOT).startsWith(Strings.decodeString(""))
                                        && !group.toLowerCase(Locale.ROOT).startsWith(Strings.decodeString(""))) {
                                    continue;
                                }
                                // The separator goes only between kept values: one value gives
                                // just that value, and two give value, separator, value.
                                if (!TextUtils.isEmpty(joinedValue)) {
                                    joinedValue = joinedValue.concat(Strings.decodeString(""));
                                }
                                joinedValue = joinedValue.concat(group);
                            }
                        }
                    }
                    // If no match passed the prefix check, no header entry is added.
                    if (!TextUtils.isEmpty(joinedValue)) {
                        hashMap.put(Strings.decodeString(""), joinedValue);
                    }
                } else {
                    final String requestText = this.requestText;
                    hashMap.put(Strings.decodeString(""), requestText);
                }
            }
            if (input.config.includeJson) {
                // The JSON fields are merged into the same map after the header entry.
                JsonMaps.copyInto(hashMap, input.json);
            }
            final RequestConfig config2 = input.config;
            String r;
            // With no body in the config, the body falls back to an empty string, so getBytes
            // always gets a non-null string.
            if (config2 != null && !TextUtils.isEmpty(config2.body)) {
                r = input.config.body;
            } else {
                r = str;
            }
            // The state is marked successful and registered with the sink before the request is
            // returned.
            this.requestState.setSuccess(true);
            this.responseSink.addRequest(this.requestState);
            return new ContentRequest(input.config.url, optInt, hashMap, r.getBytes(CharsetConstants.charsetDefault), "", input.config.includeJson);
        }
        final zzdtf error;
        // Status 1 gives error code 2, whose message includes the joined config messages, which
        // are also logged when present. Any other status gives code 1 with no message.
        if (n == 1) {
            final List list = config.messages;
            if (list != null) {
                str = TextUtils.join(Strings.decodeString(""), list);
                AdLog.info(str);
            }
            final String s = Strings.decodeString("").concat(String.valueOf(str));
            error = new zzdtf(2, s);
        } else {
            error = new zzdtf(1);
        }
        // The failure is recorded on the shared state and the sink before the throw, so the sink
        // sees both outcomes.
        this.requestState.setError(error);
        this.requestState.setSuccess(false);
        this.responseSink.addRequest(this.requestState);
        throw error;
    }

    public ContentRequestHandler(String requestText, RequestBatch responseSink, ResponseBuilder requestState) {
        this.requestText = requestText;
        this.responseSink = responseSink;
        this.requestState = requestState;
    }
}
