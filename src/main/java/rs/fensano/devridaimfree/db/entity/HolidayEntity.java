/*
 * Names the Praznici table; its COL_NAME "naziv" hides BaseEntity's "name", and the date is held
 * in separate COL_DATE and COL_MONTH columns.
 */
package rs.fensano.devridaimfree.db.entity;

public interface HolidayEntity extends BaseEntity {
	String TABLE_NAME = "Praznici";

	String COL_LANG = "lang";
	String COL_NAME = "naziv";
	String COL_DESC = "opis";
	String COL_DATE = "dan";
	String COL_MONTH = "mesec";
	
	String[] ALL_COLUMNS = new String[] {
			COL_ID,
			COL_LANG, COL_NAME,
			COL_DATE, COL_MONTH,
			COL_DESC
	};
}
