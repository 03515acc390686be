/*
 * Checks that PopUpList sorts its items with the given comparator, shows them as rows of a popup
 * menu, and fires action events when a row is picked or when new items force a new selection.
 * show() builds a list in a visible frame and records in selections every item an event reports.
 * close() resets the shared menu path and the frame after each test.
 */
package hr.taltalix.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.Test;

public class PopUpListTest {

    private final JFrame frame = new JFrame();
    private final List<Object> selections = new ArrayList<Object>();

    @After
    public void close() {
        // The menu selection manager is shared, so a popup left open here would still be path[0]
        // when the next test's openPopup reads it.
        MenuSelectionManager.defaultManager().clearSelectedPath();
        frame.dispose();
    }

    private PopUpList<String> show(String... items) {
        // The row function turns a null row into an empty string instead of failing, and natural
        // order sorts Sok, Kava, Voda into Kava, Sok, Voda.
        final PopUpList<String> list = new PopUpList<String>(new ArrayList<String>(Arrays.asList(items)), null,
                row -> null == row ? "" : row, Comparator.<String>naturalOrder());
        list.addActionListener(e -> selections.add(list.getSelectedItem()));
        frame.add(list);
        frame.pack();
        frame.setVisible(true);
        return list;
    }

    private JPopupMenu openPopup(PopUpList<String> list) {
        list.doClick();
        // The opened popup heads the shared selection path; an empty path means the click opened
        // nothing, which is returned as null.
        MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
        return path.length == 0 ? null : (JPopupMenu) path[0];
    }

    @Test
    public void menuPickSelectsASortedItemAndTellsTheListeners() {
        PopUpList<String> list = show("Sok", "Kava", "Voda");
        list.setDisabledItems(Arrays.asList("Voda"));
        // Natural order gives Kava, Sok, Voda, so popup row 1 is Sok and row 2 is the disabled
        // Voda.
        assertEquals(Arrays.asList("Kava", "Sok", "Voda"), list.getItems());

        JPopupMenu popup = openPopup(list);
        assertFalse(popup.getComponent(2).isEnabled());
        ((JMenuItem) popup.getComponent(1)).doClick();

        assertEquals("Sok", list.getSelectedItem());
        assertEquals(Arrays.asList("Sok"), selections);
    }

    @Test
    public void oneItemOpensNoPopup() {
        assertEquals(null, openPopup(show("Kava")));
    }

    @Test
    public void rowsOfAnyValueAndEmptyListsNeedNoRowForNull() {
        new PopUpList<Integer>(new ArrayList<Integer>(Arrays.asList(5, 10)), item -> item);
        // item.toString() would throw on null, so these lines passing show that neither an empty
        // list nor emptying one hands null to the row function.
        new PopUpList<String>(new ArrayList<String>(), item -> item.toString());
        PopUpList<String> list = new PopUpList<String>(new ArrayList<String>(Arrays.asList("Sok")), item -> item.toString());
        list.setSelectedItem("Sok");
        list.setItems(new ArrayList<String>());
        assertEquals(null, list.getSelectedItem());
    }

    @Test
    public void newItemsWithoutTheSelectionSelectTheFirst() {
        PopUpList<String> list = show("Sok", "Kava");
        // Setting the selection by hand records no event, since selections ends up holding only
        // the item the replacement picks.
        list.setSelectedItem("Sok");
        // Sok is not among the new items, so the first of them in sorted order, Mlijeko before
        // Voda, becomes selected.
        list.setItems(new ArrayList<String>(Arrays.asList("Voda", "Mlijeko")));
        assertEquals("Mlijeko", list.getSelectedItem());
        assertEquals(Arrays.asList("Mlijeko"), selections);
        assertTrue(list.getOldItem() == null);
    }
}
