/*
 * Executes a network request through an HTTP stack and turns the outcome into either a
 * NetworkResponse or a NetworkError carrying a numeric code. performRequest runs the request's
 * pre-execute hook, sends the request, lets the request read the body with the response delivery,
 * then treats any status outside 200 to 399 as a failure. Transport exceptions map to fixed error
 * codes, while HTTP failures map by status range and carry the response when a body was read.
 * Requests whose policy allows retries loop until success, cancellation or a thrown error, and a
 * cancellation seen before an attempt is reported through the delivery before an error with code
 * -2 is thrown.
 */
package com.anythink.expressad.foundation.network.basic;

import app.measurement.StringDecoder;

import android.os.SystemClock;

import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.foundation.config.network.Network;
import com.anythink.expressad.foundation.config.network.Request;
import com.anythink.expressad.foundation.config.network.RetryPolicy;
import com.anythink.expressad.foundation.config.network.ResponseDelivery;
import com.anythink.expressad.foundation.config.network.error.NetworkError;
import com.anythink.expressad.foundation.config.network.stack.HttpStack;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLProtocolException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Holds the stack that sends requests and the delivery that is told of cancels and retries; both
 * are set once in the constructor and shared by every call.
 */
public class BasicNetwork implements Network {
	/**
	 * Requests whose elapsed time exceeds this many milliseconds take the slow branch of the
	 * timing log.
	 */
	private static final int SLOW_REQUEST_THRESHOLD_MS = 3000;

	private ResponseDelivery responseDelivery;

	private HttpStack httpStack;

	public BasicNetwork(HttpStack httpStack, ResponseDelivery responseDelivery) {
		this.httpStack = httpStack;
		this.responseDelivery = responseDelivery;
	}

	private static final String EMPTY_TEXT = "";

