/*
 * Names the Country table and its id, name and picture columns.
 */
package rs.fensano.devridaimfree.db.entity;

public interface CountryEntity extends BaseEntity {
	String TABLE_NAME = "Country";
	
	String COL_PICTURE = "picture";
	
	String[] ALL_COLUMNS = new String[] {
			COL_ID,
			COL_NAME,
			COL_PICTURE
	};
}
