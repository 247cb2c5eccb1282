/*
 * Checked exception built from a message, a cause, or both, through the standard Exception
 * constructors.
 */
package unnamed;

public final class ProcessingException extends Exception {
    public ProcessingException(String message) {
        super(message);
    }

    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProcessingException(Throwable throwable) {
        super(throwable);
    }
}
