/*
 * Names the Places table, which carries a stateId, latin and cyrillic name columns and a
 * timeDiffId, next to the inherited id and name.
 */
package rs.fensano.devridaimfree.db.entity;

public interface PlaceEntity extends BaseEntity {
	String TABLE_NAME = "Places";
	
	String COL_STATE_ID = "stateId";
	String COL_PLACE_LATIN = "placeLatin", COL_PLACE_CYRILLIC = "placeCyrillic";
	String COL_TIME_DIFF_ID = "timeDiffId";

	String[] ALL_COLUMNS = new String[] {
			COL_ID,
			COL_NAME,
			COL_STATE_ID,
			COL_PLACE_LATIN, COL_PLACE_CYRILLIC,
			COL_TIME_DIFF_ID
	};
}
