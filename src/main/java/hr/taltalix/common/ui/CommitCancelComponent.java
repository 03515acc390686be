/*
 * Builds a right-aligned OK/Cancel button row that notifies CommitCancelListeners. OK fires a
 * commit that carries the object last given to setCommittedObject, and Cancel fires a cancel; each
 * fires only while its flag allows it. Callers embed getPanel, register listeners and switch
 * canCommit or canCancel to block events without disabling the buttons.
 */
package hr.taltalix.common.ui;

import hr.taltalix.common.utilities.UtilitiesText;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

public class CommitCancelComponent<T> {
	private JPanel mainPanel;
	protected JButton okButton;
	protected JButton cancelButton;
	
	
	/**
	 * Read by the OK listener on every click. Both setCommitable and canCommit(boolean) write it.
	 */
	protected boolean canCommit = true;
	
	private boolean canCancel = true;

	/**
	 * Sent with each commit event. It stays null until setCommittedObject is called.
	 */
	private T committedObject;

	private EventListenerList listenerList = new EventListenerList();
	
	static final ResourceBundle BUNDLE_OK = UtilitiesText.getResourceBundleForName("JButtonOk");
	static final ResourceBundle BUNDLE_CANCEL = UtilitiesText.getResourceBundleForName("JButtonCancel");

	/**
	 * The glue added first pushes both buttons to the right edge, and the 25-pixel strut keeps
	 * them apart.
	 */
	public CommitCancelComponent() {
		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.LINE_AXIS));
		mainPanel.add(Box.createGlue());
		mainPanel.add(getOkButton());
		mainPanel.add(Box.createHorizontalStrut(25));
		mainPanel.add(getCancelButton());
	}

	

	/**
	 * Created once and cached, so the constructor and subclasses get the same button. While
	 * canCommit is false, a click does nothing.
	 */
	protected JButton getOkButton() {
		if (null != okButton) {
			return okButton;
		}

		okButton = new JButton(BUNDLE_OK.getString("button.ok"));
		okButton.setDefaultCapable(true);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (canCommit) {
					fireCommit();
				}
			}
		});
		return (okButton);
	}


	protected JButton getCancelButton() {
		if (null != cancelButton) {
			return (cancelButton);
		}

		cancelButton = new JButton(BUNDLE_CANCEL.getString("button.cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		cancelButton.setFocusable(true);
		return (cancelButton);
	}


	/**
	 * The Cancel button and subclasses both go through here, so canCancel is honoured on every
	 * path.
	 */
	protected void cancel() {
		if (canCancel) {
			fireCancel();
		}
	}


	public void addCommitCancelListener(CommitCancelListener<T> l) {
		listenerList.add(CommitCancelListener.class, l);
	}


	public void removeCommitCancelListener(CommitCancelListener<T> l) {
		listenerList.remove(CommitCancelListener.class, l);
	}


	@SuppressWarnings("unchecked")
	private void fireCancel() {
		CancelEvent e = new CancelEvent(this);
		// getListeners returns a new array, so a listener that removes itself during dispatch does
		// not upset this loop.
		Object[] listeners = listenerList.getListeners(CommitCancelListener.class);
		for (Object l: listeners) {
			((CommitCancelListener<T>)l).onCancel(e);
		}
	}


	@SuppressWarnings("unchecked")
	protected void fireCommit() {
		// Listeners receive whatever committedObject holds at click time, which may be null.
		CommitEvent<T> e = new CommitEvent(this, committedObject);
		Object[] listeners = listenerList.getListeners(CommitCancelListener.class);
		for (Object l: listeners) {
			((CommitCancelListener<T>)l).onCommit(e);
		}
	}






	public JPanel getPanel() {
		return (mainPanel);
	}


	public boolean canCommit() {
		return (canCommit);
	}


	public void canCommit(boolean canCommit) {
		this.canCommit = canCommit;
	}


	public boolean canCancel() {
		return (canCancel);
	}


	public void canCancel(boolean canCancel) {
		this.canCancel = canCancel;
	}


	public T getCommittedObject() {
		return (this.committedObject);
	}


	public void setCommittedObject(T committedObject) {
		this.committedObject = committedObject;
	}
	
	public void setCommitable( boolean canCommit){
		this.canCommit = canCommit;
	}
}
