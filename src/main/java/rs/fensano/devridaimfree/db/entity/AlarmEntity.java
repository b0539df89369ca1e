/*
 * Names the Alarm table and its columns; COL_NAME here hides BaseEntity's "name", so alarm rows
 * use "ime".
 */
package rs.fensano.devridaimfree.db.entity;

public interface AlarmEntity extends BaseEntity {
	String TABLE_NAME = "Alarm";
	
	String COL_NAME = "ime";
	String COL_ATHAN = "ezan", COL_REMINDER = "podsetnik", COL_SILENT = "necujno";
	String COL_MINUTES_ATHAN = "ezanMinuta", COL_MINUTES_REMINDER = "podsetnikMinuta", COL_MINUTES_SILENT = "necujnoMinuta";

	/**
	 * Lists reminder, athan, silent in a different order from the declarations above.
	 */
	String[] ALL_COLUMNS = new String[] {
			COL_ID,
			COL_NAME,
			COL_REMINDER, COL_ATHAN, COL_SILENT, 
			COL_MINUTES_REMINDER, COL_MINUTES_ATHAN, COL_MINUTES_SILENT
	}; 

}
