/*
 * Builds a touch-screen numeric keypad for a text component by placing digit, backspace, enter and
 * separator buttons on the grid inherited from Keyboard. Rows run 7-8-9, 4-5-6, 1-2-3, then 0 and
 * the separator. Column 0 stays empty, and column 4 holds the two-row backspace and enter keys.
 */
package hr.taltalix.plaf.touchscreen;

import hr.taltalix.common.utilities.TextFormatter;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.text.JTextComponent;

public class NumericKeyboard extends Keyboard {
    public NumericKeyboard(JTextComponent jt) {
        super(jt);
        hideAlternatives();
        layoutComponents();
    }

    @Override
    protected void layoutComponents() {
        layoutPanels();

        // Columns start at 1 and each row resets x to 1.
        int x = 1;
        int y = 0;
        button7 = createButton(KeyEvent.VK_7);
        putButton(button7, x, y);
        x++;

        button8 = createButton(KeyEvent.VK_8);
        putButton(button8, x, y);
        x++;

        button9 = createButton(KeyEvent.VK_9);
        putButton(button9, x, y);
        x++;

        buttonBackSpace = createButton(KeyEvent.VK_BACK_SPACE);
        // Backspace fills column 4 in rows 0 and 1, so row 1 stops at 6.
        putButton(buttonBackSpace, x, y, 1, 2);

        x = 1;
        y++;

        button4 = createButton(KeyEvent.VK_4);
        putButton(button4, x, y);
        x++;

        button5 = createButton(KeyEvent.VK_5);
        putButton(button5, x, y);
        x++;

        button6 = createButton(KeyEvent.VK_6);
        putButton(button6, x, y);

        x = 1;
        y++;

        button1 = createButton(KeyEvent.VK_1);
        putButton(button1, x, y);
        x++;

        button2 = createButton(KeyEvent.VK_2);
        putButton(button2, x, y);
        x++;

        button3 = createButton(KeyEvent.VK_3);
        putButton(button3, x, y);
        x++;

        // Enter fills column 4 in rows 2 and 3.
        putButton(getButtonEnter(), x, y, 1, 2);
        x = 1;
        y++;

        button0 = createButton(KeyEvent.VK_0);
        putButton(button0, x, y, 2, 1);
        // Zero spans columns 1 and 2, so the separator lands in column 3.
        x += 2;

        // decimal separator taken from the formatted currency value
        buttonZarez = createButton(TextFormatter.getCurrency(BigDecimal.ZERO, 1).toCharArray()[1]);
        // Row 3 needs no column-4 button because enter already covers it.
        putButton(buttonZarez, x, y);
    }
}
