package com.google.gson.internal.bind;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Converts java.sql.Time to and from a 12-hour clock string; a null value is read and written as
 * JSON null.
 */
public final class TimeTypeAdapter extends com.google.gson.aa {
    public static final com.google.gson.ac a = new x();
    /**
     * The pattern uses a 12-hour clock with an AM/PM marker, so 13:05:09 is written as "01:05:09
     * PM".
     */
    private final DateFormat b = new SimpleDateFormat("hh:mm:ss a");

    /**
     * Synchronized because the shared SimpleDateFormat is not thread-safe.
     */
    public synchronized Time a(a reader) {
        Time time;
        if (reader.f() == JsonToken.NULL) {
            reader.j();
            time = null;
        } else {
            try {
                time = new Time(this.b.parse(reader.h()).getTime());
            } catch (ParseException e) {
                // A string that does not match the pattern becomes a JsonSyntaxException.
                throw new JsonSyntaxException(e);
            }
        }
        return time;
    }

    @Override
    public void a(com.google.gson.stream.c writer, Object value) throws IOException {
        a(writer, (Time) value);
    }

    /**
     * Synchronized for the same shared formatter used when reading.
     */
    public synchronized void a(com.google.gson.stream.c writer, Time time) throws IOException {
        writer.b(time == null ? null : this.b.format(time));
    }

    @Override
    public Object b(a reader) {
        return a(reader);
    }
}
