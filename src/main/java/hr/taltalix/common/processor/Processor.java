/*
 * Contract for a processor that can be finished or cancelled, each possibly failing with
 * ProcessorException, and that reports whether it finished, whether it was cancelled, and its
 * ProcessorState.
 */
package hr.taltalix.common.processor;

import hr.taltalix.common.utilities.UtilitiesText;

import java.util.ResourceBundle;

public interface Processor {
	ResourceBundle BUNDLE = UtilitiesText.getResourceBundleForName("Processor");

	public void finish() throws ProcessorException;

	public void cancel() throws ProcessorException;
		
	public boolean isFinished();
	
	public boolean isCancelled();
	
	public ProcessorState getState();
	
}
