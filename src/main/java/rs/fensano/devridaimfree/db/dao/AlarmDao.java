/*
 * Maps rows of the Alarm table to Alarm objects and back through the BaseDao template: convert
 * turns a query cursor into a list, getContentValues builds the row to write, and the update
 * overloads key on each alarm's _id. Flags are stored as 0/1 integers, and updateSilentMode writes
 * the necujno flag to every row at once.
 */
package rs.fensano.devridaimfree.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import rs.fensano.devridaimfree.db.entity.AlarmEntity;
import rs.fensano.devridaimfree.db.model.Alarm;

public class AlarmDao extends BaseDao<Alarm> implements AlarmEntity {
    @Override
    protected List<Alarm> convert(Cursor cursor) {
        List<Alarm> alarms = new ArrayList<>();
        // An empty cursor skips the loop and yields an empty list; columns are found by name, so
        // their order in the selected columns does not matter.
        if (cursor.moveToFirst()) {
            do {
                Alarm alarm = new Alarm();
                alarm.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                alarm.setName(cursor.getString(cursor.getColumnIndex("ime")));
                // Any nonzero stored value reads as true, e.g. 2 becomes true just like 1.
                alarm.setReminder(cursor.getInt(cursor.getColumnIndex("podsetnik")) != 0);
                alarm.setSilent(cursor.getInt(cursor.getColumnIndex("necujno")) != 0);
                alarm.setAthan(cursor.getInt(cursor.getColumnIndex("ezan")) != 0);

                alarm.setMinutesReminder(cursor.getInt(cursor.getColumnIndex("podsetnikMinuta")));
                alarm.setMinutesSilent(cursor.getInt(cursor.getColumnIndex("necujnoMinuta")));
                alarm.setMinutesAthan(cursor.getInt(cursor.getColumnIndex("ezanMinuta")));

                alarms.add(alarm);
            } while (cursor.moveToNext());
        }
        return alarms;
    }

    @Override
    protected String[] getSelectionColumns() {
        return ALL_COLUMNS;
    }

    @Override
    protected String getTableName() {
        return "Alarm";
    }

    /**
     * Updates the row whose _id equals the alarm's id; returns the base count, which is 0 when no
     * row matches or the write throws.
     */
    public int update(Alarm model) {
        return super.update(model, model.getId());
    }

    /**
     * No where clause reaches the base update, so every alarm row gets the same necujno value.
     */
    public void updateSilentMode(boolean isSilentModeOn) {
        ContentValues cv = new ContentValues();
        cv.put("necujno", isSilentModeOn ? 1 : 0);

        update(getTableName(), cv);
    }

    @Override
    protected ContentValues getContentValues(Alarm model) {
        ContentValues cv = new ContentValues();
        cv.put("_id", model.getId());
        cv.put("ime", model.getName());
        cv.put("podsetnik", model.isReminder() ? 1 : 0);
        cv.put("necujno", model.isSilent() ? 1 : 0);
        cv.put("ezan", model.isAthan() ? 1 : 0);
        cv.put("podsetnikMinuta", model.getMinutesReminder());
        cv.put("necujnoMinuta", model.getMinutesSilent());
        cv.put("ezanMinuta", model.getMinutesAthan());
        return cv;
    }

    /**
     * Sums the per-alarm counts, e.g. three alarms of which two exist give 2; each runs as its own
     * database call, so earlier updates stay if a later one fails.
     */
    public int update(List<Alarm> alarms) {
        int updateCount = 0;

        for (Alarm a : alarms) {
            updateCount += update(a);
        }

        return updateCount;
    }
}
