/*
 * Names the TimeDiff table; it does not extend BaseEntity, so it has no _id column, and rows are
 * found by city_id and month.
 */
package rs.fensano.devridaimfree.db.entity;

public interface TimeDiffEntity {
	String TABLE_NAME = "TimeDiff";
	
	String COL_CITY_ID = "city_id";
	String COL_MONTH = "month";
	String COL_MORNING = "morning", COL_NOON = "noon", COL_EVENING = "evening";

	String[] ALL_COLUMNS = new String[] {
			COL_CITY_ID,
			COL_MONTH,
			COL_MORNING, COL_NOON, COL_EVENING
	};
}
