/*
 * Converts java.sql.Date values to and from JSON strings for Gson, with a factory that hands out
 * an adapter only for that exact type. One shared SimpleDateFormat handles both directions under a
 * lock on the adapter, and JSON null maps to Java null both ways.
 */
package sql.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Reads and writes {@link java.sql.Date} values as strings in the "MMM d, yyyy" format.
 */
final class SqlDateAdapter extends TypeAdapter<Date> {
    /**
     * SimpleDateFormat is not thread-safe, hence the synchronized blocks. It uses the default
     * locale, so month abbreviations written under one locale may fail to parse under another.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public TypeAdapter create(Gson gson, TypeToken typeToken) {
            // Returning null lets Gson try its other factories for any other type, including
            // java.util.Date.
            return typeToken.getRawType() == Date.class ? new SqlDateAdapter() : null;
        }
    };

    private SqlDateAdapter() {}

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        writeDate(out, value);
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        String s = in.nextString();
        try {
            synchronized (this) {
                java.util.Date date = format.parse(s);
                return new Date(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPath(), e);
        }
    }

    public void writeDate(JsonWriter out, Date time) throws IOException {
        if (time == null) {
            out.nullValue();
            return;
        }
        String text;
        synchronized (this) {
            text = format.format(time);
        }
        out.value(text);
    }
}
