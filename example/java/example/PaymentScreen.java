/*
 * Shows a payment dialog with a payment-method list, a three-state receipt box and an amount
 * field, stacked in one GridBag column. On OK it passes the listener a one-line text summary of
 * the three.
 */
package example;

import hr.taltalix.common.ui.CancelEvent;
import hr.taltalix.common.ui.CommitCancelListener;
import hr.taltalix.common.ui.CommitEvent;
import hr.taltalix.common.ui.PopUpList;
import hr.taltalix.common.ui.SaveCancelPanel;
import hr.taltalix.common.ui.ThreeCheckBox;
import hr.taltalix.common.utilities.UtilitiesTouchScreen;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Example, not part of the library: one screen as the point-of-sale program builds it. Choose how
 * to pay, tick the receipt, type the amount on the touch keyboard, then Spremi or Odustani.
 */
public class PaymentScreen extends SaveCancelPanel {

    /**
     * The function maps a null row to an empty string and any other row to itself.
     */
    private final PopUpList<String> payment = new PopUpList<String>(
            new ArrayList<String>(Arrays.asList("Gotovina", "Kartica", "Ček")), row -> null == row ? "" : row);
    private final ThreeCheckBox receipt = new ThreeCheckBox("Ispis računa", "Nepromijenjeno");
    private final JTextField amount = new JTextField(10);

    public PaymentScreen() {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        // Preselects Gotovina so the list never opens empty.
        payment.setSelectedItem("Gotovina");
        add(payment, c);
        // GridBagLayout keeps its own copy of the constraints on each add, so one object can be
        // reused; bumping gridy puts the next component on a new row.
        c.gridy++;
        add(receipt, c);
        c.gridy++;
        add(amount, c);
        // c still has gridy 2, the amount's row, when it is passed on.
        UtilitiesTouchScreen.addKeyboardIfNeeded(true, true, this, c, amount);
    }

    protected boolean canCommit() {
        return true;
    }

    protected boolean canCancel() {
        return true;
    }

    /**
     * Joins the three inputs, e.g. Kartica with amount 100 gives "Kartica, račun " + the box's
     * selection + ", iznos 100"; the amount text is passed on unchecked.
     */
    protected Object getCommittedObject() {
        return payment.getSelectedItem() + ", račun " + receipt.getSelected() + ", iznos " + amount.getText();
    }

    /**
     * Only the base class's OK and Cancel buttons, side by side in a default JPanel.
     */
    protected JPanel getButtonsPanel() {
        JPanel buttons = new JPanel();
        buttons.add(getOkButton());
        buttons.add(getCancelButton());
        return buttons;
    }

    public static void main(String[] args) {
        // The screen is built on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(() -> {
            PaymentScreen screen = new PaymentScreen();
            JDialog dialog = screen.getDialog(null, "Plaćanje", false);
            screen.addCommitCancelListener(new CommitCancelListener<Object>() {
                public void onCommit(CommitEvent<Object> e) {
                    System.out.println("Spremljeno: " + e.getCommittedObject());
                    // Either outcome prints its result and ends the JVM, which closes the dialog
                    // too.
                    System.exit(0);
                }

                public void onCancel(CancelEvent e) {
                    System.out.println("Odustano");
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        });
    }
}
