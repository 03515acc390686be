package hr.taltalix.common.data;

/**
 * Unchecked failure of a service, carrying the exception that caused it.
 */
public class ServiceException extends RuntimeException {

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
