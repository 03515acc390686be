package hr.taltalix.common.ui;

import java.util.EventListener;

/**
 * Told when OK (commit) or Cancel is pressed.
 */
public interface CommitCancelListener<T> extends EventListener {

	public void onCommit(CommitEvent<T> e);

	public void onCancel(CancelEvent e);
}
