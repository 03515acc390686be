/*
 * Checked failure of a processor, built from a message or a cause.
 */
package hr.taltalix.common.processor;

public class ProcessorException extends Exception {

	public ProcessorException(String message) {
		super(message);
	}

	public ProcessorException(Throwable cause) {
		super(cause);
	}
}
