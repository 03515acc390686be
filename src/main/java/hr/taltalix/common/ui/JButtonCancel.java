/*
 * Cancel button whose label and background come from its own resource bundle. The colour is read
 * from three integer entries.
 */
package hr.taltalix.common.ui;

import hr.taltalix.common.utilities.UtilitiesText;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.Icon;

public class JButtonCancel extends MnemonicAwareJButton {
	public static ResourceBundle BUNDLE = UtilitiesText.getResourceBundleForClass(JButtonCancel.class);
	public static final String BUTTON_CANCEL = "button.cancel";
	public static final String BUTTON_RED = "button.red";
	public static final String BUTTON_GREEN = "button.green";
	public static final String BUTTON_BLUE = "button.blue";
	
	public static final Color CANCEL_COLOR = new Color(90, 89, 89); 

	/**
	 * initialize first applies the bundle colour, then this constructor replaces it with
	 * CANCEL_COLOR. The other constructors, including the Icon one, keep the bundle colour.
	 */
	public JButtonCancel() {
		this(BUNDLE.getString(BUTTON_CANCEL));
		setBackground(JButtonCancel.CANCEL_COLOR);
	}

	public JButtonCancel(String label) {
		super(label);
		initialize();
	}

	public JButtonCancel(Icon icon) {
		this(BUNDLE.getString(BUTTON_CANCEL), icon);
	}

	public JButtonCancel(String label, Icon icon) {
		super(label, icon);
		initialize();
	}

	public JButtonCancel(Action a) {
		super(a);
		initialize();
	}


	private void initialize() {
		setBackground(getBgColor());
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
