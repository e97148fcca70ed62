/*
 * Talks to a cloud scanning service over HttpURLConnection, attaching an API key from CloudUtil to
 * most requests. scanPackages posts package data, retrying up to three times. It then matches each
 * server result to local PkgInfo entries by an eight-character fragment of their MD5 (via
 * getPkgInfo) and fills in threat details from a description table taken from preferences or a
 * bundled JSON file. It also queues selected results for the database. checkSdkInfo refreshes
 * service metadata only once a stored expiry time has passed; requestWithStatus sets that expiry
 * from a response header before the metadata is saved and a further file is downloaded into
 * preferences. Other methods query URLs, upload a file as multipart data and probe status codes.
 */
package com.lorlebex.sdk.cloudscan;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorlebex.sdk.Utility;
import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.DataUtils;
import com.lorlebex.sdk.data.PkgInfo;
import com.lorlebex.sdk.data.VirusDesc;
import com.lorlebex.sdk.database.DBManager;
import com.lorlebex.sdk.ngsescan.FileUtils;
import com.lorlebex.sdk.urlscan.UrlInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The connect and read timeouts used by most instance requests come from these fields;
 * upload2Lorlebex sets no timeouts, and the static methods use no instance state.
 */
public class NetworkUtils {

    /**
     * Passed to HttpURLConnection in milliseconds, where zero means no timeout.
     */
    public int connectTimeout;
    public int readTimeout;
    /**
     * Used to look up the API key and to reach preferences through DataUtils and the database
     * through DBManager.
     */
    public Context context;

    public NetworkUtils(Context context, int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.context = context;
    }

