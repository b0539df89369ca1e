/*
 * Shared column names: the Android _id key and a default name column that sub-interfaces may
 * redeclare.
 */
package rs.fensano.devridaimfree.db.entity;

import android.provider.BaseColumns;

public interface BaseEntity extends BaseColumns {
	String COL_ID = BaseColumns._ID;
	String COL_NAME = "name";
}
