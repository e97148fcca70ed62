/*
 * Bundles five unrelated callbacks into one class whose single field holds the object each
 * callback acts on. Each method casts that field to the type it needs, so an instance answers
 * correctly only for the callback that matches what it was built with. One path sends a
 * gzip-compressed JSON upload over HTTP and turns the status, a redirect target or a parsed
 * next-request delay into a response. Another reads a binary weights file into named float
 * tensors, renames them, builds a predictor and hands it to each waiting handler. The remaining
 * callbacks recreate an activity, reschedule active results or complete an intent.
 */
package com.applovin.exoplayer2.i;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import sdk.SdkInfo;

import net.FormLoader;

import lifecycle.LifecycleCallbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import com.cyrito.ui.home.main.newjunk.StartNewTallaLiaPage;
import com.cyrito.utils.UsagePermissionUtils;
import com.facebook.appevents.ml.ModelManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import results.ListResult;

import config.ConfigFlags;
import config.AppContextFactory;

import errors.ErrorLogger;

import logging.Logger;

import transport.UploadBackend;

import sync.Guard;

import prediction.ModelFiles;
import app.ml.predict.Predictor;
import prediction.Tensor;

import charsets.Charsets;

public final class e0nA implements com.applovin.exoplayer2.c.i_2.a_2, ActivityResultCallback, FormLoader.Callback, Guard.CriticalSection, OnCompleteListener {
    /**
     * Holds the target of whichever callback runs, and each method casts it to a different type,
     * so a mismatched target throws ClassCastException.
     */
    public final Object R;

    public e0nA(Object o) {
        R = o;
    }

