/*
 * Forwards WebView load failures and loss of the renderer to a WebController listener. Each error
 * callback turns its numeric code into text, joins it to a decoded label with buildErrorMessage
 * and passes the result to listener.onError. It then still calls the superclass, so the default
 * handling runs. Exceptions thrown while the message is built or delivered are printed and
 * swallowed, so a failing listener does not interrupt the WebView callback.
 */
package com.ironsource.sdk.bridge;

import app.measurement.Strings;

import android.annotation.TargetApi;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.sdk.controller.WebController;
import com.ironsource.sdk.utils.Logger;

public class ErrorWebViewClient extends WebViewClient {
    public final WebController.Listener listener;
    public ErrorWebViewClient( WebController.Listener listener) {
        this.listener=listener;
    }
    @Override
    public void onReceivedError(WebView webview,
                                int errorCode,
                                String description,
                                String failingUrl) {
        try {
            String code = String.valueOf(errorCode);
            // For example, an errorCode of -2 becomes the text "-2" and is appended after the
            // label.
            final String msg = buildErrorMessage(Strings.decodeString(""), code);
            this.listener.onError(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedError(webview, errorCode, description, failingUrl);
    }

    @Override
    @TargetApi(23)
    public void onReceivedError( WebView webView,
                                 WebResourceRequest webResourceRequest,
                                 WebResourceError webResourceError) {
        try {
            // The API 23 overload reads the code from the WebResourceError instead of a parameter;
            // neither overload uses the description text.
            final int errCode=webResourceError.getErrorCode();
            String description = String.valueOf(errCode);
            this.listener.onError(buildErrorMessage(Strings.decodeString(""), description));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }
    /**
     * Concatenates a decoded prefix, then str1, then str2; it is static so every callback shares
     * the same message layout.
     */
    public static String buildErrorMessage(String str1, String str2) {
        return new StringBuilder(Strings.decodeString("")).append(str1).append("").append(str2).toString();
    }
    @Override
    public void onReceivedHttpError(WebView webview,
                                    WebResourceRequest request,
                                    WebResourceResponse response) {
        try {
            // HTTP errors report the response status code, so a 404 response yields the text "404"
            // after the label.
            final int code=response.getStatusCode();
            String str2=String.valueOf(code);
            String msg=buildErrorMessage(Strings.decodeString(""), str2);
            this.listener.onError(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedHttpError(webview, request, response);
    }
    @Override
    @TargetApi(26)
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            final String str1 = new StringBuilder(Strings.decodeString("")).append(detail.didCrash()).toString();
            Logger.e("", str1);
            // Picks one of two decoded reasons depending on whether the renderer crashed or was
            // killed by the system.
            final String reason = Strings.decodeString(detail.didCrash() ? "" : "");
            this.listener.onRenderProcessGone(reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells the WebView that the app has dealt with the lost renderer, so the
        // app process is not terminated; that WebView must not be used again.
        return true;
    }


}
