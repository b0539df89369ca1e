/*
 * Detects at class load whether the java.sql types exist. Only if they do does it publish Gson
 * date-type helpers and type adapter factories for java.sql.Date, java.sql.Time and
 * java.sql.Timestamp; otherwise every published field is null, so callers check SQL_AVAILABLE
 * before use.
 */
package sql.adapters;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypeAdapters {

    public static final boolean SQL_AVAILABLE;

    public static DefaultDateTypeAdapter.DateType DATE_TYPE;
    public static DefaultDateTypeAdapter.DateType TIMESTAMP_TYPE;

    static {
        boolean sqlPresent;
        try {
            Class.forName("java.sql.Date"); 
            sqlPresent = true;
        } catch (ClassNotFoundException ignored) {
            sqlPresent = false;
        }

        SQL_AVAILABLE = sqlPresent;

        if (sqlPresent) {
            // These DateType subclasses turn a parsed java.util.Date into the SQL type by way of
            // its milliseconds.
            DATE_TYPE = new DefaultDateTypeAdapter.DateType<Date>(Date.class) {
                @Override
                protected Date deserialize(java.util.Date date) {
                    return new Date(date.getTime());
                }
            };
            TIMESTAMP_TYPE = new DefaultDateTypeAdapter.DateType<Timestamp>(Timestamp.class) {
                @Override
                protected Timestamp deserialize(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };
            DATE_ADAPTER_FACTORY = SqlDateAdapter.FACTORY;
            TIME_ADAPTER_FACTORY = SqlTimeAdapter.FACTORY;
            TIMESTAMP_ADAPTER_FACTORY = SqlTimestampAdapter.FACTORY;
        }  else {
            DATE_TYPE = null;
            TIMESTAMP_TYPE = null;
            DATE_ADAPTER_FACTORY = null;
            TIME_ADAPTER_FACTORY = null;
            TIMESTAMP_ADAPTER_FACTORY = null;
        }
    }

    /**
     * Declared without initializers after the static block, so they keep the values the block
     * assigned; adding "= null" here would run after the block and clear them.
     */
    public static TypeAdapterFactory DATE_ADAPTER_FACTORY;
    public static TypeAdapterFactory TIME_ADAPTER_FACTORY;
    public static TypeAdapterFactory TIMESTAMP_ADAPTER_FACTORY;

}
