package hr.taltalix.common.utilities;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Pomocne metode za unos s tipkovnice.
 */
public final class UtilitiesInput {

    private UtilitiesInput() {
    }

    /**
     * Escape anywhere in the component's window runs the action.
     */
    public static void runActionOnEscapeKey(JComponent component, Action action) {
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        component.getActionMap().put("escape", action);
    }
}
