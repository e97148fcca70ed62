/*
 * Parses an HTTP request head from a stream into its request line, header lines and a RequestInfo.
 * parse reads lines until the blank line that ends the head, treats the first as the request line
 * and the rest as headers, and then passes both to RequestInfo.parse. RequestInfo is built from
 * query parameters in the path and from one optional header. Every malformed part raises
 * RequestParseException instead of returning a partial result.
 */
package com.bykv.vk.openvk.component.video.cache3;

import format.IntAppender;

import app.ads.StringBuilderUtils;
import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.cache4.HttpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class HttpRequestParser {
    public final RequestLine requestLine;
    public final List<HeaderLine> headers;
    public final RequestInfo info;

    public HttpRequestParser(final RequestLine requestLine,final List<HeaderLine> headers,final RequestInfo info) {
        this.requestLine = requestLine;
        this.headers = headers;
        this.info = info;
    }

    /**
     * TextUtils.isEmpty treats both a blank line and end of stream as the stop signal. A stream
     * that ends before any line therefore yields no request line and the exception below.
     */
    public static HttpRequestParser parse(final InputStream in) throws IOException,RequestParseException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, HttpUtils.charset));
        RequestLine requestLine = null;
        List<HeaderLine> headers = new ArrayList<HeaderLine>();
        String line;
        while (!TextUtils.isEmpty(line = reader.readLine())) {
            line = line.trim();
            if (requestLine == null) {
                // Only the first line is the request line; every later line must be a valid header
                // or the whole parse fails.
                requestLine = RequestLine.parse(line);
            } else {
                headers.add(HeaderLine.parse(line));
            }
        }
        if (requestLine != null) {
            return new HttpRequestParser(requestLine, headers, RequestInfo.parse(requestLine, headers));
        } else {
            throw new RequestParseException(StringDecoder.decode(""));
        }
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + requestLine + StringDecoder.decode("") + headers + StringDecoder.decode("") + info + '}';
    }

    public static final class RequestLine {
        public final String method;
        public final String path;
        public final String version;

        private RequestLine(final String method,final String path,final String version) {
            this.method = method;
            this.path = path;
            this.version = version;
        }

        /**
         * Splits at the first and last space, so the path may itself contain spaces: "GET /a b
         * HTTP/1.1" gives method GET, path "/a b" and version HTTP/1.1. A line with a single space
         * has last equal to first and is rejected.
         */
        public static RequestLine parse(final String line) throws RequestParseException {
            final int firstSpaceIndex = line.indexOf(' ');
            if (firstSpaceIndex == -1) {
                throw new RequestParseException(TextAppendUtil.appendValue("", new StringBuilder(), line));
            }
            final int lastSpaceIndex = line.lastIndexOf(' ');
            if (lastSpaceIndex <= firstSpaceIndex) {
                throw new RequestParseException(TextAppendUtil.appendValue("", new StringBuilder(), line));
            }
            final String method = line.substring(0,firstSpaceIndex).trim();
            final String path = line.substring(firstSpaceIndex + 1,lastSpaceIndex).trim();
            final String version = line.substring(lastSpaceIndex + 1).trim();
            // Catches a blank middle part: "GET  HTTP/1.1" with two spaces gives first 3, last 4
            // and an empty path.
            if (method.length() == 0 || path.length() == 0 || version.length() == 0) {
                throw new RequestParseException(TextAppendUtil.appendValue("", new StringBuilder(), line));
            } else {
                return new RequestLine(method, path, version);
            }
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            StringBuilderUtils.appendNamedValue(builder, method, '\'', "");
            StringBuilderUtils.appendNamedValue(builder, path, '\'', "YprllebUsaDUtok=");
            builder.append(version);
            builder.append('\'');
            builder.append('}');
            return builder.toString();
        }
    }

    /**
     * Settings taken from the query string and from one optional header. name and value are
     * required, items keeps every parameter whose key starts with a given prefix in order, and
     * flag is 0 or 1. start and end default to 0.
     */
    public static final class RequestInfo {
        public final int flag;
        public final String name;
        public final String value;
        public final int start;
        public final int end;
        public final String description;
        public final List<String> items;

        private RequestInfo(final int flag,final String name,final String value,final int start,final int end,final String description,final List<String> items) {
            this.flag = flag;
            this.name = name;
            this.value = value;
            this.start = start;
            this.end = end;
            this.description = description;
            this.items = items;
        }

        /**
         * Only the text after the marker found in the path is parsed as parameters, and a path
         * without the marker is rejected.
         */
        public static RequestInfo parse(final RequestLine requestLine, final List<HeaderLine> headers) throws RequestParseException {
            final int queryIndex = requestLine.path.indexOf(StringDecoder.decode(""));
            if (queryIndex == -1) {
                throw new RequestParseException(StringDecoder.decode("") + requestLine.path);
            }
            final List<String> items = new ArrayList<String>();
            final String query = requestLine.path.substring(queryIndex + 1);
            final String[] parts = query.split(StringDecoder.decode(""));
            String name = null;
            String value = null;
            int flag = 0;
            for (final String part : parts) {
                final String[] parameter = part.split(StringDecoder.decode(""));
                // Parts that do not split into exactly two pieces are skipped. Because split drops
                // trailing empty strings, a key with an empty value is one such part. Repeated
                // name or value keys overwrite earlier ones, while every matching item key
                // appends.
                if (parameter.length == 2) {
                    if (StringDecoder.decode("").equals(parameter[0])) {
                        name = Uri.decode(parameter[1]);
                    } else if (StringDecoder.decode("").equals(parameter[0])) {
                        value = Uri.decode(parameter[1]);
                    } else if (parameter[0].startsWith(StringDecoder.decode(""))) {
                        items.add(Uri.decode(parameter[1]));
                    } else if (StringDecoder.decode("").equals(parameter[0])) {
                        // flag becomes 1 only when the parsed number is 1, and a later parameter
                        // never clears it.
                        if (HttpUtils.parseIntOrZero(parameter[1]) == 1) {
                            flag = 1;
                        }
                    }
                }
            }
            // Both name and value must be present and non-empty after URI decoding.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                throw new RequestParseException(StringDecoder.decode("") + requestLine.path);
            }
            int start = 0;
            int end = 0;
            String description = null;
            // Headers are optional. For each header whose name matches, the value is split at its
            // first separator into a unit and a pair of numbers, and any other unit is an error.
            if (headers != null) {
                for (final HeaderLine header : headers) {
                    if (header != null) {
                        if (StringDecoder.decode("").equalsIgnoreCase(header.name)) {
                            final int valueIndex = header.value.indexOf(StringDecoder.decode(""));
                            if (valueIndex == -1) {
                                throw new RequestParseException(StringDecoder.decode("") + header.value);
                            }
                            final String headerName = header.value.substring(0,valueIndex).trim();
                            if (StringDecoder.decode("").equalsIgnoreCase(headerName)) {
                                String headerValue = header.value.substring(valueIndex + 1);
                                if (headerValue.contains(StringDecoder.decode(""))) {
                                    throw new RequestParseException(StringDecoder.decode("") + header.value);
                                }
                                final int separatorIndex = headerValue.indexOf(StringDecoder.decode(""));
                                if (separatorIndex == -1) {
                                    throw new RequestParseException(StringDecoder.decode("") + header.value);
                                }
                                // Either side may be blank and then stays 0. With start "500" and
                                // a blank end, start is 500 and end is 0, with no order check.
                                // With start "500" and end "100" the check fails. Numbers beyond
                                // int range make parseInt throw and are reported as a parse error.
                                String startString = headerValue.substring(0,separatorIndex).trim();
                                String endString = headerValue.substring(separatorIndex + 1).trim();
                                try {
                                    if (startString.length() > 0) {
                                        start = Integer.parseInt(startString);
                                    }
                                    if (endString.length() > 0) {
                                        end = Integer.parseInt(endString);
                                        if (start > end) {
                                            throw new RequestParseException(StringDecoder.decode("") + header.value);
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    throw new RequestParseException(StringDecoder.decode("") + header.value);
                                }
                                // If several matching headers appear, the last one sets
                                // description, but a blank side in it keeps the earlier header's
                                // number.
                                description = header.value;
                            } else {
                                throw new RequestParseException(StringDecoder.decode("") + header.value);
                            }
                        }
                    }
                }
            }
            // At least one item is required, so a request with a valid name and value but no items
            // is still rejected.
            if (items.isEmpty()) {
                throw new RequestParseException(StringDecoder.decode("") + requestLine.path);
            } else {
                return new RequestInfo(flag, name, value, start, end, description, items);
            }
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            IntAppender.append(builder, flag, "");
            StringBuilderUtils.appendNamedValue(builder, name, '\'', "Yprale2ebw==");
            StringBuilderUtils.appendNamedValue(builder, value, '\'', "");
            IntAppender.append(builder, start, "");
            IntAppender.append(builder, end, "");
            builder.append(items);
            builder.append('}');
            return builder.toString();
        }
    }

    public static final class HeaderLine {
        public final String name;
        public final String value;

        public HeaderLine(final String name,final String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Splits at the first separator only, so the value may contain more separators. Both sides
         * are trimmed, and neither may be empty.
         */
        public static HeaderLine parse(final String line) throws RequestParseException {
            final int headerIndex = line.indexOf(StringDecoder.decode(""));
            if (headerIndex == -1) {
                throw new RequestParseException(TextAppendUtil.appendValue("", new StringBuilder(), line));
            }
            final String name = line.substring(0,headerIndex).trim();
            final String value = line.substring(headerIndex + 1).trim();
            if (name.length() == 0 || value.length() == 0) {
                throw new RequestParseException(TextAppendUtil.appendValue("", new StringBuilder(), line));
            } else {
                return new HeaderLine(name, value);
            }
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            StringBuilderUtils.appendNamedValue(builder, name, '\'', "");
            builder.append(value);
            builder.append('\'');
            builder.append('}');
            return builder.toString();
        }
    }

    /**
     * Checked exception for every malformed request; its message pairs fixed text with the
     * offending line, path or header value.
     */
    public static final class RequestParseException extends Exception {
        public RequestParseException(final String message) {
            super(message);
        }
    }

}
