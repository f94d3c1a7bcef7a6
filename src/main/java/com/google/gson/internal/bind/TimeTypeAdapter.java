/*
 * Converts java.sql.Time values to and from JSON strings in the 12-hour "hh:mm:ss a" pattern. Each
 * adapter owns one SimpleDateFormat, and JSON null maps to a null Time in both directions.
 */
package com.google.gson.internal.bind;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class TimeTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new x();
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    /**
     * SimpleDateFormat is not thread-safe, so read and the typed write lock on the adapter. A
     * string such as "03:15:00 PM" parses to 15:15:00. Text that doesn't match the pattern
     * surfaces as a JsonSyntaxException.
     */
    public synchronized Time read(JsonReader reader) throws IOException {
        Time time;
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            time = null;
        } else {
            try {
                time = new Time(this.format.parse(reader.nextString()).getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException(e);
            }
        }
        return time;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        write(writer, (Time) value);
    }

    public synchronized void write(JsonWriter writer, Time time) throws IOException {
        writer.value(time == null ? null : this.format.format(time));
    }
}
