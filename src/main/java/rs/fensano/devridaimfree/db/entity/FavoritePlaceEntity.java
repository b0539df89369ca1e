/*
 * Names the FavoritePlace table and its columns: coordinates, source, method, school, correction,
 * selected and a local place id, alongside the inherited id and name.
 */
package rs.fensano.devridaimfree.db.entity;

public interface FavoritePlaceEntity extends BaseEntity {
	String TABLE_NAME = "FavoritePlace";
	
	/**
	 * Coordinates are stored under the short names Lat and Lng.
	 */
	String COL_LATITUDE = "Lat", COL_LONGITUDE = "Lng";
	String COL_SOURCE = "source", COL_SELECTED = "selected";
	String COL_METHOD = "method"; 
	String COL_SCHOOL = "school";
	String COL_CORRECTION = "correction";
	String COL_LOCAL_PLACE_ID = "localPlaceId";

	String[] ALL_COLUMNS = new String[] {
			COL_ID,
			COL_NAME,
			COL_LATITUDE, COL_LONGITUDE,
			COL_SOURCE, COL_METHOD, COL_SCHOOL, COL_CORRECTION, COL_SELECTED,
			COL_LOCAL_PLACE_ID
	};
}
