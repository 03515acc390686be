/*
 * Toggle-button version of OutlinedTextButton. It draws its text in an inner JLabel that fills the
 * button and forwards alignment, text position, text and font changes to every child, each cast to
 * JLabel. The size setters are not overridden here, so sizes set on the toggle button are not
 * copied to the label.
 */
package hr.taltalix.common.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

public class OutlinedTextToggleButton extends JToggleButton {
	private JLabel textLabel;
	
	public OutlinedTextToggleButton() {
		this(null);
	}

	public OutlinedTextToggleButton(String text) {
		this(text, null);
	}
	
	public OutlinedTextToggleButton(String text, Icon icon) {
		super(text, icon);
		layoutLabels();
	}
	
	/**
	 * Starts the label with the toggle button's current colour, alignments and text positions. A
	 * single cell with full weights and zero insets makes the label cover the button.
	 */
	private void layoutLabels() {
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		JLabel t = getTextLabel();
		t.setForeground(getForeground());
		c.insets = new Insets(0,0,0,0);
		
		t.setHorizontalAlignment(getHorizontalAlignment());
		t.setVerticalAlignment(getVerticalAlignment());
		t.setHorizontalTextPosition(getHorizontalTextPosition());
		t.setVerticalTextPosition(getVerticalTextPosition());
		add(t, c);
	}
	
	/**
	 * Reads the value back from the getter after super stores it, so the label gets what the
	 * button kept.
	 */
	@Override
	public void setHorizontalAlignment(int alignment) {
		super.setHorizontalAlignment(alignment);
		Component[] components = getComponents();
		for (Component c : components) {
			((JLabel)c).setHorizontalAlignment(getHorizontalAlignment());
		}
	}
	
	@Override
	public void setVerticalAlignment(int alignment) {
		super.setVerticalAlignment(alignment);
		Component[] components = getComponents();
		for (Component c : components) {
			((JLabel)c).setVerticalAlignment(getVerticalAlignment());
		}
	}
	
	@Override
	public void setHorizontalTextPosition(int textPosition) {
		super.setHorizontalTextPosition(textPosition);
		Component[] components = getComponents();
		for (Component c : components) {
			((JLabel)c).setHorizontalTextPosition(getHorizontalTextPosition());
		}
	}
	
	@Override
	public void setVerticalTextPosition(int textPosition) {
		super.setVerticalTextPosition(textPosition);
		Component[] components = getComponents();
		for (Component c : components) {
			((JLabel)c).setVerticalTextPosition(getVerticalTextPosition());
		}
	}
	
	/**
	 * The label gets fg, and any other child gets its opaque RGB inverse. For example, white
	 * 0xFFFFFFFF becomes 0xFF000000, black.
	 */
	@Override
	public void setForeground(Color fg) {
		super.setForeground(fg);
		JLabel textLabel = getTextLabel();
		textLabel.setForeground(fg);
		for (Component c: getComponents()) {
			int rgb = fg.getRGB();
			int argb = 0xFF000000;
			int cargb = ~rgb & 0x00FFFFFF;
			Color color = new Color(cargb | argb);
			if (!textLabel.equals(c)) {
				c.setForeground(color);
			}
		}
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		Component[] components = getComponents();
		for (Component c : components) {
			c.setFont(font);
		}
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		Component[] components = getComponents();
		for (Component c : components) {
			((JLabel)c).setText(getText());
		}
	}
	
	/**
	 * Lazy creation lets setForeground find the label even before layoutLabels runs. The label
	 * takes the text the button holds at that time.
	 */
	private JLabel getTextLabel() {
		if (null != textLabel) {
			return textLabel;
		}
		
		textLabel = new JLabel(getText());
		return textLabel;
	}
}
