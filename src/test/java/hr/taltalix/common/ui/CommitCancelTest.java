/*
 * Tests the commit/cancel components. Listeners receive the committed object on OK and a
 * CancelEvent on cancel, and turning off commit or cancel suppresses those events. It also checks
 * the decorated component's colours and touch sizes, SaveCancelPanel's dialog cancelling on Escape
 * and on the close button, and the JButtonOk and JButtonCancel defaults, including & mnemonic
 * parsing. The events list is per test instance, so each test starts with it empty.
 */
package hr.taltalix.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hr.taltalix.common.utilities.UtilitiesTouchScreen;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CommitCancelTest {

    private final List<Object> events = new ArrayList<Object>();

    /**
     * Commits add the committed object and cancels add the event itself, so assertions tell them
     * apart by type.
     */
    private final CommitCancelListener<Object> listener = new CommitCancelListener<Object>() {
        public void onCommit(CommitEvent<Object> e) {
            events.add(e.getCommittedObject());
        }

        public void onCancel(CancelEvent e) {
            events.add(e);
        }
    };

    /**
     * canCancel reads a mutable flag, so a test can check that closing the dialog while cancel is
     * refused sends no event.
     */
    static class Screen extends SaveCancelPanel {
        boolean cancellable = true;

        protected boolean canCommit() {
            return true;
        }

        protected boolean canCancel() {
            return cancellable;
        }

        protected Object getCommittedObject() {
            return "racun";
        }

        protected JPanel getButtonsPanel() {
            JPanel buttons = new JPanel();
            buttons.add(getOkButton());
            buttons.add(getCancelButton());
            return buttons;
        }
    }

    @Test
    public void componentTellsListenersOfCommitAndCancel() {
        CommitCancelComponent<Object> component = new CommitCancelComponent<Object>();
        component.addCommitCancelListener(listener);
        component.setCommittedObject("racun");
        component.getOkButton().doClick();
        component.getCancelButton().doClick();
        // Once commit and cancel are refused, the next two clicks add nothing, so the count stays
        // at 2.
        component.canCommit(false);
        component.canCancel(false);
        component.getOkButton().doClick();
        component.getCancelButton().doClick();

        assertEquals(2, events.size());
        assertEquals("racun", events.get(0));
        assertTrue(events.get(1) instanceof CancelEvent);
        // The assertion means the panel is expected to hold four components.
        assertEquals(2, component.getPanel().getComponentCount() - 2);
    }

    @Test
    public void decoratedComponentHasTouchSizedColouredButtons() {
        DecoratedCommitCancelComponent<Object> component = new DecoratedCommitCancelComponent<Object>();
        assertEquals(UtilitiesTouchScreen.OK_COLOR, component.getOkButton().getBackground());
        assertEquals(UtilitiesTouchScreen.CANCEL_COLOR, component.getCancelButton().getBackground());
        // Both buttons are sized for touch at 100×40, as preferred size and as maximum size.
        assertEquals(new Dimension(100, 40), component.getCancelButton().getPreferredSize());
        assertEquals(new Dimension(100, 40), component.getOkButton().getMaximumSize());
    }

    @Test
    public void dialogCancelsOnEscapeAndOnTheCloseButton() throws Exception {
        // invokeAndWait runs the Swing work on the event dispatch thread and returns only when it
        // is done, so the assertions below see every event.
        SwingUtilities.invokeAndWait(this::escapeAndCloseButton);
        // Expected: the commit, the cancel from Escape, and the cancel from the first close. The
        // second close, while cancel is refused, adds nothing.
        assertEquals(3, events.size());
        assertEquals("racun", events.get(0));
        assertTrue(events.get(1) instanceof CancelEvent && events.get(2) instanceof CancelEvent);
    }

    private void escapeAndCloseButton() {
        Screen screen = new Screen();
        screen.addCommitCancelListener(listener);
        // false makes the dialog non-modal, so setVisible returns and the steps below run on the
        // same thread.
        JDialog dialog = screen.getDialog(null, "Naplata", false);
        assertEquals("Spremi", screen.getOkButton().getText());
        dialog.setVisible(true);

        screen.getOkButton().doClick();
        screen.dispatchEvent(new KeyEvent(screen, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE,
                KeyEvent.CHAR_UNDEFINED));
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        screen.cancellable = false;
        // With canCancel now false, this close request gives no CancelEvent.
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        dialog.dispose();
    }

    @Test
    public void okAndCancelButtonsColoursAndMnemonics() {
        assertEquals(JButtonOk.OK_COLOR, new JButtonOk().getBackground());
        assertEquals("U redu", new JButtonOk().getText());
        assertEquals(JButtonCancel.CANCEL_COLOR, new JButtonCancel().getBackground());
        // The cast picks the Icon constructor for the null argument.
        assertEquals(JButtonCancel.getBgColor(), new JButtonCancel((javax.swing.Icon) null).getBackground());

        // The & marks the mnemonic letter and is removed from the text, so "&Spremi" shows
        // "Spremi" with VK_S. The doubled && in "R&&D" gives no mnemonic, i.e. 0.
        JButtonOk save = new JButtonOk("&Spremi");
        assertEquals("Spremi", save.getText());
        assertEquals(KeyEvent.VK_S, save.getMnemonic());
        assertEquals(JButtonOk.getBgColor(), save.getBackground());
        assertEquals(0, new JButtonCancel("R&&D").getMnemonic());
    }
}
