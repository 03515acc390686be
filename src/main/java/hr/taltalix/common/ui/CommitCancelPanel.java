/*
 * Abstract panel that supplies lazily built OK and Cancel buttons and sends commit and cancel
 * events to CommitCancelListeners held in the listener list inherited from JComponent. Subclasses
 * decide through canCommit and canCancel whether a click takes effect, and they lay the buttons
 * out in getButtonsPanel. They may override getCommittedObject to attach a value to commits.
 * getDialog wraps the panel and its buttons in a dialog where the close box and the Escape key
 * also go through cancel.
 */
package hr.taltalix.common.ui;

import hr.taltalix.common.utilities.UtilitiesInput;
import hr.taltalix.common.utilities.UtilitiesText;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public abstract class CommitCancelPanel extends JPanel {
	private JButton okButton;
	private JButton cancelButton;
	
	private static final ResourceBundle BUNDLE_OK = UtilitiesText.getResourceBundleForName("JButtonOk");
	private static final ResourceBundle BUNDLE_CANCEL = UtilitiesText.getResourceBundleForName("JButtonCancel");
	/**
	 * Built on the first call and cached, so repeated calls return one button whose listener
	 * checks canCommit on every click.
	 */
	protected JButton getOkButton() {
		if (null != okButton) {
			return okButton;
		}

		okButton = new JButton(BUNDLE_OK.getString("button.ok"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (canCommit()) {
					fireCommit();
				}
			}
		});
		return okButton;
	}

	protected JButton getCancelButton() {
		if (null != cancelButton) {
			return cancelButton;
		}

		cancelButton = new JButton(BUNDLE_CANCEL.getString("button.cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		cancelButton.setFocusable(true);
		return cancelButton;
	}

	/**
	 * Shared entry point for the Cancel button, window closing and the Escape key, all gated by
	 * canCancel.
	 */
	protected void cancel() {
		if (canCancel()) {
			fireCancel();
		}
	}

	protected abstract boolean canCommit();
	
	protected abstract boolean canCancel();


	public void addCommitCancelListener(CommitCancelListener l) {
		listenerList.add(CommitCancelListener.class, l);
	}


	public void removeCommitCancelListener(CommitCancelListener l) {
		listenerList.remove(CommitCancelListener.class, l);
	}


	/**
	 * Notifies each registered listener in turn. An exception thrown by one listener stops
	 * delivery to the rest.
	 */
	protected void fireCancel() {
		CancelEvent e = new CancelEvent(this);
		Object[] listeners = listenerList.getListeners(CommitCancelListener.class);
		for (Object l: listeners) {
			((CommitCancelListener)l).onCancel(e);
		}
	}


	protected void fireCommit() {
		CommitEvent e = new CommitEvent(this, getCommittedObject());
		Object[] listeners = listenerList.getListeners(CommitCancelListener.class);
		for (Object l: listeners) {
			((CommitCancelListener)l).onCommit(e);
		}
	}




	/**
	 * By default commits carry null; override to supply the value.
	 */
	protected Object getCommittedObject() {
		return null;
	}


	/**
	 * Closing the window does nothing by itself. It only fires a cancel event when canCancel
	 * allows, so hiding or disposing the dialog is left to listeners.
	 */
	public JDialog getDialog(Frame owner, String title, boolean isModal) {
		final JDialog dialog = new JDialog(owner, title, isModal);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (canCancel()) {
					cancel();
				}
			}
		});


		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// Row 0 holds this panel and takes all extra space in both directions.
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		panel.add(this, c);

		// Row 1 holds the buttons. Zero vertical weight keeps the row at its preferred height,
		// while horizontal fill stretches it across the width.
		c.gridy = 1;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.SOUTHEAST;
		panel.add(getButtonsPanel(), c);
		
		dialog.setContentPane(panel);
		UtilitiesInput.runActionOnEscapeKey(panel, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});

		// Sizes the dialog to the preferred sizes of both rows.
		dialog.pack();
		return dialog;
	}


	protected abstract JPanel getButtonsPanel();
}
