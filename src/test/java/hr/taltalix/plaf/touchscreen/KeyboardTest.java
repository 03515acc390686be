/*
 * Checks the touchscreen keyboards: a NumericKeyboard typing into a field in place or into its own
 * text area, and a standard Keyboard typing letters and showing or hiding alternative letters.
 * addKeyboard puts a field in a GridBagLayout panel, lets UtilitiesTouchScreen add a keyboard
 * below it, and records the field's text on each action event. Every test runs inside
 * invokeAndWait, so Swing is used on the event thread and a failed assertion there still fails the
 * test.
 */
package hr.taltalix.plaf.touchscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hr.taltalix.common.utilities.UtilitiesTouchScreen;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class KeyboardTest {

    private final JTextField field = new JTextField();
    private final List<String> actions = new ArrayList<String>();

    private Keyboard addKeyboard(boolean numeric) {
        JPanel screen = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        screen.add(field, c);
        UtilitiesTouchScreen.addKeyboardIfNeeded(true, numeric, screen, c, field);
        assertEquals(1, c.gridy);
        field.addActionListener(e -> actions.add(field.getText()));
        // The keyboard is the panel's second component, after the field.
        return (Keyboard) screen.getComponent(1);
    }

    private static JButton key(Keyboard keyboard, String text) {
        for (Component c : keyboard.keyboardPanel.getComponents()) {
            if (text.equals(((JButton) c).getText())) {
                return (JButton) c;
            }
        }
        return null;
    }

    @Test
    public void numericKeyboardTypesInPlace() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            NumericKeyboard keyboard = (NumericKeyboard) addKeyboard(true);
            keyboard.button1.doClick();
            keyboard.buttonZarez.doClick();
            keyboard.button5.doClick();
            keyboard.button0.doClick();
            // Backspace removes the 0 just typed, leaving 1,5.
            keyboard.buttonBackSpace.doClick();
            assertEquals("1,5", field.getText());
            keyboard.getButtonEnter().doClick();
            assertEquals("[1,5]", actions.toString());
            // Enter fires the field's action with its text, and the keyboard's own text panel ends
            // up with no parent.
            assertNull(keyboard.textPanel.getParent());
        });
    }

    @Test
    public void notInPlaceEnterMovesTheTypedText() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            field.setText("stari");
            // Made with only the field, the keyboard types into its own text area; the field
            // changes only when enter copies the text over and clears the area.
            NumericKeyboard keyboard = new NumericKeyboard(field);
            keyboard.button4.doClick();
            keyboard.button2.doClick();
            assertEquals("42", keyboard.textArea.getText());
            assertEquals("stari", field.getText());
            keyboard.getButtonEnter().doClick();
            assertEquals("42", field.getText());
            assertEquals("", keyboard.textArea.getText());
        });
    }

    @Test
    public void standardKeyboardTypesLettersAndShowsAlternatives() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Keyboard keyboard = addKeyboard(false);
            // Razmak is the label of the space key.
            for (String text : new String[] { "K", "A", "V", "A", "Razmak", "Č", "A", "J" }) {
                key(keyboard, text).doClick();
            }
            assertEquals("KAVA ČAJ", field.getText());
            // After typing, alternative letters such as Ž and Đ are visible; hideAlternatives
            // hides all five of them.
            assertTrue(key(keyboard, "Ž").isVisible() && key(keyboard, "Đ").isVisible());
            keyboard.hideAlternatives();
            for (String text : new String[] { "Č", "Ć", "Đ", "Š", "Ž" }) {
                assertFalse(key(keyboard, text).isVisible());
            }
        });
    }
}
