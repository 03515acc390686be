package hr.taltalix.common.processor;

/**
 * States of a processor, as isFinished and isCancelled ask about them.
 */
public enum ProcessorState {
	RUNNING,
	FINISHED,
	CANCELLED
}
