/*
 * Checked exception carrying only a message, with no cause or error details.
 */
package unnamed;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