	@Override
	public final NetworkResponse performRequest(Request<?> request) throws NetworkError {
		// Elapsed realtime is monotonic, so measured lifetimes ignore wall-clock changes; one
		// start time covers all attempts, so in the retry loop each logged lifetime includes the
		// earlier attempts.
		long requestStart = SystemClock.elapsedRealtime();
		// A null policy counts as zero retries and sends the request down the single-attempt path.
		RetryPolicy retryPolicy = request != null ? request.getRetryPolicy() : null;
		// Without retries the request is attempted once
		if ((retryPolicy != null ? retryPolicy.getMaxRetryCount() : 0) <= 0) {
			// Cancellation is checked only before sending; a request cancelled after this point
			// still runs to completion.
			if (request.isCanceled()) {
				request.finish();
				responseDelivery.postCancel(request);
				throw new NetworkError(-2, null);
			}
			byte[] responseContents = null;
			HttpResponse httpResponse = null;
			try {
				// The hook runs before every send, including each pass of the retry loop.
				request.onPreExecute();
				httpResponse = httpStack.executeRequest(request);
				int statusCode = httpResponse.getStatusCode();
				// handle response
				responseContents = request.readResponseBody(httpResponse, responseDelivery);

				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				//log打印请求时间
				logRequestTiming(requestLifetime, request, responseContents, statusCode);
				// Out-of-range statuses are turned into an IOException so the generic catch below
				// classifies them; since the body was already read, a 404 with a body becomes code
				// 6 with the response attached.
				if (statusCode < 200 || statusCode > 399) {
					throw new IOException();
				}
				// The body is whatever the request's own reader returned, which may be null even
				// on success.
				return new NetworkResponse(statusCode, responseContents, httpResponse.getHeaders());
			} catch (SocketTimeoutException socketException) {
				// handle exception
				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				// Java requires these IOException subclasses to be caught before the generic
				// IOException clause; each maps to a fixed code with no response attached, here 10
				// for a socket timeout.
				logRequestError(StringDecoder.decodeString("") + socketException.getMessage(), requestLifetime, request);
				throw new NetworkError(10, null);
			} catch (ConnectTimeoutException e) {
				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				logRequestError(StringDecoder.decodeString("") + e.getMessage(), requestLifetime, request);
				// handle exception
				throw new NetworkError(3, null);
			} catch (ConnectException e) {
				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				logRequestError(StringDecoder.decodeString("") + e.getMessage(), requestLifetime, request);
				// handle exception
				throw new NetworkError(
						12,
						null);
			} catch (SSLProtocolException sslProtocolException) {
				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				logRequestError(StringDecoder.decodeString("") + sslProtocolException.getMessage(), requestLifetime, request);
				// handle exception
				throw new NetworkError(
						11,
						null);
			} catch (MalformedURLException malformedURLException) {
				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				logRequestError(StringDecoder.decodeString("") + malformedURLException.getMessage(), requestLifetime, request);
				throw new NetworkError(4, null);
			} catch (UnknownHostException unknownHostException){
				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				logRequestError(StringDecoder.decodeString("") + unknownHostException.getMessage(), requestLifetime, request);
				throw new NetworkError(9, null);
			} catch (IOException e) {
				int statusCode = 0;
				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				logRequestError(StringDecoder.decodeString("") + e.getMessage(), requestLifetime, request);
				NetworkResponse networkResponse;
				// A null httpResponse means the stack threw before any response arrived, reported
				// as code 14.
				if (httpResponse != null) {
					statusCode = httpResponse.getStatusCode();
				} else {
					throw new NetworkError(14, null);
				}
				// handle errortype
				if (responseContents != null) {
					// With a body read, the status range picks the code: 400 to 499 gives 6, 500
					// to 599 gives 7, and anything else, such as 100, gives 2.
					networkResponse = new NetworkResponse(statusCode,
							responseContents, httpResponse.getHeaders());
					if (statusCode >= 400 && statusCode <= 499) {
						throw new NetworkError(6, networkResponse);
					} else if (statusCode >= 500 && statusCode <= 599) {
						throw new NetworkError(7, networkResponse);
					} else {
						throw new NetworkError(2, networkResponse);
					}
				} else {
					// A response arrived but no body is available; on the single-attempt path this
					// fails at once with no response attached.
					throw new NetworkError(15, null);
				}
			}
		}
		// Only one failure is retried, a response with no readable body; every other error leaves
		// the loop by throwing, and success leaves it by returning.
		while (!request.isCanceled()){
			byte[] responseContents = null;
			HttpResponse httpResponse = null;
			try {
				request.onPreExecute();
				httpResponse = httpStack.executeRequest(request);
				int statusCode = httpResponse.getStatusCode();
				// handle response
				responseContents = request.readResponseBody(httpResponse, responseDelivery);

				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				//log打印请求时间
				logRequestTiming(requestLifetime, request, responseContents, statusCode);
				if (statusCode < 200 || statusCode > 399) {
					// Same classification as the single-attempt path: the status check feeds the
					// IOException clause below.
					throw new IOException();
				}
				return new NetworkResponse(statusCode, responseContents, httpResponse.getHeaders());
			} catch (SocketTimeoutException socketException) {
				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				logRequestError(StringDecoder.decodeString("") + socketException.getMessage(), requestLifetime, request);
				// handle exception
				throw new NetworkError(10, null);
			} catch (ConnectTimeoutException e) {
				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				logRequestError(StringDecoder.decodeString("") + e.getMessage(), requestLifetime, request);
				// handle exception
				throw new NetworkError(3, null);
			} catch (ConnectException e) {
				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				logRequestError(StringDecoder.decodeString("") + e.getMessage(), requestLifetime, request);
				// handle exception
				throw new NetworkError(
						12,
						null);
			} catch (SSLProtocolException sslProtocolException) {
				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				logRequestError(StringDecoder.decodeString("") + sslProtocolException.getMessage(), requestLifetime, request);
				// handle exception
				throw new NetworkError(
						11,
						null);
			} catch (MalformedURLException malformedURLException) {
				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				logRequestError(StringDecoder.decodeString("") + malformedURLException.getMessage(), requestLifetime, request);
				// handle exception
				throw new NetworkError(4, null);
			} catch (UnknownHostException unknownHostException){
				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				logRequestError(StringDecoder.decodeString("") + unknownHostException.getMessage(), requestLifetime, request);
				throw new NetworkError(9, null);
			} catch (IOException e) {
				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				logRequestError(StringDecoder.decodeString("") + e.getMessage(), requestLifetime, request);
				int statusCode = 0;
				NetworkResponse networkResponse;
				if (httpResponse != null) {
					statusCode = httpResponse.getStatusCode();
				} else {
					throw new NetworkError(14, null);
				}
				// handle error
				if (responseContents != null) {
					networkResponse = new NetworkResponse(statusCode,
							responseContents, httpResponse.getHeaders());
					if (statusCode >= 400 && statusCode <= 499) {
						throw new NetworkError(6, networkResponse);
					} else if (statusCode >= 500 && statusCode <= 599) {
						throw new NetworkError(7, networkResponse);
					} else {
						throw new NetworkError(2, networkResponse);
					}
				} else {
					// Unlike the single-attempt path, code 15 is retried while the policy has
					// attempts left; attemptRetry either throws this error or posts a retry, after
					// which the loop checks cancellation and sends again.
					NetworkError networkError = new NetworkError(15, null);
					attemptRetry(request, networkError);
				}
			}
		}
		// Reached only when the loop sees the request cancelled, including right after a posted
		// retry; the cancel is reported the same way as on the single-attempt path.
		request.finish();
		responseDelivery.postCancel(request);
		throw new NetworkError(-2, null);
	}

