/*
 * Check box with a third state, kept in its own toggle model as 0 (unchecked), 1 (checked) or 2
 * (unchanged). Each click moves the state on in the order 0, 1, 2, 0. State 2 is drawn greyed and
 * its label is prefixed with the unchanged text. paintComponent brackets the painting with
 * beforePaint and afterPaint, so the greyed look applies only while drawing.
 */
package hr.taltalix.common.ui;

import hr.taltalix.common.utilities.UtilitiesText;

import java.awt.Graphics;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JToggleButton;

@SuppressWarnings("serial")
public class ThreeCheckBox extends JCheckBox
{
	ThreeToggleButtonModel theModel = new ThreeToggleButtonModel();

	private String originalText;

	private String unmodifiedString;

	private static final ResourceBundle BUNDLE = UtilitiesText
			.getResourceBundleForClass(ThreeCheckBox.class);

	public ThreeCheckBox()
	{
		this(null, BUNDLE.getString("label.nepromijenjeno"));
	}

	public ThreeCheckBox(final String text, final String neIzmijenjeno)
	{
		// Starts unchecked, in state 0.
		this(text, 0);
		originalText = text;
		unmodifiedString = neIzmijenjeno;
	}

	public ThreeCheckBox(String label, int selected)
	{
		super(label);
		theModel.setSelected(selected);
		setModel(theModel);

	}

	public void paintComponent(Graphics g)
	{
		theModel.beforePaint();
		super.paintComponent(g);
		theModel.afterPaint();
	}

	public int getSelected()
	{
		return theModel.getSelected();
	}

	public void setSelected(int b)
	{
		theModel.setSelected(b);
	}

	class ThreeToggleButtonModel extends JToggleButton.ToggleButtonModel
	{
		private boolean isPaint = false;

		/**
		 * 0: false 1: true 2: nepromijenjeno
		 */
		private int theValue = 2;

		public int getSelected()
		{
			return theValue;
		}

		@Override
		public boolean isEnabled()
		{
			// Only while painting does a state above 1 report disabled, so the box looks greyed
			// but still takes clicks.
			if (isPaint)
			{
				if (theValue > 1)
					return false;
				else
					return super.isEnabled();
			}
			else
				return super.isEnabled();
		}

		public void beforePaint()
		{
			isPaint = true;
		}

		public void afterPaint()
		{
			isPaint = false;
			resetText();
		}

		private void resetText()
		{
			if (null != originalText)
			{
				ThreeCheckBox.this.setText((theValue == 2 ? unmodifiedString + " - "
						: "")
						+ originalText);
			}
			else
				ThreeCheckBox.this.setText(theValue == 2 ? unmodifiedString : "");
		}

		public void setSelected(int b)
		{
			// A negative value means unchanged; only 1 checks the underlying model.
			theValue = b < 0 ? 2 : b;
			super.setSelected(b == 1);
		}

		public void setSelected(boolean b)
		{
			// A click toggles through here, so the boolean is ignored and the state simply moves
			// on to the next one.
			theValue = (theValue + 1) % 3;
			super.setSelected(theValue == 1);
		}
	}
}
