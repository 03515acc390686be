/*
 * Button that shows its text in an inner JLabel stretched over the whole button by GridBagLayout.
 * The overridden setters forward alignment, text position, text, font and sizes to every child
 * component, so the label stays in step with the button. setForeground gives the label the
 * requested colour and gives any other child the RGB inverse. Every child is cast to JLabel, so
 * only labels may be added.
 */
package hr.taltalix.common.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;

public class OutlinedTextButton extends JButton {
	private JLabel textLabel;
	
	public OutlinedTextButton() {
		this(null);
	}

	public OutlinedTextButton(String text) {
		this(text, null);
	}
	
	public OutlinedTextButton(String text, Icon icon) {
		super(text, icon);
		layoutLabels();
	}
	
	/**
	 * Copies the button's current colour, alignments and text positions so the label starts out
	 * matching the button. Later changes reach the label through the overrides below.
	 */
	private void layoutLabels() {
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// Only one cell is used, so gridy 1 places the label the same as row 0 would. Full
		// weights, BOTH fill and zero insets let the label cover the button.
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
	 * Each forwarded value is read back from the getter after super stores it, so the label gets
	 * exactly what the button kept.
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
	 * The inverse stays fully opaque. For fg 0xFF3366CC, ~rgb & 0x00FFFFFF is 0x00CC9933, and
	 * ORing it with 0xFF000000 gives opaque 0xFFCC9933. The text label is skipped in the loop
	 * because it already has fg.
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
	 * Created lazily so setForeground can reach the label even if it is called before layoutLabels
	 * has added it. The label takes whatever text the button holds at that moment.
	 */
	private JLabel getTextLabel() {
		if (null != textLabel) {
			return textLabel;
		}
		
		textLabel = new JLabel(getText());
		return textLabel;
	}

	/**
	 * The label gets the button's resulting preferred size, not the argument. After
	 * setPreferredSize(null), the label receives the size the button computes at that point, fixed
	 * as an explicit value.
	 */
	@Override
	public void setPreferredSize(Dimension preferredSize) {
		super.setPreferredSize(preferredSize);
		Component[] components = getComponents();
		for (Component c : components) {
			((JLabel)c).setPreferredSize(getPreferredSize());
		}
	}

	@Override
	public void setMinimumSize(Dimension minimumSize) {
		super.setMinimumSize(minimumSize);
		Component[] components = getComponents();
		for (Component c : components) {
			((JLabel)c).setMinimumSize(getMinimumSize());
		}
	}

	@Override
	public void setMaximumSize(Dimension maximumSize) {
		super.setMaximumSize(maximumSize);
		Component[] components = getComponents();
		for (Component c : components) {
			((JLabel)c).setMaximumSize(getMaximumSize());
		}
	}
	
}
