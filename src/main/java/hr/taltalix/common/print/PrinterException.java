/*
 * Unchecked wrapper carrying the cause of a printing failure.
 */
package hr.taltalix.common.print;

public class PrinterException extends RuntimeException {

	public PrinterException(Throwable cause) {
		super(cause);
	}
}
