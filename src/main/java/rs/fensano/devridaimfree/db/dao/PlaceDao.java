/*
 * Reads places from the Places table and resolves each row's state through SupportedStateDao.
 * getLocalPlace searches the three name columns for FavoritePlaceDao in this package, and
 * getByStateId lists one state's places sorted by name. Writes store the state by its id.
 */
package rs.fensano.devridaimfree.db.dao;

import app.database.DatabaseManager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import rs.fensano.devridaimfree.db.entity.PlaceEntity;
import rs.fensano.devridaimfree.db.model.Place;

public class PlaceDao extends BaseDao<Place> implements PlaceEntity {
    /**
     * One SupportedStateDao per PlaceDao; convert asks it for a state on every row, so a list of n
     * places costs n state lookups.
     */
    private final SupportedStateDao supportedStateDao = new SupportedStateDao();

    @Override
    protected List<Place> convert(Cursor cursor) {
        List<Place> places = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Place p = new Place();
                // The state is fetched by stateId with a separate query, and get(int) gives null
                // when no such state exists.
                p.setState(supportedStateDao.get(cursor.getInt(cursor.getColumnIndex("stateId"))));
                p.setTimeDiffId(cursor.getInt(cursor.getColumnIndex("timeDiffId")));
                p.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                p.setName(cursor.getString(cursor.getColumnIndex("name")));
                p.setLatinName(cursor.getString(cursor.getColumnIndex("placeLatin")));
                p.setCyrillicName(cursor.getString(cursor.getColumnIndex("placeCyrillic")));

                places.add(p);
            } while (cursor.moveToNext());
        }
        return places;
    }

    List<Place> getLocalPlace(String searched) {
        List<Place> result = null;

        Cursor cursor = null;

        try {
            try {
                SQLiteDatabase db = DatabaseManager.acquire();

                if (searched == null) {
                    // A null search becomes ".", used as the pattern instead of null.
                    searched = ".";
                }

                // The search string is the LIKE pattern for all three columns with no wildcards
                // added, so a plain name matches whole values only; SQLite's LIKE ignores ASCII
                // case by default.
                String q = "select * from Places where Places.name like ? or Places.placeCyrillic like ? or Places.placeLatin like ?";

                cursor = db.rawQuery(q, new String[]{searched, searched, searched});

                result = convert(cursor);

                cursor.close();

            } catch (Exception e) {
                Logger.logError(PlaceDao.class.getName(), e.getMessage());
            }
        } finally {
            DatabaseManager.release();
        }

        // Unlike the base get methods, an exception here leaves the result null.
        return result;
    }

    @Override
    protected String[] getSelectionColumns() {
        return ALL_COLUMNS;
    }

    @Override
    protected String getTableName() {
        return "Places";
    }

    @Override
    protected ContentValues getContentValues(Place model) {
        ContentValues cv = new ContentValues();
        cv.put("_id", model.getId());
        cv.put("name", model.getName());
        cv.put("placeCyrillic", model.getCyrillicName());
        cv.put("placeLatin", model.getLatinName());
        // The place's state must be set, since its id is read here.
        cv.put("stateId", model.getState().getId());
        cv.put("timeDiffId", model.getTimeDiffId());

        return cv;
    }

    public List<Place> getByStateId(int stateId) {
        // Rows with the given stateId, ordered by the name column.
        return get("stateId", " = ? ", new String[]{stateId + ""}, null, null, "name");
    }
}
