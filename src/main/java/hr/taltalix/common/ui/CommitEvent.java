/*
 * Commit notice carrying its source and the committed object, typed T and fixed at construction.
 */
package hr.taltalix.common.ui;

import java.util.EventObject;

public class CommitEvent<T> extends EventObject {

	private final T committedObject;

	public CommitEvent(Object source, T committedObject) {
		super(source);
		this.committedObject = committedObject;
	}

	public T getCommittedObject() {
		return committedObject;
	}
}
