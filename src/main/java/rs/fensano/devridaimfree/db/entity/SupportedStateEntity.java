/*
 * Names the SupportedState table; its description is stored in the column "desc".
 */
package rs.fensano.devridaimfree.db.entity;

public interface SupportedStateEntity extends BaseEntity {
	String TABLE_NAME = "SupportedState";
	
	String COL_DESCRIPTION = "desc";
	String COL_PICTURE = "picture";

	String[] ALL_COLUMNS = new String[] {
			COL_ID,
			COL_NAME,
			COL_DESCRIPTION,
			COL_PICTURE
	};
}