    /**
     * Sends a GET with the given timeouts and returns the body only for status 200. It returns
     * null for any other status, for a null stream or for a body with no lines; connection errors
     * propagate as IOException.
     */
    private String downloadContent(String urlStr, int connectTimeout, int readTimeout) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);

        String apiKey = CloudUtil.getLorlebexApiKey(context);
        // The API key is sent as a request header, in the same way as in requestWithStatus,
        // scanPackages and getResponseCode.
        conn.setRequestProperty(StringDecoder.decodeString(""), apiKey);

        // The request is actually sent here; a network failure throws before any body handling.
        int statusCode = conn.getResponseCode();
        if (statusCode == 200) {
            InputStream content;
            BufferedReader reader;
            content = conn.getInputStream();
            StringBuffer response = new StringBuffer();
            if (content == null) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(content));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so each line gets "\n" back; a body "a\r\nb"
                // comes out as "a\nb\n".
                response.append(line + "\n"); // \n added for enters
            }

            // Zero length means no line was read at all; a body holding one blank line yields "\n"
            // and is returned.
            if (response.length() == 0) {
                content.close();
                reader.close();
                return null;
            } else {
                String jsonStr = response.toString();
                content.close();
                reader.close();
                return jsonStr;
            }
        } else return null;
    }

    /**
     * Works like downloadContent but reports failure as ApiException carrying the status, and
     * records a cache expiry from a response header. If openConnection or getResponseCode throws,
     * the catches absorb it and responseCode stays 0, so the caller gets ApiException(0). A
     * malformed URL throws from new URL before the try and propagates as an IOException.
     */
    private String requestWithStatus(String url, int connectTimeout, int readTimeout) throws IOException, ApiException {
        InputStream content;
        HttpURLConnection con = null;
        int responseCode = 0;
        String respString = null;

        URL obj = new URL(url);
        try {
            con = (HttpURLConnection) obj.openConnection();
            con.setConnectTimeout(connectTimeout);
            con.setReadTimeout(readTimeout);

            String apiKey = CloudUtil.getLorlebexApiKey(context);
            con.setRequestProperty(StringDecoder.decodeString(""), apiKey);

            responseCode = con.getResponseCode();

            if (responseCode == 200) {

                // The header is split and its second part is read as a number of seconds. For
                // example, a second part of "3600" at 1,000,000 seconds since the epoch stores an
                // expiry of 1,003,600. If that part is absent or not numeric, the Throwable catch
                // absorbs the error and the method returns null with status 200.
                String cacheInfo = con.getHeaderField(StringDecoder.decodeString(""));
                if (cacheInfo != null && cacheInfo.contains(StringDecoder.decodeString(""))) {
                    String[] values = cacheInfo.split(StringDecoder.decodeString(""));
                    Integer validDuration = Integer.valueOf(values[1]);
                    // Seconds, not milliseconds, to match the comparison in checkSdkInfo.
                    long today = System.currentTimeMillis() / 1000L;
                    Long expire = today + Long.valueOf(validDuration);
                    DataUtils.saveLongValue(context,StringDecoder.decodeString(""),expire);
                }

                content = con.getInputStream();

                StringBuffer response = new StringBuffer();
                if (content != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line + "\n"); // \n added for enters
                    }

                    if (response.length() == 0) {
                        respString = null;
                    } else respString = response.toString();

                    content.close();
                    reader.close();
                }
            }
        } catch (IOException e) {
            e.getMessage();

        } catch (Throwable e) {
            e.getMessage();
        } finally {
            if (con != null) {
                con.disconnect();
            }
            // Runs after disconnect for every non-200 outcome, including 0 when no status was
            // obtained, so a null return always comes with status 200.
            if (responseCode != 200) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                throw new ApiException(responseCode);
            }
        }
        return respString;
    }

    /**
     * Sends installed package information to the server for scanning.
     *
     * @param urlStr   cloud scan or deep scan url
     * @param postData data sent to server
     * @param pkgInfos installed package information
     * @return detailed scan result, empty if the server sent no body
     * @throws IOException
     * @throws JSONException
     */
    public List<AppInfo> scanPackages(String urlStr, String postData, List<PkgInfo> pkgInfos) throws IOException, JSONException, ApiException {

        // Up to three attempts: retryCount is decremented before each try, giving attempts at 2, 1
        // and 0, and the loop ends once it reaches 0. A 200 breaks out early; a non-200 status
        // without an exception simply moves on to the next attempt.
        HttpURLConnection conn = null;
        boolean retry = false;
        int retryCount = 3;
        // These locals copy the instance timeouts, so each attempt uses the same values.
        int connectTimeout = this.connectTimeout;
        int readTimeout = this.readTimeout;
        int code = 0;
        String jsonString = null;

        URL url = new URL(urlStr);
        do {
            retryCount--;

            try {
                conn = (HttpURLConnection) url.openConnection();

                conn.setDoOutput(true);
                conn.setRequestMethod(StringDecoder.decodeString(""));

                // These headers and the method come from decoded strings, and setDoOutput enables
                // the request body.
                conn.setRequestProperty(StringDecoder.decodeString(""),StringDecoder.decodeString(""));
                conn.setRequestProperty(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                String apiKey = CloudUtil.getLorlebexApiKey(context);
                conn.setRequestProperty(StringDecoder.decodeString(""), apiKey);

                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);

                OutputStream os = conn.getOutputStream();
                // The charset name for the body also comes from a decoded string; an unknown name
                // throws UnsupportedEncodingException, which is an IOException and triggers a
                // retry.
                OutputStreamWriter osw = new OutputStreamWriter(os, StringDecoder.decodeString(""));
                BufferedWriter writer = new BufferedWriter(osw);

                writer.write(postData);
                // Closing the writer flushes and closes the output stream, so the body is fully
                // sent before getResponseCode reads the reply.
                writer.close();

                // code keeps the status of the latest attempt that reached this line; an attempt
                // that throws earlier leaves the previous value.
                code = conn.getResponseCode();
                InputStream content;
                BufferedReader reader;
                conn.getResponseCode();
                String msg = conn.getResponseMessage();
                if (code == 200) {
                    content = conn.getInputStream();
                    StringBuffer response = new StringBuffer();

                    // continue in a do-while jumps to the loop condition, so a null stream uses up
                    // an attempt.
                    if (content == null) {
                        continue;
                    }
                    reader = new BufferedReader(new InputStreamReader(content));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line + "\n"); // \n added for enters
                    }

                    if (response.length() == 0) {
                        jsonString = null;
                    } else jsonString = response.toString();
                    content.close();
                    reader.close();
                    break;
                }

            }  catch (IOException e) {
                e.getMessage();
                // Once set, retry stays true for all later attempts.
                retry = true;
            }
        } while (retryCount > 0);

        // Only the connection from the last attempt is disconnected here.
        if (conn != null) {
            conn.disconnect();
        }
        // If any attempt threw, the reported code becomes 502 whatever the statuses were. For
        // example, 500, then an exception, then 503 reports 502. Otherwise the last real status is
        // reported, or 0 if nothing was received.
        if (code != 200) {

            if (retry) {
                code = 502;
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            throw new ApiException(code);
        }

        // Returned empty when the server answered 200 with no body.
        List<AppInfo> appInfos = new ArrayList<>();

        if (jsonString != null) {
            HashMap<String, VirusDesc> infoMap = new HashMap<>();
            String cachedInfo = DataUtils.getStringValue(context, StringDecoder.decodeString(""), "");
            // The cached preference value is used unless it is the empty default, in which case
            // the bundled JSON file is read through FileUtils.
            String infoJson = cachedInfo.equals("") ? FileUtils.getJson(context, StringDecoder.decodeString("")) : cachedInfo;
            try {
                JSONObject descriptions = new JSONObject(infoJson).optJSONObject(StringDecoder.decodeString(""));
                Iterator<String> keys = descriptions.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Only object-valued entries are considered, and an entry whose checked field
                    // is null is skipped.
                    if (descriptions.get(key) instanceof JSONObject) {
                        JSONObject entry = (JSONObject) descriptions.get(key);
                        if (entry.isNull(StringDecoder.decodeString(""))) {
                            continue;
                        }
                        String virusName = entry.isNull(StringDecoder.decodeString("")) ? StringDecoder.decodeString("")
                                : entry.getString(StringDecoder.decodeString(""));
                        VirusDesc desc = new VirusDesc(virusName);
                        // A null score becomes -1.
                        desc.setScore(entry.isNull(StringDecoder.decodeString("")) ? -1 : entry.getInt(StringDecoder.decodeString("")));
                        // getJSONObject and getString throw JSONException when a field is absent.
                        // The catch below then stops the loop, so entries added before the failing
                        // one stay in infoMap and later ones are missing.
                        JSONObject summary = entry.getJSONObject(StringDecoder.decodeString(""));
                        desc.setDescZh(summary.getString(StringDecoder.decodeString("")));
                        desc.setDescEn(summary.getString(StringDecoder.decodeString("")));
                        JSONObject category = entry.getJSONObject(StringDecoder.decodeString(""));
                        desc.setCategoryZh(category.getString(StringDecoder.decodeString("")));
                        desc.setCategoryEn(category.getString(StringDecoder.decodeString("")));
                        infoMap.put(key, desc);
                    }
                }
            } catch (JSONException e) {
                new StringBuilder(StringDecoder.decodeString("")).append(e.getMessage());
                StringDecoder.decodeString("");
            }


            // Collects AppInfo objects to write to the database: server results whose checked
            // field is null, plus packages the server did not answer for.
            List<AppInfo> uids = new ArrayList<>();
            appInfos = new ArrayList<AppInfo>();
            JSONObject jsonObj = new JSONObject(jsonString);

            // optInt returns 0 when the field is missing, so the cache is cleared only on an
            // explicit 1, and before any new rows are inserted.
            int flush = jsonObj.optInt(StringDecoder.decodeString(""));
            if (flush == 1) {
                // clear cache
                DBManager.getInstance(context).getDataSource().clearAppInfoCache();
            }

            JSONArray jArray = jsonObj.optJSONArray(StringDecoder.decodeString(""));
            for (int index = 0; index < jArray.length(); index++) {

                // Each result holds the eight-character MD5 fragment that getPkgInfo matches, so
                // one result can produce several AppInfo objects when packages share a fragment.
                JSONObject pResult = jArray.getJSONObject(index);
                String md5 = pResult.getString(StringDecoder.decodeString(""));
                List<PkgInfo> pkgs = getPkgInfo(md5, pkgInfos);

                if (pkgs != null) {
                    for (PkgInfo app : pkgs) {
                        try {
                            AppInfo info = new AppInfo(app.getPkgName(), app.getMd5());
                            info.setApkPath(app.getPkgPath());
                            info.setSizeInBytes(app.getPkgSize());
                            info.setSystemApp(app.isSystemApp());
                            info.setCertSha1(app.getCertSha1());
                            info.setAppName(app.getAppName());
                            // The result code is looked up in infoMap by its decimal string; a
                            // null code becomes -1 and looks up "-1". If no description exists for
                            // that code, the calls on vinfoMapValue throw. The catch below then
                            // drops this AppInfo, and the missing-result pass later adds the
                            // package with score 1 and queues it for the database.
                            int code1 = pResult.isNull(StringDecoder.decodeString("")) ? -1 : pResult.getInt(StringDecoder.decodeString(""));
                            VirusDesc vinfoMapValue = infoMap.get(Integer.toString(code1));

                            int totalCount = jArray.length();
                            String filepath = app.getPkgPath();
                            String virusname = vinfoMapValue.getName();
                            info.setScore(vinfoMapValue.getScore());
                            info.setVirusName(vinfoMapValue.getName());
                            info.setSummary(new String[]{vinfoMapValue.getDescZh(), vinfoMapValue.getDescEn()});
                            info.setCategory(new String[]{vinfoMapValue.getCategoryZh(), vinfoMapValue.getCategoryEn()});

                            List<String> updateResult = new ArrayList<String>();
                            if (!pResult.isNull(StringDecoder.decodeString(""))) {
                                JSONArray virusTotal = pResult.optJSONArray(StringDecoder.decodeString(""));
                                if (virusTotal != null) {
                                    for (int i = 0; i < virusTotal.length(); i++) {
                                        updateResult.add((virusTotal.get(i)).toString());
                                    }
                                }
                            }

                            // A JSON null or missing field gives 0; otherwise getBoolean's result
                            // maps to 1 or 0, and a non-boolean value throws into the catch below.
                            info.setUpload(pResult.isNull(StringDecoder.decodeString("")) ? 0 : pResult.getBoolean(StringDecoder.decodeString("")) ? 1 : 0);
                            info.setDeepScan(pResult.isNull(StringDecoder.decodeString("")) ? 0 : pResult.getBoolean(StringDecoder.decodeString("")) ? 1 : 0);

                            if (pResult.isNull(StringDecoder.decodeString(""))) {
                                uids.add(info);
                            }

                            appInfos.add(info);
                        } catch (Exception e) {
                            StringDecoder.decodeString("");
                            StringDecoder.decodeString("");
                            e.getMessage();
                        }
                    }
                } else {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                }
            }

            /* add cache result */
            for (PkgInfo pkg : pkgInfos) {
                // Packages flagged as cached are reported with score 1 but are not queued for the
                // database.
                if (pkg.isCache()) {
                    AppInfo info = pkg.toAppInfo();
                    info.setScore(1);
                    info.setVirusNameCategorySummaryByScore(1);
                    appInfos.add(info);
                }
            }

            /* check if any server result missing for this request, add them to db */
            for (PkgInfo missingPkg : pkgInfos) {
                // The full MD5 is compared case-insensitively against everything added so far,
                // including cached packages, so these are not added twice. The work grows with
                // packages times results.
                boolean foundInResult = false;
                String missingPkgMd5 = missingPkg.getMd5();

                for (AppInfo checkResultPkg : appInfos) {
                    if (checkResultPkg.getMd5().equalsIgnoreCase(missingPkgMd5)) {
                        foundInResult = true;
                        break;
                    }
                }

                // A package with no matching result is reported with score 1 and also queued for
                // insertion.
                if (!foundInResult) {
                    AppInfo info = missingPkg.toAppInfo();
                    info.setScore(1);
                    info.setVirusNameCategorySummaryByScore(1);
                    appInfos.add(info);
                    uids.add(info);
                }
            }

            try {
                if (!uids.isEmpty()) {
                    uids.size();
                    // A failing insert is caught, so the returned list is the same whether or not
                    // the database write succeeds.
                    DBManager.getInstance(context).getDataSource().batchInsertCloudScanResult(uids);
                }
            } catch (Exception e) {
                new StringBuilder(StringDecoder.decodeString("")).append(e.getMessage());
                StringDecoder.decodeString("");
            }
        }

        return appInfos;
    }

    /**
     * Builds an eight-character fragment from each stored MD5: characters 0–2, 15–16 and 29–31.
     * For "0123456789abcdef0123456789abcdef" this gives "012" + "f0" + "def" = "012f0def". The
     * fragment is compared case-insensitively with md5. Each PkgInfo MD5 must be at least 32
     * characters, or substring throws. The result list is empty, not null, when nothing matches.
     */
    public static List<PkgInfo> getPkgInfo(String md5, List<PkgInfo> pkgInfos) {
        List<PkgInfo> results = new ArrayList<>();
        for (PkgInfo pkg : pkgInfos) {
            String md5substring = pkg.getMd5().substring(0, 3) + pkg.getMd5().substring(15, 17) + pkg.getMd5().substring(29, 32);
            if (md5substring.equalsIgnoreCase(md5)) {
                pkg.toString();
                results.add(pkg);
            }
        }
        return results;
    }

    /**
     * Returns true without any request while the stored expiry, in epoch seconds, is still ahead;
     * the default of 0 forces a fetch on first use. On a fetch it returns true only when a body
     * arrived and saveSdkInfo, updateLocalDb and updateFromUrl all completed. Parse and IO
     * failures return false, while a non-200 status propagates as ApiException.
     */
    public boolean checkSdkInfo(String urlStr) throws ApiException {
        // only fetch cloud meta data if cache expires
        Long expire = DataUtils.getLongValue(context, StringDecoder.decodeString(""), 0L);
        long today = System.currentTimeMillis() / 1000L;

        // requestWithStatus has already stored the new expiry before the body is parsed, so even a
        // failed parse suppresses refetching until that time.
        if (today >= expire) {
            try {

                String respString = requestWithStatus(urlStr,connectTimeout,readTimeout);
                if (respString != null) {
                    saveSdkInfo(respString);
                    // OfflineDbUtils receives the same response string after the SDK info has been
                    // saved.
                    OfflineDbUtils offDbUtils = new OfflineDbUtils();
                    offDbUtils.updateLocalDb(context, respString);


                    updateFromUrl(respString);
                    return true;
                }
            } catch (JSONException e) {
                new StringBuilder(StringDecoder.decodeString("")).append(e.getMessage());
                StringDecoder.decodeString("");
            } catch (IOException e) {
                e.printStackTrace();

                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                e.getMessage();
            }
            return false;
        }
        return true;
    }

    /**
     * Makes up to three status probes with no delay between them and returns true on the first
     * 200. Any exception counts as a failed attempt instead of propagating.
     */
    public boolean checkServerHealth(String url) {

        boolean success = false;
        int connectTimeout = this.connectTimeout;
        int readTimeout = this.readTimeout;

        int retryCount = 3;
        do {
            retryCount--;
            try {
                int code = getResponseCode(url, connectTimeout, readTimeout);
                if (HttpURLConnection.HTTP_OK == code) {
                    success = true;
                    break;
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } while (retryCount > 0);

        return success;
    }


    /**
     * Joins the map entries into request data, each value URL-encoded with the given charset.
     */
    public StringBuffer getRequestData(Map<String, Object> params, String encode) throws UnsupportedEncodingException {
        // Appends key, separator, URL-encoded value and a trailing separator for each entry, then
        // deleteCharAt removes only the last character. Keys are not encoded. With UTF-8, the
        // value "a b&c" encodes as "a+b%26c". An empty map leaves an empty buffer, where
        // deleteCharAt(-1) throws StringIndexOutOfBoundsException, and a null value throws on
        // toString.
        StringBuffer stringBuffer = new StringBuffer();

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            stringBuffer.append(entry.getKey())
                    .append(StringDecoder.decodeString(""))
                    .append(java.net.URLEncoder.encode(entry.getValue().toString(), encode))
                    .append(StringDecoder.decodeString(""));
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        return stringBuffer;
    }


    /**
     * Queries list of URLs
     */
    public List<UrlInfo> queryURL(String urlStr, byte[] data) throws IOException, JSONException, ErrorCode2, ConnectionException {
        // Posts raw bytes without the API key header. It returns null, not an empty list, when the
        // status is not 200 or the body is empty. When a body is parsed but its rc value does not
        // match, it returns an empty list.
        int code = 0;
        StringBuffer response = new StringBuffer();
        List<UrlInfo> results = null;
        String jsonString = null;
        int connectTimeout = this.connectTimeout;
        int readTimeout = this.readTimeout;

        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod(StringDecoder.decodeString(""));
        conn.setRequestProperty(StringDecoder.decodeString(""),StringDecoder.decodeString(""));
        conn.setRequestProperty(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);

        // The body is fully written and the stream closed before the status is read; network
        // errors from here on propagate as IOException.
        OutputStream os = conn.getOutputStream();
        os.write(data);
        os.flush();
        os.close();

        code = conn.getResponseCode();
        InputStream content = null;
        BufferedReader reader = null;
        conn.getResponseCode();
        String msg = conn.getResponseMessage();

        if (code == 200) {
            content = conn.getInputStream();
            if (content != null) {
                reader = new BufferedReader(new InputStreamReader(content));
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line + "\n"); // \n added for enters
                }

                if (response.length() == 0) {
                    jsonString = null;
                } else {
                    jsonString = response.toString();
                    content.close();
                    reader.close();
                }
            }
        }

        if (jsonString != null) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");

            results = new ArrayList<>();
            JSONObject jObj = new JSONObject(jsonString);
            // getString throws JSONException when the field is missing, so an incomplete reply
            // aborts the whole call.
            String rc = jObj.getString(StringDecoder.decodeString(""));
            if (rc == null) {
                throw new ErrorCode2();
            }

            if (rc.equalsIgnoreCase(StringDecoder.decodeString(""))) {
                JSONArray jArray = jObj.optJSONArray(StringDecoder.decodeString(""));

                for (int index = 0; index < jArray.length(); index++) {
                    JSONObject urlResult = jArray.getJSONObject(index);

                    // Each entry must carry all three string fields, or getString throws and no
                    // partial list is returned.
                    String url2 = urlResult.getString(StringDecoder.decodeString(""));
                    String errCode = urlResult.getString(StringDecoder.decodeString(""));
                    String level = urlResult.getString(StringDecoder.decodeString(""));
                    UrlInfo urlInfo = new UrlInfo(url2, errCode, level);
                    results.add(urlInfo);
                }
            }
        }

        return results;
    }


    /**
     * Streams a multipart body: one part per params entry, then a part header for the file, the
     * raw file bytes and a closing boundary. It returns the HTTP status. filename falls back to
     * file.getName() when null or blank. Only the API key, content type and length headers are
     * set, with no timeouts.
     */
    public int upload2Lorlebex(Map<String, String> params, String filename, File file, String urlStr) throws IOException {
        String name = StringDecoder.decodeString("");
        if (filename == null || filename.trim().equals("")) {
            filename = file.getName();
        }

        final String BOUNDARY = StringDecoder.decodeString("");
        StringBuilder header = new StringBuilder();
        for (String key : params.keySet()) {
            // Each line ends with CRLF, as multipart framing requires.
            header.append(StringDecoder.decodeString("") + BOUNDARY + "\r\n");
            header.append(StringDecoder.decodeString("") + key + StringDecoder.decodeString(""));
            header.append("\r\n");
            header.append(params.get(key) + "\r\n");
        }
        header.append(StringDecoder.decodeString("") + BOUNDARY + "\r\n");
        header.append(StringDecoder.decodeString("") + name + StringDecoder.decodeString("") + filename + StringDecoder.decodeString(""));
        header.append(StringDecoder.decodeString(""));
        header.append("\r\n");


        System.out.println(header.toString());
        // headerbytes and endbytes are measured as bytes in the encoded charset, not as
        // characters, so the declared length matches what is written.
        byte[] headerbytes = header.toString().getBytes(StringDecoder.decodeString(""));
        byte[] endbytes = new StringBuilder().append(StringDecoder.decodeString("")).append(BOUNDARY).append(StringDecoder.decodeString("")).toString()
                .getBytes(StringDecoder.decodeString(""));
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The declared length must equal the bytes actually written. For example, a 200-byte
        // header, a 10,000-byte file and a 40-byte trailer give 10,240. If the file changes size
        // while it is streamed, the write fails with IOException. This must be set before
        // getOutputStream connects.
        conn.setFixedLengthStreamingMode(headerbytes.length + file.length() + endbytes.length);
        conn.setRequestMethod(StringDecoder.decodeString(""));
        String contentType = TextAppendUtil.appendDecodedAndGet("", new StringBuilder(), BOUNDARY);
        conn.setRequestProperty(StringDecoder.decodeString(""), contentType);
        conn.setRequestProperty(StringDecoder.decodeString(""), String.valueOf(headerbytes.length + file.length() + endbytes.length));

        /*
         * Authorization information
         */
        String apiKey = CloudUtil.getLorlebexApiKey(context);
        conn.setRequestProperty(StringDecoder.decodeString(""), apiKey);
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        // The file is copied in 1024-byte chunks between the header and trailer bytes.
        InputStream inStream = new FileInputStream(file);
        out.write(headerbytes);
        byte[] buf = new byte[1024];
        int len;
        while ((len = inStream.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        out.write(endbytes);
        inStream.close();
        out.close();
        // Reading the status after closing the output stream completes the request.
        return conn.getResponseCode();
    }

    /**
     * For a non-empty string, stores one field of the parsed JSON and the full raw string under
     * two preference keys. Invalid JSON stores nothing, and null or empty input is ignored.
     */
    private void cacheResponse(String respStr) {
        if (!Utility.isNullOrEmpty(respStr)) {
            JSONObject jObj;
            try {
                jObj = new JSONObject(respStr);
                String ver = jObj.optString(StringDecoder.decodeString(""));
                DataUtils.saveStringValue(context, StringDecoder.decodeString(""), ver);
                DataUtils.saveStringValue(context, StringDecoder.decodeString(""), respStr);
            } catch (JSONException e) {
                new StringBuilder(StringDecoder.decodeString("")).append(e.getMessage());
                StringDecoder.decodeString("");
            }
        }
    }

    /**
     * Reads a nested object from the SDK info response, takes a URL from it, downloads that
     * content and caches it through cacheResponse. isNull is also true for a missing field, so
     * that case returns quietly. A download IOException is ignored; a non-200 download yields
     * null, which cacheResponse skips.
     */
    private void updateFromUrl(String respString) throws JSONException {
        String urlStr;

        JSONObject jObj = new JSONObject(respString);
        if (jObj.isNull(StringDecoder.decodeString(""))) {
            return;
        }

        JSONObject file = jObj.getJSONObject(StringDecoder.decodeString(""));

        String content;

        if (file == null) {
            return;
        }

        // getString throws JSONException if the URL field is absent, which checkSdkInfo reports as
        // false.
        urlStr = file.getString(StringDecoder.decodeString(""));

        try {
            content = downloadContent(urlStr, connectTimeout,
                    readTimeout);
            cacheResponse(content);
        } catch (IOException e) {
            return;
        }
    }

    /**
     * Saves the version field, or "" when it is absent, then the joined array and a reset boolean
     * flag, all through DataUtils preferences.
     */
    private void saveSdkInfo(String respString) throws JSONException {
        JSONObject jObj = new JSONObject(respString);

        String version = jObj.optString(StringDecoder.decodeString(""));
        DataUtils.saveStringValue(context, StringDecoder.decodeString(""), version);

        JSONArray jArray = new JSONArray();
        if (!jObj.isNull(StringDecoder.decodeString(""))) {
            jArray = jObj.optJSONArray(StringDecoder.decodeString(""));
        }
        StringBuilder sb = new StringBuilder();
        // Every element is followed by the separator, including the last: elements a and b with
        // separator S give "aSbS". A missing or null array stores "".
        for (int index = 0; index < jArray.length(); index++) {
            sb.append(jArray.get(index));
            sb.append(StringDecoder.decodeString(""));
        }

        DataUtils.saveStringValue(context, StringDecoder.decodeString(""), sb.toString());

        DataUtils.saveBooleanValue(context, StringDecoder.decodeString(""), false);

    }

    /**
     * Sends a GET and returns only the status code. The connection is disconnected in finally even
     * when getResponseCode throws, and that IOException propagates.
     */
    private int getResponseCode(String urlStr, int connectTimeout, int readTimeout) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            String apiKey = CloudUtil.getLorlebexApiKey(context);
            conn.setRequestProperty(StringDecoder.decodeString(""), apiKey);

            int code = conn.getResponseCode();
            return code;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Checks to see if network is available
     *
     * @param ctx context of activity
     * @return whether or not network connection exists
     */
    public static boolean isNetworkAvailable(Context ctx) {
        // The system service is looked up by a decoded name and cast to ConnectivityManager.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(StringDecoder.decodeString(""));
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Returns true only when an active network exists, reports isConnected and is in state
            // CONNECTED.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                if (activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED)
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns true exactly when a single probe of the URL gets status 200. Unlike
     * checkServerHealth, it makes no retries and lets IOException propagate.
     */
    public boolean missing(String url) throws IOException {
        boolean missing = false;
        int code = getResponseCode(url, connectTimeout, readTimeout);
        if (HttpURLConnection.HTTP_OK == code) {
            missing = true;
        }
        return missing;
    }

}
