/*
 * Fetches an offer's link data over HTTP. fetchOffer reads the response body, takes two string
 * fields from a nested JSON object and returns them as an OfferResponse. A non-200 status or any
 * exception is reported through AdEventReporter, and the method then returns null.
 * getQueryParameter2 reads one query parameter from a URL.
 */
package com.anythink.basead.loader.http;

import app.measurement.StringDecoder;

import android.net.Uri;

import com.anythink.basead.model.OfferResponse;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.model.AdUnitInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class AdResponseFetcher {

    public static OfferResponse fetchOffer(AdUnitInfo adUnitInfo, AdResultInfo adResultInfo, String url) {

        HttpURLConnection connection = null;
        try {

            URL urlObj = new URL(url);

            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setRequestMethod(StringDecoder.decodeString(""));
            // Redirects are not followed, so a 3xx reply counts as a non-200 status and is
            // reported. The connect timeout is 30000 ms, which is 30 seconds.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(30000);
            connection.connect();

            int responseCode = connection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {

                InputStream inputStream = connection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader respBuffer = new BufferedReader(inputStreamReader);
                StringBuilder resp = new StringBuilder();

                String line;
                // readLine drops line breaks, so the body is joined into one string before
                // parsing.
                while ((line = respBuffer.readLine()) != null) {
                    resp.append(line);
                }

                // If the nested object is absent, optJSONObject returns null and the next line
                // throws, which the catch below reports.
                JSONObject object = new JSONObject(resp.toString()).optJSONObject(StringDecoder.decodeString(""));
                String clickUrl = object.optString(StringDecoder.decodeString(""));
                String deeplinkUrl = object.optString(StringDecoder.decodeString(""));

                // The middle field is always empty here.
                OfferResponse offerResponse = new OfferResponse(clickUrl, "", deeplinkUrl);

                respBuffer.close();
                inputStreamReader.close();
                if (inputStream != null) {
                    inputStream.close();
                }

                return offerResponse;

            } else {
                AdEventReporter.reportNamed(adUnitInfo, adResultInfo, adResultInfo.getRequestId(), url, responseCode + "", "");
            }
        } catch (Exception e) {
            AdEventReporter.reportNamed(adUnitInfo, adResultInfo, adResultInfo.getRequestId(), url, "", e.getMessage());
        } finally {
            // Runs on every path, including the early return of a successful response.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }

    public static String getQueryParameter2(String url) {
        try {
            // A parse failure ends in null, and so does a parameter that is missing.
            return Uri.parse(url).getQueryParameter(StringDecoder.decodeString(""));
        } catch (Throwable e) {

        }

        return null;

    }

}
