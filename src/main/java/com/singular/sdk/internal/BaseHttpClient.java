/*
 * Abstract HTTP client base that stores a base URL and defines the callback interface through
 * which subclasses report a response with its status code, or a failure.
 */
package com.singular.sdk.internal;

public abstract class BaseHttpClient
{
    public interface ResponseCallback {
        void onResponse(String str, int i);
        void onFailure(String str);
    }

    public String baseUrl;

    public BaseHttpClient(String baseUrl) { this.baseUrl = baseUrl; }
}
