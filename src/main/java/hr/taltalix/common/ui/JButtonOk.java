/*
 * OK button whose label and background come from its own resource bundle. The colour is read from
 * three integer entries.
 */
package hr.taltalix.common.ui;

import hr.taltalix.common.utilities.UtilitiesText;
import hr.taltalix.plaf.AbstractApplicationUIManager;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.Icon;

public class JButtonOk extends MnemonicAwareJButton {
	public static ResourceBundle BUNDLE = UtilitiesText.getResourceBundleForClass(JButtonOk.class);
	public static final String BUTTON_OK = "button.ok";
	public static final String BUTTON_RED = "button.red";
	public static final String BUTTON_GREEN = "button.green";
	public static final String BUTTON_BLUE = "button.blue";
	
	public static final Color OK_COLOR = AbstractApplicationUIManager.COLOR_ISTRATECH;

	/**
	 * initialize first applies the bundle colour, then this constructor replaces it with OK_COLOR.
	 * The other constructors, including the Icon one, keep the bundle colour.
	 */
	public JButtonOk() {
		this(BUNDLE.getString(BUTTON_OK));
		setBackground(JButtonOk.OK_COLOR);
	}

	public JButtonOk(String label) {
		super(label);
		initialize();
	}

	public JButtonOk(Icon icon) {
		this(BUNDLE.getString(BUTTON_OK), icon);
	}

	public JButtonOk(String label, Icon icon) {
		super(label, icon);
		initialize();
	}

	public JButtonOk(Action a) {
		super(a);
		initialize();
	}


	private void initialize() {
		setBackground( getBgColor());
	}
	
	/**
	 * Each entry is parsed as an int. A non-numeric entry throws NumberFormatException, and a
	 * value outside 0–255 makes Color throw IllegalArgumentException.
	 */
	public static Color getBgColor() {
		int red = Integer.parseInt(BUNDLE.getString(BUTTON_RED));
		int green = Integer.parseInt(BUNDLE.getString(BUTTON_GREEN));
		int blue = Integer.parseInt(BUNDLE.getString(BUTTON_BLUE));
		return new Color(red, green, blue);
	}
}
