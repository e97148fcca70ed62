/*
 * Converts Date, java.sql.Date and Timestamp values to and from JSON strings using a list of date
 * formats built once in the constructor. Writing always uses the first format, which is US-locale.
 * Reading tries each format in list order, falls back to an ISO parser, and then converts the
 * result to the configured date class. The shared list is locked for every use because DateFormat
 * instances are not thread-safe.
 */
package com.bykv.vk.openvk.preload.adapter;

import com.bykv.vk.openvk.preload.adapter.internal.DateFormatProvider;
import com.bykv.vk.openvk.preload.adapter.internal.RuntimeVersion;
import com.bykv.vk.openvk.preload.adapter.internal.date.iso.IsoDateParser;
import com.bykv.vk.openvk.preload.adapter.stream.JsonReader2;
import com.bykv.vk.openvk.preload.adapter.stream.JsonToken2;
import com.bykv.vk.openvk.preload.adapter.stream.JsonWriter2;

import app.measurement.StringDecoder;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class DateTypeAdapter extends TypeAdapter {
    private final Class<? extends Date> dateType;
    /**
     * Order matters: index 0, the US-locale format, is the only one used by write and toString.
     */
    private final List<DateFormat> formats = new ArrayList<>();

    public DateTypeAdapter(Class<? extends Date> dateType, String datePattern) {
        this.dateType = checkDateType(dateType);
        this.formats.add(new SimpleDateFormat(datePattern, Locale.US));
        // A default-locale format is added only when the default differs from US, which avoids
        // duplicating the first entry.
        if (!Locale.getDefault().equals(Locale.US)) {
            this.formats.add(new SimpleDateFormat(datePattern));
        }

    }

    public DateTypeAdapter(Class<? extends Date> dateType, int dateStyle, int timeStyle) {
        this.dateType = checkDateType(dateType);
        this.formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US));
        if (!Locale.getDefault().equals(Locale.US)) {
            this.formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
        }
        // The style-based constructor can add one more format from DateFormatProvider, when
        // RuntimeVersion.isModern returns true.
        if (RuntimeVersion.isModern()) {
            this.formats.add(DateFormatProvider.getDateTimeFormat(dateStyle, timeStyle));
        }

    }

    private static Class<? extends Date> checkDateType(Class<? extends Date> dateType) {
        // Only these three exact classes pass. Any subclass or other Date type is rejected with an
        // IllegalArgumentException at construction time.
        if (dateType != Date.class && dateType != java.sql.Date.class && dateType != Timestamp.class) {
            throw new IllegalArgumentException(StringDecoder.decodeString("") + Date.class + StringDecoder.decodeString("") + Timestamp.class + StringDecoder.decodeString("") + java.sql.Date.class + StringDecoder.decodeString("") + dateType);
        } else {
            return dateType;
        }
    }

    @Override
    public final void write(JsonWriter2 out, Object value) throws IOException {
        Date date = (Date) value;
        // Null is written as a JSON null and is not formatted.
        if (date == null) {
            out.writeNull();
        } else {
            synchronized (formats) {
                out.writeString(formats.get(0).format(date));
            }
        }
    }

    @Override
    public final Object read(JsonReader2 in) throws IOException {
        // A JSON null is consumed and returned as null; any other token is read as a string.
        if (in.peek() == JsonToken2.NULL) {
            in.nextNull();
            return null;
        } else {
            Date date = parseDate(in.nextString());
            // parseDate returns a java.util.Date, which is rewrapped by its millisecond time for
            // the two SQL types. The AssertionError branch cannot be reached because checkDateType
            // admits no other class.
            if (dateType == Date.class) {
                return date;
            } else if (dateType == Timestamp.class) {
                return new Timestamp(date.getTime());
            } else if (dateType == java.sql.Date.class) {
                return new java.sql.Date(date.getTime());
            } else {
                throw new AssertionError();
            }
        }
    }

    @Override
    public final String toString() {
        DateFormat defaultFormat = (DateFormat) formats.get(0);
        if (defaultFormat instanceof SimpleDateFormat) {
            // Describes the adapter by the first format's pattern, or by its class name when that
            // format is not a SimpleDateFormat.
            return StringDecoder.decodeString("") + ((SimpleDateFormat) defaultFormat).toPattern() + ')';
        } else {
            return StringDecoder.decodeString("") + defaultFormat.getClass().getSimpleName() + ')';
        }
    }

    private Date parseDate(String s) {
        synchronized (formats) {
            Iterator<DateFormat> iterator = formats.iterator();

            // Returns the first format that parses the string. Once all have failed, the ISO
            // parser reads the string from position 0, and its failure becomes a SyntaxException
            // carrying the input.
            while (true) {
                if (!iterator.hasNext()) {
                    try {
                        return IsoDateParser.parse(s, new ParsePosition(0));
                    } catch (ParseException e) {
                        throw new SyntaxException(s, e);
                    }
                }

                DateFormat format = iterator.next();

                try {
                    return format.parse(s);
                } catch (ParseException ignored) {
                    // try the next format
                }
            }
        }
    }
}
