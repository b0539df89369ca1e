/*
 * Columns shared by every prayer-time table, with one nested sub-interface per table that adds
 * only TABLE_NAME; each PrayerTimeDao subclass implements one of them to select its table.
 */
package rs.fensano.devridaimfree.db.entity;

import android.provider.BaseColumns;

public interface PrayerTimeEntity extends BaseEntity {
	String COL_ID = BaseColumns._ID;

	String COL_ZORA = "Zora", COL_IZLAZAK_SUNCA = "Izlazak_sunca", COL_PODNE = "Podne", COL_IKINDIJA = "Ikindija";
	String COL_AKSAM = "Aksam", COL_JACIJA = "Jacija";
	
	String[] ALL_COLUMNS = new String[] {
			COL_ID,
			COL_ZORA, COL_IZLAZAK_SUNCA,
			COL_PODNE, COL_IKINDIJA,
			COL_AKSAM, COL_JACIJA
	};
	
	interface Makedonija extends PrayerTimeEntity {
		String TABLE_NAME = "Makedonija";
	}
	
	interface Svedska extends PrayerTimeEntity {
		String TABLE_NAME = "Svedska";
	}
	
	interface Sandzak extends PrayerTimeEntity {
		/**
		 * The Sandzak sub-interface points at the table named Devridaim.
		 */
		String TABLE_NAME = "Devridaim";
	}
}
