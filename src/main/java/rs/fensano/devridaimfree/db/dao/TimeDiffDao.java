/*
 * Keeps three integer offsets (morning, noon, evening) for each city and month in the TimeDiff
 * table. get returns one month's row or a blank TimeDiff. getAll always returns twelve entries,
 * falling back to zeros when the stored set is incomplete. insert replaces all rows of one city
 * inside a single transaction.
 */
package rs.fensano.devridaimfree.db.dao;

import app.database.DatabaseManager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import rs.fensano.devridaimfree.db.entity.TimeDiffEntity;
import rs.fensano.devridaimfree.db.model.TimeDiff;

public class TimeDiffDao extends BaseDao<TimeDiff> implements TimeDiffEntity {

	@Override
	protected List<TimeDiff> convert(Cursor c) {
		List<TimeDiff> retVal = new ArrayList<TimeDiff>();
		TimeDiff d;

		if (c.moveToFirst())
		{
			do 
			{
				d = new TimeDiff();
				d.setCityId(c.getInt(c.getColumnIndex(COL_CITY_ID)));
				d.setMonth(c.getInt(c.getColumnIndex(COL_MONTH)));
				d.setMorning(c.getInt(c.getColumnIndex(COL_MORNING)));
				d.setNoon(c.getInt(c.getColumnIndex(COL_NOON)));
				d.setEvening(c.getInt(c.getColumnIndex(COL_EVENING)));

				retVal.add(d);

			} while (c.moveToNext());
			c.close();
		}
		
		
		return retVal;
	}
	
	
	public TimeDiff get(Integer cityId, int month) {
		// Starts as a blank TimeDiff, so a missing city and month give a non-null object rather
		// than null.
		TimeDiff rez = new TimeDiff();
		// Both values are passed as strings: cityId 5 and month 3 give {"5","3"}, while a null
		// cityId becomes the text "null".
		List<TimeDiff> entities = super.get(COL_CITY_ID + " = ? and " + COL_MONTH + " = ? ",
				 "", new String[] {cityId + "", month + ""});

		if (entities.size() > 0) {
			rez = entities.get(0);
		}
		
		return rez;
	}

	public List<TimeDiff> getAll(Integer cityId) {
		List<TimeDiff> rez = get(
						 COL_CITY_ID, " = ? ", 
						 new String[] {cityId + ""},
						 null, null, 
						 COL_MONTH
				 );
		
		// Any count other than 12, for example 11 stored months, discards what was found and
		// returns months 1 through 12, each with all three offsets at 0.
		if (rez == null || rez.size() != 12) {
			rez = new ArrayList<>();
			
			for (int month = 1; month < 13; month++) {
				TimeDiff t = new TimeDiff();
				t.setMonth(month);
				t.setCityId(cityId);
				t.setMorning(0);
				t.setNoon(0);
				t.setEvening(0);
				
				rez.add(t);
			}
		}
		
		return rez;
	}

	@Override
	protected String[] getSelectionColumns() {
		return TimeDiffEntity.ALL_COLUMNS;
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected ContentValues getContentValues(TimeDiff td) {
		ContentValues cv = new ContentValues();

		cv.put(COL_CITY_ID, td.getCityId());
		cv.put(COL_MONTH, td.getMonth());
		cv.put(COL_MORNING, td.getMorning());
		cv.put(COL_NOON, td.getNoon());
		cv.put(COL_EVENING, td.getEvening());
		
		return cv;
	}
	
	@Override
	public int insert(List<TimeDiff> entities) {
		// Null or empty input writes nothing and returns 0.
		if (entities == null || entities.size() == 0) return 0;
		
		int rez = 0;

		SQLiteDatabase db = DatabaseManager.acquire();
		
		try {
			db.beginTransaction();
			
			// Only the first entity's city is cleared, so the list is expected to hold one city;
			// rows for other cities are added without their old rows being removed.
			db.delete(TABLE_NAME, COL_CITY_ID + " = ? ", 
					new String[] {entities.get(0).getCityId() + ""});
			
			// insert novi
			for (TimeDiff e : entities) {
				// insertOrThrow makes a failed row throw into the catch, which ends the
				// transaction without success and so undoes the delete as well.
				db.insertOrThrow(getTableName(), null, getContentValues(e));
				rez++;
			}

			db.setTransactionSuccessful();
			db.endTransaction();
		}
		catch (Exception ef) {
			db.endTransaction();
			// Rolled back: none of the rows is in.
			rez = 0;
		}
		finally {
			// Release pairs with acquire on every path, whether the transaction succeeds or fails.
			DatabaseManager.release();
		}

		return rez;
	}

}
