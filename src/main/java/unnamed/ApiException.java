/*
 * Checked exception that carries an ErrorInfo. Every constructor ends in the (ErrorInfo, cause)
 * one, which uses the error's message as the exception message and keeps the error for getError.
 */
package unnamed;

public class ApiException extends Exception {
    ErrorInfo error;

    public ApiException(ErrorInfo error) {
        this(error, null);
    }

    public ApiException(int code, String message) {
        this(new ErrorInfo(code, message));
    }

    public ApiException(ErrorInfo error, Exception cause) {
        super(error.getMessage(), cause);
        this.error = error;
    }

    public ApiException(int code, String message, Exception cause) {
        this(new ErrorInfo(code, message), cause);
    }

    public ErrorInfo getError() {
        return this.error;
    }
}
