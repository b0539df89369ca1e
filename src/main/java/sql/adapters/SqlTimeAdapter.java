/*
 * Converts java.sql.Time values to and from 12-hour clock strings for Gson, in the same way as the
 * date adapter. A factory matches only that exact type, one SimpleDateFormat is guarded by
 * synchronized blocks, and JSON null maps to Java null.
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
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads and writes {@link java.sql.Time} values as strings in the "hh:mm:ss a" format.
 */
final class SqlTimeAdapter extends TypeAdapter<Time> {
    /**
     * Only hour, minute, second and the AM/PM marker are written, so milliseconds and any date
     * part are lost; for example, 14:05:09 becomes "02:05:09 PM". The marker text follows the
     * default locale.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");
    static final TypeAdapterFactory FACTORY =
            new TypeAdapterFactory() {
                @Override
                public TypeAdapter create(Gson gson, TypeToken typeToken) {
                    return typeToken.getRawType() == Time.class ? new SqlTimeAdapter() : null;
                }
            };

    private SqlTimeAdapter() {}

    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        writeTime(out, value);
    }

    @Override

    public Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        String s = in.nextString();
        try {
            synchronized (this) {
                Date date = this.format.parse(s);
                // The parsed value keeps only the clock fields; its date part is whatever
                // SimpleDateFormat fills in for absent fields.
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException(
                    "Failed parsing '" + s + "' as SQL Time; at path " + in.getPath(), e);
        }
    }

    public void writeTime(JsonWriter out, Time time) throws IOException {
        if (time == null) {
            out.nullValue();
            return;
        }
        String text;
        synchronized (this) {
            text = this.format.format(time);
        }
        out.value(text);
    }
}
