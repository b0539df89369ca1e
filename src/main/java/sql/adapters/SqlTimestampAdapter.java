/*
 * Lets Gson handle java.sql.Timestamp by reusing whatever adapter the Gson instance has for
 * java.util.Date, so timestamps follow the same date settings as plain dates.
 */
package sql.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

// Delegates to the Gson adapter for java.util.Date and converts the result to a Timestamp.
class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
    private final TypeAdapter<Date> dateAdapter;
    static final TypeAdapterFactory FACTORY =
            new TypeAdapterFactory() {
                @Override
                public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                    // Matches the exact raw type only, and looks up the Date adapter from the same
                    // Gson instance at creation time.
                    if (type.getRawType() == Timestamp.class) {
                        TypeAdapter<Date> dateTypeAdapter = gson.getAdapter(Date.class);
                        return (TypeAdapter<T>) new SqlTimestampAdapter(dateTypeAdapter);
                    }
                    return null;
                }
            };

    private SqlTimestampAdapter(TypeAdapter<Date> dateAdapter1) {
        this.dateAdapter = dateAdapter1;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        writeTimestamp(out, value);
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        Date date = (Date) this.dateAdapter.read(in);
        // Only the milliseconds from getTime reach the new Timestamp, so sub-millisecond precision
        // is not carried through; a null from the delegate stays null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    public void writeTimestamp(JsonWriter out, Timestamp timestamp) throws IOException {
        // A Timestamp is a java.util.Date, so the delegate writes it directly as a Date.
        this.dateAdapter.write(out, timestamp);
    }
}
