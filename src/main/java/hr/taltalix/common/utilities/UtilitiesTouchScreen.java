/*
 * Static helpers for touch screens. They give Swing buttons a fixed height and width that suits
 * fingers, give OK and cancel buttons set background colors, and add an on-screen keyboard below a
 * text field in a GridBag layout when touch input is on.
 */
package hr.taltalix.common.utilities;

import hr.taltalix.plaf.AbstractApplicationUIManager;
import hr.taltalix.plaf.touchscreen.Keyboard;
import hr.taltalix.plaf.touchscreen.NumericKeyboard;
import hr.taltalix.plaf.touchscreen.StandardKeyboard;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

public final class UtilitiesTouchScreen {

  /**
   * Height in pixels for every button these helpers size. The width is always 100.
   */
  public static final int MINIMUM_TOUCH_HEIGHT = 40;

  /** Color for cancel button */
  public static final Color CANCEL_COLOR = AbstractApplicationUIManager.COLOR_POSMANAGER_CANCEL;

  /** Color for ok button */
  public static final Color OK_COLOR = AbstractApplicationUIManager.COLOR_ISTRATECH;

  private UtilitiesTouchScreen() {
  }

  /**
   * Sets only the minimum and preferred size, so a layout manager may still stretch the button.
   * The OK and cancel variants below also cap the maximum size.
   */
  public static void decorateButton(AbstractButton button) {
    button.setMinimumSize(new Dimension(100, MINIMUM_TOUCH_HEIGHT));
    button.setPreferredSize(new Dimension(100, MINIMUM_TOUCH_HEIGHT));
  }

  public static void decorateCancelButton(AbstractButton button) {
    button.setMinimumSize(new Dimension(100, MINIMUM_TOUCH_HEIGHT));
    button.setPreferredSize(new Dimension(100, MINIMUM_TOUCH_HEIGHT));
    button.setMaximumSize(new Dimension(100, MINIMUM_TOUCH_HEIGHT));
    button.setBackground(CANCEL_COLOR);
  }

  public static void decorateOKButton(AbstractButton button) {
    button.setMinimumSize(new Dimension(100, MINIMUM_TOUCH_HEIGHT));
    button.setPreferredSize(new Dimension(100, MINIMUM_TOUCH_HEIGHT));
    button.setMaximumSize(new Dimension(100, MINIMUM_TOUCH_HEIGHT));
    button.setBackground(OK_COLOR);
  }

  public static void addKeyboardIfNeeded(boolean touchScreen, boolean isNumericInput, Container container,
                                         GridBagConstraints gridBagConstraints, JTextComponent textField) {
    // weighty is reset even when no keyboard is added, so the caller's constraints change in
    // either case.
    gridBagConstraints.weighty = 0;
    if (touchScreen) {
      // Moves to the next grid row so the keyboard sits below the field. The caller's constraints
      // stay advanced afterwards.
      gridBagConstraints.gridy++;
      Keyboard keyboard;
      if (isNumericInput) {
        keyboard = new NumericKeyboard(textField);
      } else {
        keyboard = new StandardKeyboard(textField);
      }
      keyboard.setEditInplace();
      container.add(keyboard, gridBagConstraints);
    }
  }

}
