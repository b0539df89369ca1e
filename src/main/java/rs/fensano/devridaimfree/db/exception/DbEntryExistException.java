/*
 * Checked exception that carries only a caller-supplied message.
 */
package rs.fensano.devridaimfree.db.exception;

public class DbEntryExistException extends Exception {

    public DbEntryExistException(String message) {
        super(message);
    }

}
