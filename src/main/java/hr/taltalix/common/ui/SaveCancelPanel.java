/*
 * Keeps the inherited commit and cancel behaviour but relabels the OK button with the save text
 * from the JButtonOk resource bundle.
 */
package hr.taltalix.common.ui;

import hr.taltalix.common.utilities.UtilitiesText;

import java.util.ResourceBundle;

@SuppressWarnings("serial")
public abstract class SaveCancelPanel extends CommitCancelPanel
{
	private static final ResourceBundle BUNDLE_SAVE = UtilitiesText
			.getResourceBundleForName("JButtonOk");

	public SaveCancelPanel()
	{
		getOkButton().setText(BUNDLE_SAVE.getString("button.save"));
	}

}
