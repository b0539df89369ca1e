/*
 * Maps SupportedState objects to and from the id, name, description and picture columns of the
 * SupportedState table, supplying the conversion, column list, table name and content values that
 * BaseDao works with.
 */
package rs.fensano.devridaimfree.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import app.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rs.fensano.devridaimfree.db.entity.SupportedStateEntity;
import rs.fensano.devridaimfree.db.model.SupportedState;

public class SupportedStateDao extends BaseDao<SupportedState> implements SupportedStateEntity {
	private static final String TAG = "SupportedStateDao";

	@Override
	protected List<SupportedState> convert(Cursor c) {
		List<SupportedState> retVal = new ArrayList<>();
		SupportedState d;

		if (c.moveToFirst()) {
			do {
				d = new SupportedState();
				// Uses the cursor's own exact-case getColumnIndex, unlike PrayerTimeDao's
				// case-insensitive lookup.
				d.setId(c.getInt(c.getColumnIndex(COL_ID)));
				d.setName(c.getString(c.getColumnIndex(COL_NAME)));
				d.setDescription(c.getString(c.getColumnIndex(COL_DESCRIPTION)));
				d.setPicture(c.getString(c.getColumnIndex(COL_PICTURE)));
				
				retVal.add(d);
			} while (c.moveToNext());
		}
		
		// Logs the whole decoded list at debug level after every read.
		Logger.logDebug(TAG, Arrays.toString(retVal.toArray()));
		
		return retVal;
	}

	@Override
	protected String[] getSelectionColumns() {
		return SupportedStateEntity.ALL_COLUMNS;
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected ContentValues getContentValues(SupportedState s) {
		ContentValues cv = new ContentValues();

		// COL_NAME resolves to BaseEntity's "name", since SupportedStateEntity does not redeclare
		// it.
		cv.put(COL_ID, s.getId());
		cv.put(COL_NAME, s.getName());
		cv.put(COL_DESCRIPTION, s.getDescription());
		cv.put(COL_PICTURE, s.getPicture());
		
		return cv;
	}

}
