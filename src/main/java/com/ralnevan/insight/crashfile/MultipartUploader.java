/*
 * Writes a boundary-delimited request body to an HttpURLConnection opened in the constructor.
 * addField, addFieldWithEncryption, addFile and addFiles each append one part: a boundary line,
 * header lines, then a body followed by CRLF. Each part goes to whichever of the two stream
 * wrappers the compressed flag selected. execute must come last. It writes the closing boundary,
 * finishes and closes the stream, then checks the status and returns the response text, so parts
 * cannot be added after it.
 */
package com.ralnevan.insight.crashfile;

import app.ads.AdStringUtils;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.util.CrashFileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultipartUploader {
    /**
     * Built from the current time in milliseconds, so uploaders created in different milliseconds
     * use different boundaries.
     */
    private final String boundary;
    private final HttpURLConnection connection;
    /**
     * Only one of the two streams is set, chosen in the constructor; every write branches on
     * compressed to reach it.
     */
    private ErrorCode2 plainStream;
    private JsonWriter2 compressedStream;
    private String charset;
    private boolean compressed;

    /**
     * Opens the output stream here, so the connection is set up for a request body before any part
     * is added; a malformed URL or connect failure throws IOException.
     */
    public MultipartUploader(String urlStr, String charset, boolean compressed) throws IOException {
        this.charset = charset;
        this.compressed = compressed;
        boundary = (StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode(""));
        URL url = new URL(urlStr);
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod(StringDecoder.decode(""));
        connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode("") + boundary);
        // When compressed, one more request property is set and the whole body goes through
        // compressedStream.
        if (compressed) {
            connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            compressedStream = new JsonWriter2(connection.getOutputStream());
        } else {
            plainStream = new ErrorCode2(connection.getOutputStream());
        }
    }

    public void addField(String name, String value) {
        addFieldWithEncryption(name, value, false);
    }

    /**
     * Write failures are swallowed in both steps, so this method returns normally even if the
     * stream is broken.
     */
    public void addFieldWithEncryption(String name, String value, boolean encrypt) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(boundary);
        sb.append("\r\n");
        sb.append(StringDecoder.decode(""));
        sb.append(name);
        sb.append(StringDecoder.decode(""));
        sb.append("\r\n");
        sb.append(StringDecoder.decode(""));
        sb.append(charset);
        sb.append("\r\n");
        sb.append("\r\n");

        try {
            if (compressed) {
                compressedStream.write(sb.toString().getBytes());
            } else {
                plainStream.write(sb.toString().getBytes());
            }
        } catch (IOException ignore) {
        }
        // Value bytes use the platform default encoding; with encrypt set, only the body is
        // replaced by the encrypt output and the part header stays plain.
        byte[] bytes = value.getBytes();
        if (encrypt) {
            bytes = InsightCore.getInstance().getEncryptImpl().encrypt(bytes);
        }

        try {
            if (compressed) {
                compressedStream.write(bytes);
                compressedStream.write("\r\n".getBytes());
            } else {
                plainStream.write(bytes);
                plainStream.write("\r\n".getBytes());
            }
        } catch (IOException ignore) {
        }

    }

    /**
     * Unlike field parts, write and read failures here propagate as IOException to the caller.
     */
    public void addFile(String fieldName, File uploadFile, Map<String, String> fileInfoMap) throws IOException {
        String fileName = uploadFile.getName();
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(boundary);
        sb.append("\r\n");
        sb.append(StringDecoder.decode(""));
        sb.append(fieldName);
        sb.append(StringDecoder.decode(""));
        sb.append(fileName);
        sb.append(StringDecoder.decode(""));

        // Each map entry adds one extra name and value to the header, with the value written by
        // ParamUtils.appendDecoded; an empty map adds none.
        for (Map.Entry<String, String> entry : fileInfoMap.entrySet()) {
            sb.append(StringDecoder.decode(""));
            sb.append(entry.getKey());
            sb.append(StringDecoder.decode(""));
            ParamUtils.appendDecoded(sb, entry.getValue(), "");

        }

        sb.append("\r\n");
        sb.append(StringDecoder.decode(""));
        sb.append("\r\n");
        sb.append("\r\n");
        if (compressed) {
            compressedStream.write(sb.toString().getBytes());
        } else {
            plainStream.write(sb.toString().getBytes());
        }

        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[8192];
        int bytes = -1;
        // write(buffer, 0, bytes) copies only what each read returned, so a short final chunk is
        // not padded out to 8192 bytes.
        while ((bytes = inputStream.read(buffer)) != -1) {
            if (compressed) {
                compressedStream.write(buffer, 0, bytes);
            } else {
                plainStream.write(buffer, 0, bytes);
            }
        }

        inputStream.close();

        // The plain stream is flushed after each file part; the compressed stream is written out
        // only when execute finishes it.
        if (compressed) {
            compressedStream.write("\r\n".getBytes());
        } else {
            plainStream.write("\r\n".getBytes());
            plainStream.flush();
        }


    }

    /**
     * The name is used both as the field name and as the file name in the part header.
     */
    public void addFiles(String name, File... files) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(boundary);
        sb.append("\r\n");
        sb.append(StringDecoder.decode(""));
        sb.append(name);
        sb.append(StringDecoder.decode(""));
        sb.append(name);
        sb.append(StringDecoder.decode(""));
        sb.append("\r\n");
        sb.append(StringDecoder.decode(""));
        sb.append("\r\n");
        sb.append("\r\n");

        if (compressed) {
            compressedStream.write(sb.toString().getBytes());
        } else {
            plainStream.write(sb.toString().getBytes());
        }



        // The part body comes from CrashFileUtils.zipFiles writing straight into the active
        // stream, with no temporary file here.
        CrashFileUtils.zipFiles(compressed ? compressedStream : plainStream, files);


        if (compressed) {
            compressedStream.write("\r\n".getBytes());
        } else {
            plainStream.write("\r\n".getBytes());
            plainStream.flush();
        }
    }

    /**
     * Must run once, after all parts; afterwards the stream is closed.
     */
    public String execute() throws IOException {
        List<String> list = new ArrayList<String>();
        String lineEnd = "\r\n";
        byte[] footerBytes = (StringDecoder.decode("") + boundary + StringDecoder.decode("") + lineEnd).getBytes();

        if (compressed) {
            compressedStream.write(footerBytes);
            compressedStream.finishStream();
            compressedStream.closeStream();
        } else {
            plainStream.write(footerBytes);
            plainStream.flush();
            plainStream.closeStream();
        }

        // Reading the status sends the request; any status other than 200 throws an IOException
        // whose message includes the status.
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException(AdStringUtils.concat("", new StringBuilder(), status));
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(
                connection.getInputStream()));
        String line = null;
        // readLine removes line breaks and the joining below adds none, so a body "a\nb" is
        // returned as "ab".
        while ((line = reader.readLine()) != null) {
            list.add(line);
        }
        reader.close();
        connection.disconnect();

        StringBuilder response = new StringBuilder();
        for (String l : list) {
            response.append(l);
        }
        return response.toString();
    }
}
