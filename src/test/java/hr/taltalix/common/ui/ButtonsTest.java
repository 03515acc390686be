/*
 * Tests ThreeCheckBox's three-state click cycle and its label text, and checks that both outlined
 * button classes pass text, font and alignment on to the JLabel they hold as their first child.
 */
package hr.taltalix.common.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.junit.Test;

public class ButtonsTest {

    @Test
    public void threeCheckBoxCyclesAndPrefixesTheUnchangedState() {
        ThreeCheckBox box = new ThreeCheckBox("Aktivan", "Nepromijenjeno");
        // The box needs a size for paint to lay out its text.
        box.setSize(200, 30);
        assertEquals(0, box.getSelected());
        // Each click moves the state 0 → 1 → 2 → 0.
        box.doClick();
        assertEquals(1, box.getSelected());
        box.doClick();
        assertEquals(2, box.getSelected());
        // The text is only expected to change after painting: in state 2 it reads "<unchanged
        // text> - <label>", and back in state 0 it is the plain label.
        box.paint(new BufferedImage(200, 30, BufferedImage.TYPE_INT_RGB).getGraphics());
        assertEquals("Nepromijenjeno - Aktivan", box.getText());
        box.doClick();
        assertEquals(0, box.getSelected());
        box.paint(new BufferedImage(200, 30, BufferedImage.TYPE_INT_RGB).getGraphics());
        assertEquals("Aktivan", box.getText());

        ThreeCheckBox unnamed = new ThreeCheckBox();
        // In state -1 a box built without arguments shows only the default unchanged text,
        // "Nepromijenjeno".
        unnamed.setSelected(-1);
        unnamed.setSize(200, 30);
        unnamed.paint(new BufferedImage(200, 30, BufferedImage.TYPE_INT_RGB).getGraphics());
        assertEquals("Nepromijenjeno", unnamed.getText());
    }

    @Test
    public void outlinedButtonSettingsReachTheInnerLabel() {
        Font font = new Font("Dialog", Font.BOLD, 20);
        for (AbstractButton button : new AbstractButton[] { new OutlinedTextButton("Plati"), new OutlinedTextToggleButton("Plati") }) {
            button.setText("Storno");
            button.setFont(font);
            button.setHorizontalAlignment(SwingConstants.LEFT);
            button.setVerticalAlignment(SwingConstants.TOP);
            // Settings made on the button are expected to show up on the inner label at child
            // index 0.
            JLabel label = (JLabel) button.getComponent(0);
            assertEquals("Storno", label.getText());
            assertEquals(font, label.getFont());
            assertEquals(SwingConstants.LEFT, label.getHorizontalAlignment());
            assertEquals(SwingConstants.TOP, label.getVerticalAlignment());
        }
    }
}