    // Sends the gzipped request body and maps the response; redirects carry the new location.
    public final Object R(Object o) throws IOException {
        // The held object must be the backend and the argument its request; the backend supplies
        // the read timeout and the body encoder.
        UploadBackend backend = (UploadBackend) R;
        UploadBackend.Request request = (UploadBackend.Request) o;
        String tag = UploadBackend.LOG_TAG;
        Logger.debug(tag, StringDecoder.decodeString(""), request.url);
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        // Connecting may take up to 30000 ms, which is 30 seconds, before it fails; reading uses
        // the backend's own limit instead.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed, so a 301, 302 or 307 reaches the branch at the end and its
        // target is returned to the caller.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(StringDecoder.decodeString(""));
        connection.setRequestProperty(StringDecoder.decodeString(""),
                String.format(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        String encodingKey = UploadBackend.CONTENT_ENCODING_KEY;
        String gzipEncoding = UploadBackend.GZIP_CONTENT_ENCODING;
        // The body is declared as gzip-encoded JSON and a gzip response is accepted; the same
        // encoding string is later compared with the response header to decide whether to unzip.
        connection.setRequestProperty(encodingKey, gzipEncoding);
        String contentTypeKey = UploadBackend.CONTENT_TYPE_KEY;
        connection.setRequestProperty(contentTypeKey, UploadBackend.JSON_CONTENT_TYPE);
        connection.setRequestProperty(UploadBackend.ACCEPT_ENCODING_KEY, gzipEncoding);
        String apiKey = request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty(UploadBackend.API_KEY_HEADER_KEY, apiKey);
        }
        // Resources close in reverse order, so the gzip stream writes its trailer before the
        // underlying stream closes and before the response code is read.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
            backend.dataEncoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(gzipStream)));
        } catch (ConnectException | UnknownHostException exception) {
            StringDecoder.decodeString("");
            Logger.error(UploadBackend.LOG_TAG);
            return new UploadBackend.Response(500, null, 0L);
        } catch (EncodingException | IOException exception) {
            StringDecoder.decodeString("");
            Logger.error(UploadBackend.LOG_TAG);
            return new UploadBackend.Response(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        Logger.debug(tag, StringDecoder.decodeString(""), responseCode);
        Logger.info(tag, StringDecoder.decodeString(""), connection.getHeaderField(contentTypeKey));
        Logger.info(tag, StringDecoder.decodeString(""), connection.getHeaderField(encodingKey));
        // Only 301, 302 and 307 count as redirects; any other status except 200 is returned as is,
        // so a 404 gives code 404, no location and a delay of 0.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new UploadBackend.Response(responseCode, null, 0L);
            }
            // The body is unzipped only when the response's encoding header equals the gzip value;
            // the parsed object's nextRequestMillis becomes the delay in the response.
            try (InputStream inputStream = connection.getInputStream();
                 InputStream responseStream = gzipEncoding.equals(connection.getHeaderField(encodingKey))
                         ? new GZIPInputStream(inputStream) : inputStream) {
                long nextRequestMillis = ((ConfigFlags) AppContextFactory.parse(
                        new BufferedReader(new InputStreamReader(responseStream)))).nextRequestMillis;
                return new UploadBackend.Response(responseCode, null, nextRequestMillis);
            }
        }
        // For a redirect, the target header becomes a URL and the delay stays zero.
        String location = connection.getHeaderField(StringDecoder.decodeString(""));
        return new UploadBackend.Response(responseCode, new URL(location), 0L);
    }

    @Override
    public final void e0nA(File file) {
        // The held object is the list of handlers waiting for a predictor; they are served only if
        // every step below succeeds.
        List list = (List) R;
        Predictor.Empty empty = Predictor.EMPTY;
        StringDecoder.decodeString("");
        ModelFiles modelFiles = ModelFiles.INSTANCE;
        HashMap<String, Tensor> tensors = null;
        // Parsing is skipped when the model-files class is flagged as crashing, which leaves
        // tensors null so that nothing further happens.
        if (!ErrorLogger.isCrashing(ModelFiles.class)) {
            try {
                StringDecoder.decodeString("");
                try {
                    InputStream inputStream = new FileInputStream(file);
                    // The byte count reported as available on the fresh stream sizes the buffer
                    // and bounds every later offset check.
                    int available = inputStream.available();
                    DataInputStream dataInputStream = new DataInputStream(inputStream);
                    byte[] bytes = new byte[available];
                    dataInputStream.readFully(bytes);
                    dataInputStream.close();
                    // Layout: 4-byte little-endian JSON length, JSON of tensor shapes, then the float data
                    if (available >= 4) {
                        ByteBuffer lengthBuffer = ByteBuffer.wrap(bytes, 0, 4);
                        lengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        int jsonLength = lengthBuffer.getInt();
                        // Float data starts right after the header: for a JSON length of 20, the
                        // text spans bytes 4 to 23 and the first tensor begins at byte 24.
                        int offset = jsonLength + 4;
                        if (available >= offset) {
                            Charset charset = Charsets.DEFAULT;
                            String json = new String(bytes, 4, jsonLength, charset);
                            JSONObject object = new JSONObject(json);
                            JSONArray names = object.names();
                            int length = names.length();
                            String[] keys = new String[length];
                            for (int k = 0; k < length; k++) {
                                keys[k] = names.getString(k);
                            }
                            StringDecoder.decodeString("");
                            // Keys are sorted because the float blocks are read in sorted key
                            // order, each one directly after the previous one.
                            if (length > 1) {
                                Arrays.sort(keys);
                            }
                            HashMap<String, Tensor> parsed = new HashMap<>();
                            boolean complete = true;
                            for (String key : keys) {
                                if (key == null) {
                                    continue;
                                }
                                JSONArray shapeArray = object.getJSONArray(key);
                                int rank = shapeArray.length();
                                int[] shape = new int[rank];
                                // The element count is the product of the dimensions, at four
                                // bytes each; a shape of [3, 4] gives 12 floats, or 48 bytes.
                                int count = 1;
                                for (int k = 0; k < rank; k++) {
                                    shape[k] = shapeArray.getInt(k);
                                    count *= shape[k];
                                }
                                int byteCount = count * 4;
                                int end = offset + byteCount;
                                // A single block that runs past the end marks the whole file
                                // incomplete, and none of the tensors are kept.
                                if (end > available) {
                                    complete = false;
                                    break;
                                }
                                ByteBuffer dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount);
                                dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                Tensor tensor = new Tensor(shape);
                                dataBuffer.asFloatBuffer().get(tensor.data, 0, count);
                                parsed.put(key, tensor);
                                offset = end;
                            }
                            // Tensors are published only when every block fit. Any exception while
                            // reading or parsing is caught silently and also leaves them null,
                            // while other throwables go to the error logger.
                            if (complete) {
                                tensors = parsed;
                            }
                        }
                    }
                } catch (Exception exception) {
                }
            } catch (Throwable throwable) {
                ErrorLogger.handle(throwable, ModelFiles.class);
            }
        }
        HashMap<String, Tensor> renamed = null;
        if (tensors != null) {
            renamed = new HashMap<>();
            // A rename map is read from the predictor class unless that class is flagged as
            // crashing; without the map, every key is kept as is.
            Map pairMap = null;
            if (!ErrorLogger.isCrashing(Predictor.class)) {
                try {
                    pairMap = Predictor.pairMap;
                } catch (Throwable throwable) {
                    ErrorLogger.handle(throwable, Predictor.class);
                    pairMap = null;
                }
            }
            for (Map.Entry<String, Tensor> entry : tensors.entrySet()) {
                String key = entry.getKey();
                String mappedKey = key;
                // A key found in the map takes its mapped name. A mapping to null ends the method
                // at once, so no predictor is built and no handler is called.
                if (pairMap != null && pairMap.containsKey(entry.getKey())) {
                    key = (String) pairMap.get(entry.getKey());
                    if (key != null)
                        mappedKey = key;
                    else
                        return;
                }
                renamed.put(mappedKey, entry.getValue());
            }
        }
        Predictor predictor = null;
        if (renamed != null) {
            try {
                // If the constructor fails, the predictor stays null and every handler is skipped.
                predictor = new Predictor(renamed, null);
            } catch (Exception exception) {
            }
        }
        if (predictor != null)
            for (ModelManager.e0nA handler : (List<ModelManager.e0nA>) list) {
                // Each handler's file name is built from its e0nA field and its IiKaXw field with
                // an underscore between them, and the file is looked up in the model-files
                // directory.
                String fileName = LogStringHelper.build(new StringBuilder().append(handler.e0nA).append('_'), handler.IiKaXw, "");
                String ruleUri = handler.R;
                com.applovin.exoplayer2.a.luJu_2 callback = new com.applovin.exoplayer2.a.luJu_2(handler, predictor);
                ModelFiles instance = ModelFiles.INSTANCE;
                File directory = ModelFiles.getDirectory();
                File ruleFile = new File(directory, fileName);
                // When a source is set and the file is absent, a FormLoader is started with the
                // source, the file and the callback, and the loop moves on. Otherwise the callback
                // gets the file at once, even a missing one when no source was given.
                if (ruleUri != null && !ruleFile.exists()) {
                    (new FormLoader(ruleUri, ruleFile, callback)).execute(new String[0]);
                    continue;
                }
                callback.e0nA(ruleFile);
            }
    }

    @Override
    public final void releaseOutputBuffer(com.applovin.exoplayer2.c.i_2 buffer) {
        // Both the held object and the buffer are cast and passed to a static method on the held
        // object's class.
        c_2.e0nA((c_2) R, (k_2) buffer);
    }

    @Override
    public final void onActivityResult(Object result) {
        // The activity is recreated only if usage permission is now granted; otherwise the result
        // is ignored.
        Activity activity = (StartNewTallaLiaPage) R;
        if (UsagePermissionUtils.Companion.hasUsagePermission(activity)) {
            activity.recreate();
        }
    }

    @Override
    public final Object execute() {
        LifecycleCallbacks callbacks = (LifecycleCallbacks) R;
        // Every active result loaded from the store is passed to the scheduler with a value of 1,
        // and the section always returns null.
        for (ListResult result : callbacks.store.loadActive()) {
            callbacks.scheduler.schedule(result, 1);
        }
        return null;
    }

    @Override
    public final void onComplete(Task task) {
        // The task's outcome is not inspected, so the stored intent is completed whether the task
        // succeeded or failed.
        SdkInfo.completeIntent((Intent) R);
    }
}
