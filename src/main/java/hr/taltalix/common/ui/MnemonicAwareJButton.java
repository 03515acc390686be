package hr.taltalix.common.ui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Button whose label may mark its mnemonic with '&' before a letter: "&Spremi" shows "Spremi"
 * with S as the mnemonic.
 */
public class MnemonicAwareJButton extends JButton {

	public MnemonicAwareJButton(String label) {
		super(label);
	}

	public MnemonicAwareJButton(String label, Icon icon) {
		super(label, icon);
	}

	public MnemonicAwareJButton(Action a) {
		super(a);
	}

	@Override
	public void setText(String text) {
		int i = null == text ? -1 : text.indexOf('&');
		if (i >= 0 && i + 1 < text.length() && Character.isLetter(text.charAt(i + 1))) {
			super.setText(text.substring(0, i) + text.substring(i + 1));
			setMnemonic(text.charAt(i + 1));
		} else {
			super.setText(text);
		}
	}
}
