/*
 * Builds the superclass button row, then passes the OK and Cancel buttons that the superclass
 * created to the touch-screen decorators.
 */
package hr.taltalix.common.ui;

import hr.taltalix.common.utilities.UtilitiesTouchScreen;

public class DecoratedCommitCancelComponent<T> extends CommitCancelComponent<T> {

	public DecoratedCommitCancelComponent() {
		super();
		UtilitiesTouchScreen.decorateOKButton(this.okButton);
		UtilitiesTouchScreen.decorateCancelButton(this.cancelButton);
	}
	
	
	
}
