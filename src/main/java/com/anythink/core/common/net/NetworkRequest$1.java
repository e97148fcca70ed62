/*
 * Runs one HTTP load for a NetworkRequest on a background thread and reports the outcome through
 * the request's listener and hooks. It tells the listener the load started, opens a connection to
 * the request's URL, and configures it from the request's header and body hooks. A 2xx-style
 * response becomes a parsed success, certain redirects recurse into requestUrl, and other statuses
 * become errors. Thrown failures are mapped by type to numeric codes passed to notifyError, and
 * connection-level failures also call NetworkRequest.send. The request's canceled flag is checked
 * at three points, and a set flag turns the result into a cancel callback.
 */
package com.anythink.core.common.net;

import app.measurement.StringDecoder;

import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.config.CommonConstants;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.adselect.AdUtils;
import com.anythink.core.common.thread.ThreadTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * Created by NetworkRequest.postLoad and run by TaskExecutor; every callback it makes echoes
 * loadId back to the listener.
 */
final class NetworkRequest$1 extends ThreadTask {
    public final NetworkRequest request;
    public final int loadId;

    /**
     * The outer catches cover failures that requestUrl's own handlers do not absorb, such as
     * getUrl or onLoadStart throwing, or a callback throwing from inside one of requestUrl's catch
     * blocks.
     */
    @Override public final void runTask() {
        try {
            //Load start
            if (request.listener != null) {
                request.listener.onLoadStart(loadId);
            }

            this.requestUrl(request.getUrl());
        } catch (OutOfMemoryError | StackOverflowError oe) {
            System.gc();
            String msg = oe.getMessage();
            if (oe.getMessage() != null) {
                msg = oe.getMessage();
            }
            if (request.listener != null) {
                // This reports straight to the listener instead of through notifyError, so
                // onFailure and onRetry are not called for failures caught here.
                request.listener.onLoadError(loadId, msg, ErrorCode.getErrorCode(StringDecoder.decodeString(""), StringDecoder.decodeString(""), oe.getMessage()));
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            if (e.getMessage() != null) {
                msg = e.getMessage();
            }
            if (request.listener != null) {
                request.listener.onLoadError(loadId, msg, ErrorCode.getErrorCode(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e.getMessage()));
            }
        }
    }

    /**
     * Recursive on redirects: each hop opens its own connection, and the caller's connection is
     * disconnected in its finally only after the nested call returns.
     */
    private void requestUrl(String url) {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        InputStreamReader streamReader = null;
        InputStream inputStream = null;
        try {
            // Recorded on every hop so that send and clearCache act on the URL actually requested,
            // which after a redirect is the last one.
            request.url = url;
            URL requestUrl = new URL(url);
            conn = (HttpURLConnection) requestUrl.openConnection();
            // 1 writes a request body, anything else is treated as 2
            int transportType = request.buildHeader();
            // Any other buildHeader value is folded into mode 2; for example 0 or 3 both become 2.
            if (transportType != 1 && transportType != 2) {
                transportType = 2;
            }
            if (transportType == 1) {
                // Output mode, method and caching must be set before connect(), which comes later
                // in this method.
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod(StringDecoder.decodeString(""));
                conn.setUseCaches(false);
            }

            if (transportType == 2) {
                // Redirects are followed by the 3xx branch below rather than by HttpURLConnection
                // itself.
                conn.setInstanceFollowRedirects(false);
            }

            Map<String, String> headerMap = request.getTransportType();
            // Request properties must be added before connect(); each entry in the map becomes one
            // header.
            if (headerMap != null && headerMap.size() > 0) {
                for (String key : headerMap.keySet()) {
                    conn.addRequestProperty(key, headerMap.get(key));
                }
            }

            // The first cancel check comes before any network I/O; the finally block still
            // disconnects.
            if (request.canceled) {
                request.notifyCanceled(loadId);
                return;
            }

            // extra header, only when enabled in the SDK settings
            if (SdkManager.getInstance().isPlacementReady(StringDecoder.decodeString(""))) {
                conn.addRequestProperty(StringDecoder.decodeString(""), AdUtils.getDefaultValue());
            }

            // A single 60000 ms value is used for both the connect timeout and the read timeout.
            int timeOut = 60000;
            conn.setConnectTimeout(timeOut);
            conn.setReadTimeout(timeOut);
            conn.connect();

            if (transportType == 1) {
                byte[] output = request.getVersion();
                // The body is written only in mode 1 and only when getVersion returns non-null; it
                // goes out after connect and before getResponseCode, which waits for the reply.
                if (output != null) {

                    OutputStream os = conn.getOutputStream();
                    os.write(output);
                    os.flush();
                    os.close();
                }
            }

            int rs = conn.getResponseCode();
            // A status counts as success when the subclass accepts it or it is exactly 200.
            if (request.isAcceptedCode(rs) || rs == 200) {
                if (request.canceled) {
                    request.notifyCanceled(loadId);
                    return;
                }

                // getResponseStream can return null when getInputStream failed; InputStreamReader
                // then throws NullPointerException, which the generic Exception handler reports as
                // -9998.
                inputStream = NetworkRequest.getResponseStream(conn);
                streamReader = new InputStreamReader(inputStream);
                reader = new BufferedReader(streamReader);
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops line terminators, so a multi-line body is joined with no newlines
                // between lines.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                if (request.isWrappedResponse()) {

                    String strBody = sb.toString().trim();
                    JSONObject unwrapped = new JSONObject(strBody);
                    // optInt returns 0 for a missing field, so an envelope with no status is
                    // handled as status 0, the success path.
                    int status = unwrapped.optInt(StringDecoder.decodeString(""));
                    if (status == 0) {
                        JSONObject d = unwrapped.optJSONObject(CommonConstants.TrackingKeys.trackingD);
                        if (d == null) {
                            // A missing payload object becomes an empty JSONObject, so
                            // parseResponse never receives null on this path.
                            d = new JSONObject();
                        }
                        conn.getHeaderFields();
                        Object o = request.parseResponse(d);
                        request.notifySuccess(loadId, o);

                    } else {
                        String errorMsg = strBody;
                        // A non-zero status is reported as code -10000, with the whole trimmed
                        // body as the message.
                        request.notifyError(loadId, -10000, errorMsg, ErrorCode.getErrorCode(StringDecoder.decodeString(""), String.valueOf(status), errorMsg));
                    }
                } else {
                    conn.getHeaderFields();
                    // On this path parseResponse receives a String, not a JSONObject, so
                    // subclasses must handle the type that matches isWrappedResponse.
                    Object o = request.parseResponse(sb.toString().trim());
                    request.notifySuccess(loadId, o);
                }
            } else if (rs == HttpURLConnection.HTTP_MOVED_TEMP
                    || rs == HttpURLConnection.HTTP_MOVED_PERM
                    || rs == 307) {
                if (request.canceled) {
                    request.notifyCanceled(loadId);
                    return;
                }
                String newUrl = conn.getHeaderField(StringDecoder.decodeString(""));
                // The redirect is followed only when the header exists and its lowercased value
                // starts with the decoded prefix; otherwise no listener callback is made for this
                // load.
                if (newUrl != null && newUrl.toLowerCase().startsWith(StringDecoder.decodeString(""))) {
                    requestUrl(newUrl);
                }
            } else {

                // Here the HTTP status is the error code, so a 404 reaches onRetry as 404.
                request.notifyError(loadId, rs, StringDecoder.decodeString("") + rs, ErrorCode.getErrorCode(StringDecoder.decodeString(""), String.valueOf(rs), conn.getResponseMessage()));

            }
        } catch (UnknownHostException un) {
            // Codes by failure: unknown host -1000, refused connection -1001, SSL -1006, socket
            // -1007, read timeout -1002, Apache connect timeout -1001, OutOfMemoryError -1004,
            // StackOverflowError -1005, other Error -9999, other Exception -9998; ConnectException
            // must stay above SocketException because it is a subclass.
            request.onError(ErrorCode.getErrorCode(StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), un.getMessage()));
            // Only the unknown-host and connect-refused cases call onError, in addition to the
            // onFailure that notifyError calls.
            request.notifyError(loadId, -1000,
                    StringDecoder.decodeString(""), ErrorCode.getErrorCode(StringDecoder.decodeString(""), StringDecoder.decodeString(""), un.getMessage()));
        } catch (ConnectException ce) {
            request.onError(ErrorCode.getErrorCode(StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), ce.getMessage()));
            request.notifyError(loadId, -1001,
                    StringDecoder.decodeString(""), ErrorCode.getErrorCode(StringDecoder.decodeString(""), StringDecoder.decodeString(""), ce.getMessage()));
            // Every connection-level failure except an unknown host also runs send, which drops
            // the cached entry for request.url when flag bit 8 is set.
            NetworkRequest.send(request);
        } catch (SSLException e) {
            request.notifyError(loadId, -1006,
                    StringDecoder.decodeString(""), ErrorCode.getErrorCode(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e.getMessage()));
            NetworkRequest.send(request);
        } catch (SocketException socket) {
            request.notifyError(loadId, -1007,
                    StringDecoder.decodeString(""), ErrorCode.getErrorCode(StringDecoder.decodeString(""), StringDecoder.decodeString(""), socket.getMessage()));
            NetworkRequest.send(request);
        } catch (SocketTimeoutException st) {
            request.notifyError(loadId, -1002,
                    StringDecoder.decodeString(""), ErrorCode.getErrorCode(StringDecoder.decodeString(""), StringDecoder.decodeString(""), st.getMessage()));
            NetworkRequest.send(request);
        } catch (org.apache.http.conn.ConnectTimeoutException ctOut) {
            request.notifyConnectTimeout(loadId, ctOut);
            NetworkRequest.send(request);
        } catch (OutOfMemoryError oe) {
            System.gc();
            String msg = oe.getMessage();
            if (oe.getMessage() != null) {
                msg = oe.getMessage();
            }
            request.notifyError(loadId, -1004, msg, ErrorCode.getErrorCode(StringDecoder.decodeString(""), StringDecoder.decodeString(""), oe.getMessage()));
        } catch (StackOverflowError se) {
            System.gc();
            String msg = se.getMessage();
            if (se.getMessage() != null) {
                msg = se.getMessage();
            }
            // Deep redirect chains recurse without a limit, and a resulting StackOverflowError is
            // reported here as -1005.
            request.notifyError(loadId, -1005, msg, ErrorCode.getErrorCode(StringDecoder.decodeString(""), StringDecoder.decodeString(""), se.getMessage()));
        } catch (Error e) {
            StringDecoder.decodeString("");
            e.getMessage();
            System.gc();
            String msg = e.getMessage();
            if (e.getMessage() != null) {
                msg = e.getMessage();
            }
            request.notifyError(loadId, -9999, msg, ErrorCode.getErrorCode(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e.getMessage()));
        } catch (Exception e) {
            StringDecoder.decodeString("");
            e.getMessage();
            String msg = e.getMessage();
            if (e.getMessage() != null) {
                msg = e.getMessage();
            }
            request.notifyError(loadId, -9998, msg, ErrorCode.getErrorCode(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e.getMessage()));
        } finally {
            // Close failures are swallowed so they cannot replace the callback already made; the
            // reader, stream reader and raw stream are closed innermost first.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                }
            }

            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (Throwable e) {
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable e) {
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public NetworkRequest$1(NetworkRequest request, int loadId) {
        this.request = request;
        this.loadId = loadId;
    }
}
