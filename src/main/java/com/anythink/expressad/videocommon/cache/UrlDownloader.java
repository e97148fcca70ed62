/*
 * Downloads a URL into memory on a background pool and reports the bytes or an error to a
 * resource-load listener. download rejects blank or non-network URLs immediately, on the caller's
 * thread. Otherwise a task issues the HTTP request, buffers the whole body, closes its streams and
 * then calls onLoaded or onError from the pool thread.
 */
package com.anythink.expressad.videocommon.cache;

import app.measurement.StringDecoder;

import android.webkit.URLUtil;

import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.foundation.thread.task.AsyncTask2;
import com.anythink.expressad.foundation.util.StringUtils2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlDownloader {
    /**
     * Timeouts in milliseconds, 20 s to connect and 30 s between reads; the task below passes the
     * same values as literals.
     */
    private static final int CONNECT_TIMEOUT = 20000;
    private static final int READ_TIMEOUT = 30000;
    private static final String TAG = StringDecoder.decodeString("");
    public static final String DEFAULT_VALUE = StringDecoder.decodeString("");

    public static void download(final String url, final ResourceCacheManager.ResourceLoadListener listener) {
        try {
            if (StringUtils2.isBlank(url) ||
                    !URLUtil.isNetworkUrl(url)) {
                listener.onError(StringDecoder.decodeString(""));
                return;
            }
            // Always true, so the body is delivered as bytes and the text copy in data is never
            // built.
            final boolean dataFlag = true;
            PermissionUtils.ThreadPoolHolder.instance.execute(new AsyncTask2() {
                private int status = 0;
                private String data = null;
                private byte[] dataArrays = null;

                @Override // com.anythink.expressad.foundation.thread.task.AsyncTask2
                public final void onStart() {
                }

                @Override // com.anythink.expressad.foundation.thread.task.AsyncTask2
                public final void onFinish() {
                }

                @Override // com.anythink.expressad.foundation.thread.task.AsyncTask2
                public final void execute() {
                    InputStream in = null;
                    ByteArrayOutputStream out = null;
                    String error_msg;
                    int loaded = 0;
                    try {
                        // Opening the connection and reading the status code perform the request.
                        // Any status other than 200, including other 2xx codes, is reported as an
                        // error carrying the code.
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setReadTimeout(30000);
                        conn.setConnectTimeout(20000);
                        int code = conn.getResponseCode();
                        if (code == 200) {
                            in = conn.getInputStream();
                            // Reads in 6144-byte chunks until the end of the stream, so the whole
                            // body sits in memory before delivery.
                            byte[] buff = new byte[6144];
                            out = new ByteArrayOutputStream();
                            while (true) {
                                int i = in.read(buff);
                                if (i == -1) {
                                    break;
                                }
                                out.write(buff, 0, i);
                            }
                            if (out.toByteArray() != null) {
                                this.dataArrays = out.toByteArray();
                                if (!dataFlag) {
                                    this.data = new String(this.dataArrays);
                                }
                            }
                            loaded = 1;
                            error_msg = "";
                        } else {
                            error_msg = StringDecoder.decodeString("").concat(String.valueOf(code));
                        }
                        conn.disconnect();
                    } catch (Exception e2) {
                        // a failed request never counts as loaded
                        loaded = 0;
                        error_msg = e2.getMessage();
                        StringDecoder.decodeString("");
                        e2.getLocalizedMessage();
                    } catch (Throwable th) {
                        try {
                            if (in != null) {
                                in.close();
                            }
                            if (out != null) {
                                out.close();
                            }
                        } catch (Exception e4) {
                            e4.printStackTrace();
                            e4.getMessage();
                        }
                        throw th;
                    }
                    // status takes the value of loaded only after both streams close. A failure
                    // while closing leaves status at 0 and replaces the message, so the download
                    // is reported as an error.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                        this.status = loaded;
                    } catch (Exception e) {
                        e.printStackTrace();
                        error_msg = e.getMessage();
                    }
                    try {
                        // Success needs a 200 response and a non-empty body, so an empty 200 body
                        // goes to onError.
                        if (this.status != 0 && dataFlag && this.dataArrays != null && this.dataArrays.length > 0) {
                            listener.onLoaded(this.dataArrays, url);
                        } else if (this.status != 0 && StringUtils2.isNotBlank(this.data) && this.data.length() > 0
                                && this.data.contains(StringDecoder.decodeString(""))) {
                            if (listener != null) {
                                listener.onLoaded(this.dataArrays, url);
                            }
                        } else if (listener != null) {
                            listener.onError(StringDecoder.decodeString("").concat(String.valueOf(error_msg)));
                        }
                    } catch (Throwable e5) {
                        if (SdkConfig.debug) {
                            e5.printStackTrace();
                        }
                        if (listener != null) {
                            try {
                                listener.onError(e5.getMessage());
                            } catch (Exception e6) {
                                e6.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Throwable e5) {
            if (SdkConfig.debug) {
                e5.printStackTrace();
            }
        }
    }

}
