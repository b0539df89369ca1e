/*
 * Stores saved places in the FavoritePlace table and tracks which one is selected. New entries
 * come from a local Place or a geocoding Resource: add rejects a name already stored, builds a
 * FavoritePlace through from, and hands it to insert. Selection changes go through update, which
 * reads the current favorite with getFavorite and rewrites both rows in a transaction, and delete
 * leaves the selected row in place.
 */
package rs.fensano.devridaimfree.db.dao;

import app.database.DatabaseManager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.NumberRounder;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import rs.fensano.devridaimfree.db.entity.FavoritePlaceEntity;
import rs.fensano.devridaimfree.db.exception.DbEntryExistException;
import rs.fensano.devridaimfree.db.model.FavoritePlace;
import rs.fensano.devridaimfree.db.model.Place;
import rs.fensano.devridaimfree.model.geocoding.Resource;

/**
 * Keeps one place marked selected. insert of a selected place clears the flag on all other rows
 * first, and update moves the flag from the current favorite to the given place.
 */
public class FavoritePlaceDao extends BaseDao<FavoritePlace> implements FavoritePlaceEntity {
    /**
     * Log tag for errors raised in this class's own transactions.
     */
    private final String TAG = FavoritePlaceDao.class.getSimpleName();

    @Override
    protected List<FavoritePlace> convert(Cursor cursor) {
        List<FavoritePlace> places = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                FavoritePlace place = new FavoritePlace();

                place.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                place.setName(cursor.getString(cursor.getColumnIndex("name")));
                // Lat and Lng are read as doubles; on write they were passed through NumberRounder
                // in getContentValues.
                place.setLat(cursor.getDouble(cursor.getColumnIndex("Lat")));
                place.setLng(cursor.getDouble(cursor.getColumnIndex("Lng")));
                place.setSource(cursor.getInt(cursor.getColumnIndex("source")));
                place.setMethod(cursor.getInt(cursor.getColumnIndex("method")));
                place.setAsrJuristic(cursor.getInt(cursor.getColumnIndex("school")));
                place.setHighLatMethod(cursor.getInt(cursor.getColumnIndex("correction")));
                // Only a stored 0 reads as unselected.
                place.setSelected(cursor.getInt(cursor.getColumnIndex("selected")) != 0);
                place.setLocalPlaceId(cursor.getInt(cursor.getColumnIndex("localPlaceId")));

                places.add(place);
            } while (cursor.moveToNext());
        }
        return places;
    }

    // Moves the selection from the current favorite to the given place in one transaction.
    public int update(FavoritePlace model) {
        SQLiteDatabase db = DatabaseManager.acquire();

        try {
            db.beginTransaction();

            // getFavorite gives the selected row, or the first row when none is flagged; its flag
            // is cleared before the model's is set, so if both are the same row it ends up
            // selected.
            FavoritePlace newDefault = getFavorite();
            newDefault.setSelected(false);
            db.update(getTableName(), getContentValues(newDefault), "_id = ? ", new String[]{"" + newDefault.getId()});

            model.setSelected(true);
            db.update(getTableName(), getContentValues(model), "_id = ? ", new String[]{"" + model.getId()});
            db.setTransactionSuccessful();

        }
        catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
            // The transaction was not marked successful, so endTransaction in finally undoes both
            // updates and -1 is returned.
            return -1;
        }
        finally {
            db.endTransaction();
            DatabaseManager.release();
        }

        // Returns 2 after both updates, whatever number of rows they changed.
        return 2;
    }

    public long add(Place model) throws DbEntryExistException {
        // Duplicates are found by exact name through exist, and the exception is thrown before any
        // write.
        if (exist(model.getName())) {
            throw new DbEntryExistException(model.getName());
        }

        FavoritePlace place = from(model);
        // The id is set to null before insert, so _id is written as null.
        place.setId(null);

        return insert(place);
    }

    public long add(Resource model) throws DbEntryExistException {
        // For a geocoding result the locality becomes the stored name, so the duplicate check uses
        // it too.
        if (exist(model.getAddress().getLocality())) {
            throw new DbEntryExistException(model.getAddress().getLocality());
        }

        FavoritePlace place = from(model);
        place.setId(null);

        return insert(place);
    }

    public int delete(FavoritePlace model) {
        // The id matches only together with selected = 0, so deleting the selected place removes
        // nothing and returns 0.
        return super.delete(model, "_id = ? AND selected = ? ", new String[] { model.getId() + "", 0 + "" });
    }

    // A selected place takes the selection from all other rows; an unselected one leaves it.
    @Override
    public long insert(FavoritePlace model) {
        ContentValues cv;

        SQLiteDatabase db = DatabaseManager.acquire();
        long id = 0;

        try {
            cv = new ContentValues();
            cv.put("selected", 0);

            db.beginTransaction();
            if (model.isSelected()) {
                db.update(getTableName(), cv, null, null);
            }
            // If anything throws, setTransactionSuccessful is skipped, endTransaction rolls back
            // the flag clearing as well, and 0 is returned.
            id = db.insertWithOnConflict(getTableName(), null, getContentValues(model), SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        }
        catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
        finally {
            db.endTransaction();
            DatabaseManager.release();
        }

        return id;
    }

    public boolean exist(String place) {
        // Exact-match lookup on name; true when at least one row has it.
        return get("name", " = ? ", new String[] { place }).size() > 0;
    }

    /**
     * Loads the whole table and returns the first selected row, else the first row, else null when
     * the table is empty.
     */
    public FavoritePlace getFavorite() {
        List<FavoritePlace> favoritePlaces = get();

        for (FavoritePlace fp : favoritePlaces) {
            if (fp.isSelected()) {
                return fp;
            }
        }

        return favoritePlaces.size() > 0 ? favoritePlaces.get(0) : null;
    }

    @Override
    protected String[] getSelectionColumns() {
        return ALL_COLUMNS;
    }

    @Override
    protected String getTableName() {
        return "FavoritePlace";
    }

    @Override
    protected ContentValues getContentValues(FavoritePlace model) {
        ContentValues cv = new ContentValues();
        cv.put("_id", model.getId());
        cv.put("name", model.getName());
        // Coordinates go through NumberRounder.roundTo with 4 before storing, so stored values can
        // differ from the model's.
        cv.put("Lat", NumberRounder.roundTo(model.getLat(), 4));
        cv.put("Lng", NumberRounder.roundTo(model.getLng(), 4));
        cv.put("source", model.getSource());
        cv.put("method", model.getMethod());
        cv.put("school", model.getAsrJuristic());
        cv.put("correction", model.getHighLatMethod());
        cv.put("selected", model.isSelected() ? 1 : 0);
        cv.put("localPlaceId", model.getLocalPlaceId());

        return cv;
    }

    public FavoritePlace from(Resource resource) {
        // Local places matching the locality decide the source: any match gives source 0 and
        // method 0, no match gives source 1 and method 4.
        List<rs.fensano.devridaimfree.db.model.Place> places = new PlaceDao().getLocalPlace(resource.getAddress().getLocality());

        FavoritePlace favoritePlace = new FavoritePlace();

        favoritePlace.setName(resource.getAddress().getLocality());
        // Coordinate 0 is taken as latitude and coordinate 1 as longitude.
        favoritePlace.setLat(resource.getPoint().getCoordinates().get(0));
        favoritePlace.setLng(resource.getPoint().getCoordinates().get(1));
        favoritePlace.setSource(places.size() > 0 ? 0 : 1);
        favoritePlace.setMethod(favoritePlace.getSource() == 0 ? 0 : 4);
        favoritePlace.setAsrJuristic(1);
        favoritePlace.setHighLatMethod(0);
        // The new place is selected only when getFavorite finds nothing, that is when the table is
        // empty.
        favoritePlace.setSelected(getFavorite() == null);
        // The first local match supplies localPlaceId; with no match it stays null.
        favoritePlace.setLocalPlaceId(places.size() > 0 && places.get(0) != null ? places.get(0).getId() : null);

        return favoritePlace;
    }

    public FavoritePlace from(rs.fensano.devridaimfree.db.model.Place model) {
        FavoritePlace place = new FavoritePlace();

        place.setName(model.getName());
        place.setAsrJuristic(0);
        place.setMethod(0);
        place.setSource(0);
        // A place added from the local list is marked selected every time, so insert clears the
        // flag on all other rows.
        place.setSelected(true);
        place.setHighLatMethod(0);
        place.setLocalPlaceId(model.getId());

        return place;
    }
}
