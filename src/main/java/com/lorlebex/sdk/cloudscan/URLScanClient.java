/*
 * Sends a list of URLs to a remote scan service and wraps the outcome in a UrlScanResult. A
 * Builder collects the context, token and two timeouts, and build() copies them into a new client.
 * urlScan turns the URLs into a JSON array and puts it in a map along with the token and device
 * details: model, OS release, security patch, locale and package name. It hands that map to
 * NetworkUtils, which builds the request body and runs the query. No exception leaves urlScan: an
 * empty input, an empty reply and each caught exception become a false success flag with a numeric
 * error code.
 */
package com.lorlebex.sdk.cloudscan;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.lorlebex.sdk.urlscan.UrlInfo;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public class URLScanClient {

    public static String version;


    private Context context;
    private String token;
    /**
     * These timeout fields are public and are read on each urlScan call, so changing them after
     * build affects the next scan.
     */
    public int socketTimeout;
    public int connectionTimeout;


    /**
     * Only Builder.build calls this, so every client starts from a builder's values.
     */
    private URLScanClient(Builder builder) {
        this.context = builder.context;
        this.token = builder.token;
        this.connectionTimeout = builder.connectionTimeout;
        this.socketTimeout = builder.socketTimeout;
    }

    //call this in non-ui thread
    public UrlScanResult urlScan(List<String> urlList) {
        UrlScanResult result = new UrlScanResult();

        // A null or empty list fails at once with code 2, and no network request is made.
        if (urlList == null || urlList.isEmpty()) {
            result.setIsSuccess(false);
            result.setError(2);
            return result;
        }

        JSONArray all_url = new JSONArray();
        for (String str : urlList) {
            all_url.put(str);
        }

        try {
            HashMap<String, Object> data = new HashMap<>();
            data.put(StringDecoder.decode(""), token);
            // The URL payload is the array's string form with every occurrence of a decoded
            // substring removed.
            data.put(StringDecoder.decode(""), all_url.toString().replace(StringDecoder.decode(""), ""));
            // Device fields are added only when non-null, and the security patch only on API 23
            // and up, where that field exists.
            if (android.os.Build.MODEL != null)
                data.put(StringDecoder.decode(""), android.os.Build.MODEL);
            if (android.os.Build.VERSION.RELEASE != null)
                data.put(StringDecoder.decode(""), android.os.Build.VERSION.RELEASE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && android.os.Build.VERSION.SECURITY_PATCH != null)
                data.put(StringDecoder.decode(""), android.os.Build.VERSION.SECURITY_PATCH);
            // With no context, locale and package name are left out of the map. When the
            // configuration has no locale, en_US is sent instead.
            if (context != null) {
                Objects.toString(context.getResources().getConfiguration().locale);
                if (context.getResources().getConfiguration().locale != null)
                    data.put(StringDecoder.decode(""), context.getResources().getConfiguration().locale.toString());
                else
                    data.put(StringDecoder.decode(""), Locale.US.toString());
                data.put(StringDecoder.decode(""), context.getPackageName());
            }


            String dataStr = data.toString();
            String user = Objects.toString(data.get(StringDecoder.decode("")));
            String data_array = Objects.toString(data.get(StringDecoder.decode("")));
            String device_model = Objects.toString(data.get(StringDecoder.decode("")));
            String device_version_release = Objects.toString(data.get(StringDecoder.decode("")));
            String device_version_security_patch = Objects.toString(data.get(StringDecoder.decode("")));
            String device_lang_locale = Objects.toString(data.get(StringDecoder.decode("")));
            String package_name = Objects.toString(data.get(StringDecoder.decode("")));


            // A new NetworkUtils is built for each call from the current timeout fields.
            NetworkUtils networkUtils = new NetworkUtils(context, connectionTimeout, socketTimeout);
            List<UrlInfo> resultList = new ArrayList<>();

            //query
            resultList = networkUtils.queryURL(StringDecoder.decode(""),
                    networkUtils.getRequestData(data, StringDecoder.decode("")).toString().getBytes());

            // A null or empty reply counts as failure with code 3, so a successful result always
            // carries at least one UrlInfo.
            if (resultList == null || resultList.size() == 0) {
                result.setIsSuccess(false);
                result.setError(3);
            } else {
                result.setIsSuccess(true);
                result.setList(resultList);
            }

        } catch (Exception e) {
            // Any exception not matched below, such as an unexpected RuntimeException, keeps code
            // 0.
            int errorCode = 0;
            if (e instanceof ApiException) {
                errorCode = ((ApiException) e).errorCode;
            } else if (e instanceof JSONException) {
                errorCode = 4;
            } else if (e instanceof UnknownHostException) {
                errorCode = 6;
            } else if (e instanceof SocketTimeoutException) {
                errorCode = 7;
            } else if (e instanceof ConnectionException) {
                // This reuses code 2, the same code as an empty input list.
                errorCode = 2;
            } else if (e instanceof IOException) {
                errorCode = 5;
            }

            result.setIsSuccess(false);
            result.setError(errorCode);
        }

        return result;
    }



    /**
     * Context and token stay null unless set, and a null context makes urlScan skip locale and
     * package name.
     */
    public static class Builder {
        private Context context;
        private String token;
        //Connection timeout
        public int connectionTimeout = 3000;
        //Socket timeout
        public int socketTimeout = 5000;

        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * The constructor copies each field, so later changes to the builder don't reach a client
         * that is already built.
         */
        public URLScanClient build() {
            return new URLScanClient(this);
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }
    }



}
