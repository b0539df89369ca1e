/*
 * Reads and writes prayer-time rows for a place, choosing the table from the place's state.
 * Factory.getDao switches on the state id and returns one of three nested subclasses. They differ
 * only in the TABLE_NAME each inherits from its PrayerTimeEntity sub-interface, so all other logic
 * is shared here. convert maps each cursor row to a PrayerTime whose Time values are built from
 * the stored strings, and getContentValues writes the same seven columns back as strings.
 */
package rs.fensano.devridaimfree.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import rs.fensano.devridaimfree.db.entity.PrayerTimeEntity;
import rs.fensano.devridaimfree.db.model.Place;
import rs.fensano.devridaimfree.db.model.PrayerTime;
import rs.fensano.devridaimfree.db.model.Time;

import java.util.Arrays;

public abstract class PrayerTimeDao extends BaseDao<PrayerTime> implements PrayerTimeEntity {
	/**
	 * Place given at construction; protected so the nested subclasses can reach it.
	 */
	protected Place place;
	
	public static class Factory {
		public static PrayerTimeDao getDao(Place p) {
			PrayerTimeDao rez;
			// Any state id other than 219 or 131 falls to the default SandzakPrayerTimeDao; p must
			// be non-null or this throws NullPointerException.
			switch (p.getState().getId()) {
			case 219: // Svedska
				rez = new SvedskaPrayerTimeDao(p);
				break;
			case 131: // Makedonija
				rez = new MakedonijaPrayerTimeDao(p);
				break;
			default:
				rez = new SandzakPrayerTimeDao(p);
				break;
			}
			return rez;
		}
	}

	public PrayerTimeDao(Place place) {
		super();

		this.place = place;
	}
	
    // Case-insensitive column lookup; -1 when the column is not found
    private static int getColumnIndex(Cursor cursor, String column)
    {
    	int index = -1;
    	// Any exception is swallowed and the method reports -1; for example, a null column name
    	// throws on toLowerCase.
    	try
    	{
	    	// Both sides are lowercased with Locale.US, so a stored column "zora" still matches
	    	// COL_ZORA "Zora", and the result does not change with the device locale.
	    	List<String> names = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
	    	for (int i=0; i<names.size(); i++)
	    		if (Objects.equals(column.toLowerCase(Locale.US), names.get(i).toLowerCase(Locale.US))) {
	    			index = i;
	    			break;
	    		}
	    			
    	}
    	catch (Exception e)
    	{
    		
    	}
    	
    	return index;
    }	

	@Override
	protected List<PrayerTime> convert(Cursor c) {
		List<PrayerTime> retVal = new ArrayList<PrayerTime>();
		PrayerTime d;

		// moveToFirst is false for an empty cursor, so no rows give an empty list, never null;
		// this method does not close the cursor.
		if (c.moveToFirst()) {
			do {
				d = new PrayerTime();
				// Each index is looked up by name on every row, so the order of ALL_COLUMNS does
				// not matter; the id is read as a string.
				d.setId(c.getString(getColumnIndex(c, COL_ID)));
				d.setFajr(new Time(c.getString(getColumnIndex(c, COL_ZORA))));
				d.setSunrise(new Time(c.getString(getColumnIndex(c, COL_IZLAZAK_SUNCA))));
				d.setDhuhur(new Time(c.getString(getColumnIndex(c, COL_PODNE))));
				d.setAsr(new Time(c.getString(getColumnIndex(c, COL_IKINDIJA))));
				d.setMagrib(new Time(c.getString(getColumnIndex(c, COL_AKSAM))));
				d.setIsha(new Time(c.getString(getColumnIndex(c, COL_JACIJA))));

				retVal.add(d);
			} while (c.moveToNext());
		}
		
		return retVal;
	}
	
	@Override
	protected String[] getSelectionColumns() {
		return PrayerTimeEntity.ALL_COLUMNS;
	}

	@Override
	protected abstract String getTableName();
	
	@Override
	public PrayerTime get(String id) {
		// Filters BaseDao.get on COL_ID with this id; when several rows come back the first wins,
		// and no match gives null.
		List<PrayerTime> pts = get(PrayerTimeEntity.COL_ID, new String[] {id});
		return pts.size() > 0 ? pts.get(0) : null; 
	}

	@Override
	protected ContentValues getContentValues(PrayerTime pt) {
		ContentValues cv = new ContentValues();

		// pt and each of its six times must be non-null, since toString is called on every one.
		cv.put(PrayerTimeEntity.COL_ID, pt.getId());
		cv.put(PrayerTimeEntity.COL_ZORA, pt.getFajr().toString());
		cv.put(PrayerTimeEntity.COL_IZLAZAK_SUNCA, pt.getSunrise().toString());
		cv.put(PrayerTimeEntity.COL_PODNE, pt.getDhuhur().toString());
		cv.put(PrayerTimeEntity.COL_IKINDIJA, pt.getAsr().toString());
		cv.put(PrayerTimeEntity.COL_AKSAM, pt.getMagrib().toString());
		cv.put(PrayerTimeEntity.COL_JACIJA, pt.getIsha().toString());
		
		return cv;
	}
	
	/**
	 * Implements Svedska, so the unqualified TABLE_NAME below resolves to that sub-interface's
	 * table.
	 */
	public static class SvedskaPrayerTimeDao extends PrayerTimeDao implements Svedska {

		public SvedskaPrayerTimeDao(Place place) {
			super(place);
		}

		@Override
		protected String getTableName() {
			return TABLE_NAME;
		}
		
	}
	
	/**
	 * Same pattern, with TABLE_NAME taken from Makedonija.
	 */
	public static class MakedonijaPrayerTimeDao extends PrayerTimeDao implements Makedonija {

		public MakedonijaPrayerTimeDao(Place place) {
			super(place);
		}

		@Override
		protected String getTableName() {
			return TABLE_NAME;
		}
		
	}
	
	/**
	 * Same pattern, with TABLE_NAME taken from Sandzak, which is the table used for any state not
	 * matched in the factory.
	 */
	public static class SandzakPrayerTimeDao extends PrayerTimeDao implements Sandzak {

		public SandzakPrayerTimeDao(Place place) {
			super(place);
		}

		@Override
		protected String getTableName() {
			return TABLE_NAME;
		}
		
	}

}
