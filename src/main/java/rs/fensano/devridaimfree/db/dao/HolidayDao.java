/*
 * Reads and writes holidays in the Praznici table, each row carrying a day, month and language
 * code. getHoliday finds one holiday for a date, and getLocalized lists every holiday for a
 * language; both pass a full where clause through BaseDao's filtered get with an empty operator
 * string.
 */
package rs.fensano.devridaimfree.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import rs.fensano.devridaimfree.db.entity.HolidayEntity;
import rs.fensano.devridaimfree.db.model.Holiday;

public class HolidayDao extends BaseDao<Holiday> implements HolidayEntity {

	@Override
	protected List<Holiday> convert(Cursor cursor) {
		List<Holiday> holidays = new ArrayList<>();
		if (cursor.moveToFirst()) {
			do {
				Holiday h = new Holiday();
				h.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				h.setLang(cursor.getString(cursor.getColumnIndex("lang")));
				h.setName(cursor.getString(cursor.getColumnIndex("naziv")));
				h.setDate(cursor.getInt(cursor.getColumnIndex("dan")));
				h.setMonth(cursor.getInt(cursor.getColumnIndex("mesec")));
				h.setDesc(cursor.getString(cursor.getColumnIndex("opis")));
				holidays.add(h);
			} while (cursor.moveToNext());
		}
		return holidays;
	}

	public Holiday getHoliday(int date, int month, String lang) {
		// The code "sr" is looked up as "bs" and any other code is used unchanged, e.g. (1, 5,
		// "sr") queries dan 1, mesec 5, lang bs.
		switch (lang) {
		case "sr": lang = "bs"; break;
		}
		
		List<Holiday> result = get(
			"dan = ? AND mesec = ? AND lang = ? ",
			"",
			new String[] { date + "", month + "", lang }
		);

		// The first matching row is returned, or null when none matches.
		return result.size() > 0 ? result.get(0) : null;
	}

	public List<Holiday> getLocalized(String languageStr) {
		// Unlike getHoliday, the language is not remapped, so "sr" looks for rows tagged sr.
		return super.get("lang = ?", "", new String[] { languageStr });
	}

	@Override
	protected String[] getSelectionColumns() {
		return ALL_COLUMNS;
	}

	@Override
	protected String getTableName() {
		return "Praznici";
	}

	@Override
	protected ContentValues getContentValues(Holiday model) {
		ContentValues cv = new ContentValues();
		cv.put("_id", model.getId());
		cv.put("lang", model.getLang());
		cv.put("naziv", model.getName());
		cv.put("dan", model.getDate());
		cv.put("mesec", model.getMonth());
		cv.put("opis", model.getDesc());

		return cv;
	}
}
