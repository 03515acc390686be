package hr.taltalix.plaf.touchscreen;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * On-screen keyboard that types into the text component it is given. Until setEditInplace is
 * called, keys type into the keyboard's own text field and Enter moves that text to the target.
 * Subclasses build their keys in layoutComponents.
 */
public abstract class Keyboard extends JPanel {

    protected final JTextComponent target;
    protected JPanel textPanel;
    protected JTextField textArea = new JTextField();
    protected JPanel keyboardPanel;
    protected boolean editInplace = false;

    protected JButton button0;
    protected JButton button1;
    protected JButton button2;
    protected JButton button3;
    protected JButton button4;
    protected JButton button5;
    protected JButton button6;
    protected JButton button7;
    protected JButton button8;
    protected JButton button9;
    protected JButton buttonBackSpace;
    protected JButton buttonZarez;
    private JButton buttonEnter;

    /**
     * Keys such as Č, Ć, Đ, Š and Ž, shown unless hideAlternatives is called.
     */
    protected final List<JButton> alternatives = new LinkedList<JButton>();
    protected boolean alternativesShown = true;

    public Keyboard(JTextComponent target) {
        this.target = target;
    }

    protected abstract void layoutComponents();

    /**
     * Puts the own text panel (not when editing in place) above an empty key panel.
     */
    protected void layoutPanels() {
        setLayout(new BorderLayout());
        textPanel = new JPanel(new BorderLayout());
        if (!editInplace) {
            add(textPanel, BorderLayout.NORTH);
        }
        // The label and text area are added to textPanel even when textPanel itself is not added
        // to the keyboard.
        JLabel textLabel = new JLabel("Tekst:");
        textPanel.add(textLabel, BorderLayout.WEST);
        textPanel.add(textArea, BorderLayout.CENTER);

        keyboardPanel = new JPanel(new GridBagLayout());
        add(keyboardPanel, BorderLayout.CENTER);
    }

    public void hideAlternatives() {
        alternativesShown = false;
        for (JButton button : alternatives) {
            button.setVisible(false);
        }
    }

    /**
     * From now on keys type straight into the target, and the own text panel is not shown.
     */
    public void setEditInplace() {
        editInplace = true;
        if (null != textPanel) {
            remove(textPanel);
            revalidate();
        }
    }

    private JTextComponent getEditedText() {
        return editInplace ? target : textArea;
    }

    /**
     * @param key VK_BACK_SPACE deletes the character before the caret; any other key code types
     *            its character (digit and letter key codes are their characters)
     */
    protected JButton createButton(final int key) {
        final boolean backSpace = KeyEvent.VK_BACK_SPACE == key;
        JButton button = new JButton(backSpace ? "<-" : String.valueOf((char) key));
        button.setFocusable(false);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JTextComponent text = getEditedText();
                if (!backSpace) {
                    text.replaceSelection(String.valueOf((char) key));
                } else if (text.getSelectionStart() != text.getSelectionEnd()) {
                    text.replaceSelection("");
                } else if (text.getCaretPosition() > 0) {
                    try {
                        text.getDocument().remove(text.getCaretPosition() - 1, 1);
                    } catch (BadLocationException ex) {
                        throw new IllegalStateException(ex);
                    }
                }
            }
        });
        return button;
    }

    /**
     * Enter: in place it fires the target's action; otherwise it moves the own text to the target.
     */
    protected JButton getButtonEnter() {
        if (null != buttonEnter) {
            return buttonEnter;
        }
        buttonEnter = new JButton("Enter");
        buttonEnter.setFocusable(false);
        buttonEnter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!editInplace) {
                    target.setText(textArea.getText());
                    textArea.setText("");
                } else if (target instanceof JTextField) {
                    ((JTextField) target).postActionEvent();
                }
            }
        });
        return buttonEnter;
    }

    protected void putButton(JButton button, int x, int y) {
        putButton(button, x, y, 1, 1);
    }

    protected void putButton(JButton button, int x, int y, int width, int height) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = width;
        c.gridheight = height;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        keyboardPanel.add(button, c);
    }
}