	/**
	 * Formats the timing of a request in debug builds; slow and fast requests are formatted alike.
	 */
	private static void logRequestTiming(long requestLifetime, Request<?> request, byte[] responseContents, int statusCode) {
		// Any exception while building the message is swallowed, so logging never changes the
		// request's outcome; a null retry policy on the single-attempt path makes
		// getCurrentRetryCount throw here and is ignored.
		try {
			if (SdkConfig.DEBUG) {
				if (requestLifetime > SLOW_REQUEST_THRESHOLD_MS) {
					// The body length is reported when a body exists, otherwise a placeholder text
					// takes its place.
					String.format(StringDecoder.decodeString(""), request.getUrl(), request.getMethod(),
							requestLifetime, (responseContents != null) ? responseContents.length : StringDecoder.decodeString(""),
							statusCode, request.getRetryPolicy().getCurrentRetryCount());
				} else {
					String.format(StringDecoder.decodeString(""), request.getUrl(), request.getMethod(),
							requestLifetime, (responseContents != null) ? responseContents.length : StringDecoder.decodeString(""),
							statusCode, request.getRetryPolicy().getCurrentRetryCount());
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Formats the exception message of a failed request in debug builds.
	 */
	private static void logRequestError(String exceptionContent, long requestLifetime, Request<?> request) {
		// Runs only when SdkConfig.DEBUG is set and swallows any exception, so error logging
		// cannot replace the NetworkError the caller is about to throw.
		try {
			if (SdkConfig.DEBUG) {
				String exceptionTxt = exceptionContent == null ? StringDecoder.decodeString("") : exceptionContent;
				String.format(StringDecoder.decodeString(""), request.getUrl(), requestLifetime, exceptionTxt,
						request.getRetryPolicy().getCurrentRetryCount());
			}
		} catch (Exception e) {
		}
	}



	/**
	 * Attempts to prepare the request for a retry. If there are no more attempts remaining in the request's retry policy, the given exception is
	 * thrown.
	 * 
	 * @param request
	 *            The request to use.
	 */
	private void attemptRetry(Request<?> request, NetworkError exception) throws NetworkError {
		// The request's retry policy decides whether an attempt remains and must be non-null here;
		// the loop is entered only after the policy reported a positive max retry count.
		if (!request.getRetryPolicy().hasAttemptRemaining()) {
			throw exception;
		}
		// The delivery is told of the retry before control returns to the loop, so listeners see
		// each retry before the request is sent again.
		responseDelivery.postRetry(request);
	}
}
