/*
 * Empty base type with no fields; FavoritePlace extends it.
 */
package rs.fensano.devridaimfree.db.model;

public class BaseModel {

    public BaseModel() {
    }

}
