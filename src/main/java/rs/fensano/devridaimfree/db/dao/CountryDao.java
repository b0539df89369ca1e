/*
 * Maps rows of the Country table to Country objects and back for BaseDao, using the _id, name and
 * picture columns.
 */
package rs.fensano.devridaimfree.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import rs.fensano.devridaimfree.db.entity.CountryEntity;
import rs.fensano.devridaimfree.db.model.Country;

public class CountryDao extends BaseDao<Country> implements CountryEntity{
    @Override
    protected List<Country> convert(Cursor cursor) {
        List<Country> countries = new ArrayList<>();
        // getColumnIndexOrThrow throws when a column is missing; in the base get methods that is
        // caught and logged, and an empty list comes back.
        if (cursor.moveToFirst()) {
            do {
                Country c = new Country();
                c.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                c.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                c.setPicture(cursor.getString(cursor.getColumnIndexOrThrow("picture")));

                countries.add(c);
            } while (cursor.moveToNext());
        }
        return countries;
    }

    @Override
    protected String[] getSelectionColumns() {
        return CountryEntity.ALL_COLUMNS;
    }

    @Override
    protected String getTableName() {
        return "Country";
    }

    @Override
    protected ContentValues getContentValues(Country model) {
        ContentValues cv = new ContentValues();
        // _id is included, so base insert and update write the model's own id.
        cv.put("_id", model.getId());
        cv.put("name", model.getName());
        cv.put("picture", model.getPicture());

        return cv;
    }
}
