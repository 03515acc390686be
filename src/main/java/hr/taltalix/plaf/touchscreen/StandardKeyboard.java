/*
 * Lays out a five-row key grid under the text panel: digits with backspace, three QWERTZ letter
 * rows each extended by its alternative letters, then Enter and a wide space key.
 */
package hr.taltalix.plaf.touchscreen;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.text.JTextComponent;

/**
 * Full keyboard with the Croatian (QWERTZ) letter rows; Č, Ć, Đ, Š and Ž are its alternatives.
 */
public class StandardKeyboard extends Keyboard {

    /**
     * ROWS[y] fills grid row y+1 and ALTERNATIVE_ROWS[y] continues the same row, so both arrays
     * must have the same length.
     */
    private static final String[] ROWS = { "QWERTZUIOP", "ASDFGHJKL", "YXCVBNM,.-" };
    private static final String[] ALTERNATIVE_ROWS = { "ŠĐ", "ČĆŽ", "" };

    public StandardKeyboard(JTextComponent jt) {
        super(jt);
        layoutComponents();
    }

    @Override
    protected void layoutComponents() {
        layoutPanels();

        // VK_0 to VK_9 equal the chars '0' to '9', so each button shows and types its digit.
        button1 = createButton(KeyEvent.VK_1);
        button2 = createButton(KeyEvent.VK_2);
        button3 = createButton(KeyEvent.VK_3);
        button4 = createButton(KeyEvent.VK_4);
        button5 = createButton(KeyEvent.VK_5);
        button6 = createButton(KeyEvent.VK_6);
        button7 = createButton(KeyEvent.VK_7);
        button8 = createButton(KeyEvent.VK_8);
        button9 = createButton(KeyEvent.VK_9);
        button0 = createButton(KeyEvent.VK_0);
        JButton[] digits = { button1, button2, button3, button4, button5, button6, button7, button8, button9, button0 };
        // Places 1 to 9 then 0 in columns 0 to 9 of row 0.
        for (int x = 0; x < digits.length; x++) {
            putButton(digits[x], x, 0);
        }
        buttonBackSpace = createButton(KeyEvent.VK_BACK_SPACE);
        // Backspace takes columns 10 and 11, matching row 1's twelve keys (ten letters plus Š and
        // Đ).
        putButton(buttonBackSpace, digits.length, 0, 2, 1);

        for (int y = 0; y < ROWS.length; y++) {
            int x = 0;
            for (char key : ROWS[y].toCharArray()) {
                putButton(createButton(key), x++, y + 1);
            }
            // E.g. row 2 has nine letters, so Č, Ć and Ž take columns 9 to 11. alternativesShown
            // is still true here, so hideAlternatives later hides them through the list.
            for (char key : ALTERNATIVE_ROWS[y].toCharArray()) {
                JButton button = createButton(key);
                button.setVisible(alternativesShown);
                alternatives.add(button);
                putButton(button, x++, y + 1);
            }
        }
        // Row 3 has no alternatives, so Enter at column 10, two wide, fills columns 10 and 11.
        putButton(getButtonEnter(), ROWS[2].length(), 3, 2, 1);

        // VK_SPACE is the char ' ', so the key types a space; its blank label is replaced, and it
        // spans columns 2 to 7 of row 4.
        JButton space = createButton(KeyEvent.VK_SPACE);
        space.setText("Razmak");
        putButton(space, 2, 4, 6, 1);
    }
}
