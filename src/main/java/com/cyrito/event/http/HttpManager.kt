/*
 * Sends a POST request body to a URL and returns whether it succeeded, along with any response
 * text. The shared client is built once by a singleton. post screens and rewrites the URL, runs
 * the blocking call on the IO dispatcher, and then reports the outcome to the analytics singleton
 * through trackSuccess or trackError.
 */
package com.cyrito.event.http

import app.measurement.StringDecoder
import com.cyrito.event.PhoneManagerProAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class HttpManager {

    companion object {
        @JvmField
        val instance: HttpManager = InstanceHolder.instance
    }

    /**
     * The holder object creates the one HttpManager the first time it is touched, and the
     * companion's instance reuses it.
     */
    object InstanceHolder {
        @JvmField
        val instance = HttpManager()
    }

    /**
     * Each timeout is a decoded string parsed with toInt, in milliseconds, so a non-numeric value
     * makes construction throw.
     */
    @JvmField
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(StringDecoder.decodeString("").toInt().toLong(), TimeUnit.MILLISECONDS)
        .readTimeout(StringDecoder.decodeString("").toInt().toLong(), TimeUnit.MILLISECONDS)
        .writeTimeout(StringDecoder.decodeString("").toInt().toLong(), TimeUnit.MILLISECONDS)
        .retryOnConnectionFailure(false)
        .build()

    suspend fun post(url: String, body: String, contentType: String): PostResult {
        // URLs without the decoded prefix fail at once, with no request and no analytics event.
        if (!url.startsWith(StringDecoder.decodeString(""))) {
            return PostResult(false)
        }

        val requestBody = body.toRequestBody()
        val targetUrl = when {
            // A matching URL loses its first three characters, and a decoded string takes their
            // place; the next branch does the same with four characters.
            url.startsWith(StringDecoder.decodeString(""), ignoreCase = true) -> StringDecoder.decodeString("") + url.substring(3)
            url.startsWith(StringDecoder.decodeString(""), ignoreCase = true) -> StringDecoder.decodeString("") + url.substring(4)
            else -> url
        }

        // The URL is parsed here, outside the try, so an unparsable targetUrl throws to the caller
        // instead of returning a failed PostResult.
        val request = Request.Builder()
            .url(targetUrl.toHttpUrl())
            .addHeader(StringDecoder.decodeString(""), contentType)
            .method(StringDecoder.decodeString(""), requestBody)
            .build()
        val call = httpClient.newCall(request)

        return try {
            val response: Response = withContext(Dispatchers.IO) {
                call.execute()
            }
            val responseBody: String? = response.body?.string()

            val statusCode = response.code
            // The range is inclusive, so 204 counts as success and 301 does not.
            val success = (statusCode in 200..299)

            if (success) {
                trackSuccess(statusCode, responseBody)
            } else {
                trackError(statusCode, response.message)
            }

            PostResult(success, responseBody)
        } catch (e: Throwable) {
            val errorMessage = e.message ?: ""
            // Status 0 marks a failure where no HTTP response was obtained.
            trackError(0, errorMessage)
            PostResult(false)
        }
    }

    fun trackSuccess(statusCode: Int, responseBody: String?) {
        var errorCode = 0
        var errorMessage = ""

        // If the body is missing or is not JSON, errorCode stays 0 and errorMessage stays empty,
        // and the event is still reported.
        try {
            val json = JSONObject(responseBody)
            errorCode = json.optInt(StringDecoder.decodeString(""))
            errorMessage = json.optString(StringDecoder.decodeString(""))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val params = mapOf(
            StringDecoder.decodeString("") to statusCode,
            StringDecoder.decodeString("") to errorCode,
            StringDecoder.decodeString("") to errorMessage
        )
        PhoneManagerProAnalytics.instance.reportIfNotBlocked(StringDecoder.decodeString(""), params)
    }

    fun trackError(statusCode: Int, errorMessage: String?) {
        val params = mapOf(
            StringDecoder.decodeString("") to statusCode,
            StringDecoder.decodeString("") to (errorMessage ?: "")
        )
        PhoneManagerProAnalytics.instance.reportIfNotBlocked(StringDecoder.decodeString(""), params)
    }

    class PostResult(
        @JvmField val success: Boolean = false,
        @JvmField val body: String? = null
    ) {
        override fun toString(): String {
            return StringDecoder.decodeString("") +
                   success + "" + body +
                   ')'
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PostResult) return false
            if (success != other.success) return false
            if (body != other.body) return false
            return true
        }

        /**
         * For success true and a null body, the hash is 31 * 1 + 0 = 31.
         */
        override fun hashCode(): Int {
            var result = if (success) 1 else 0
            result = 31 * result + (body?.hashCode() ?: 0)
            return result
        }
    }
}
