package hr.taltalix.common.ui;

import hr.taltalix.common.utilities.UtilitiesGraphics;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Klasa koja zamjenjuje combobox, može raditi sa različitim vrstama objekata.
 *
 * <p><code>PopUpList(List&lt;T&gt; lista, Icon ikona, ObjectToRow&lt;T&gt;
 * objectToRow, Comparator&lt;T&gt; comparator)</code> - Konstruktor za
 * prikaz liste sortirane po nekom predefiniranom poretku.</p>
 *
 * <p>Prvi argument je lista instanci koje se žele
 * prikazati. Drugi argument je opcionalan, i predstavlja ikonu za
 * button koji poziva padajući izbornik. Treći argument je
 * implementacija ObjectToRow interfacea. Četvrti argument sortira listu
 * po definiranom poretku Comparatora.  Ako se ne želi proslijediti ikona ili
 * comparator, radi se ovakav poziv:</p>
 *
 * <p><code>new PopUpList&lt;T&gt;(new LinkedList&lt;T&gt;(), new
 * ObjectToRow&lt;T&gt;() { public Object getValue(T item) { return
 * item.toString(); } });</code></p>
 *
 * @param <T> tip instanci u listi
 * @see ObjectToRow
 */
@SuppressWarnings("serial")
public class PopUpList<T> extends JPanel
{
	private final static Log LOGGER = LogFactory.getLog(PopUpList.class.getName());
	private Preferences preferences = Preferences.userNodeForPackage(PopUpList.class);

	private List<T> items = new LinkedList<>();
	private JPanel itemSelectorPanel;
	private JButton itemSelectorButton;
	protected ObjectToRow<T> objectToRow;
	private T selectedItem;
	private T oldItem;
	private Comparator<T> comparator;
	protected List<T> disabledItems = new LinkedList<>();
	private int preferredHeight;
	private Icon icon;

	/**
	 * Konstruktor za rad bez ikone i bez posebnog
	 * comparatora za sortiranje objekata.
	 *
	 * @param items instance za prikazivanje
	 * @param objectToRow implementacija interface-a ObjectToRow
	 */
	public PopUpList(List<T> items, ObjectToRow<T> objectToRow)
	{
		this(items, null, objectToRow, null);
	}

	/**
	 * Konstruktor za rad kada nije zadan poseban
	 * comparator za sortiranje objekata.
	 *
	 * @param items instance za prikazivanje
	 * @param icon opcionalna ikona za prikaz u button koji poziva
	 * padajući izbornik
	 * @param objectToRow implementacija interface-a ObjectToRow
	 */
	public PopUpList(List<T> items, Icon icon, ObjectToRow<T> objectToRow)
	{
		this(items, icon, objectToRow, null);
	}

	/**
	 * Konstruktor za rad kada je zadan posebni
	 * comparator za sortiranje objekata.
	 *
	 * @param items instance za prikazivanje
	 * @param icon opcionalna ikona za prikaz u button koji poziva
	 * padajući izbornik
	 * @param objectToRow implementacija interface-a ObjectToRow
	 * @param comparator za sortirati objekte po željenom kriteriju
	 */
	public PopUpList(List<T> items, Icon icon, ObjectToRow<T> objectToRow, Comparator<T> comparator)
	{
		if (null == items || null == objectToRow)
			throw new IllegalArgumentException();

		// The comparator must be set before setItems, which sorts the given list in place with it.
		this.icon = icon;
		this.comparator = comparator;
		this.objectToRow = objectToRow;

		setItems(items);

		if (items.isEmpty() && LOGGER.isDebugEnabled())
			LOGGER.debug("Prazna lista");

		// Preferences load before the button exists, which is why setFont tolerates a null button.
		loadProperties();
		layoutComponents();

		int width = 0;
		int itemWidth;

		for (T obj: items)
		{
			// Any row value is shown through toString; the width kept is that of the widest row.
			final String row = objectToRow.getValue(obj).toString();
			itemWidth = (int)UtilitiesGraphics.getStringBounds(itemSelectorButton, itemSelectorButton.getFont(), row).getWidth();
			if (itemWidth > width)
				width = itemWidth;
		}

		final Insets btnInsets = itemSelectorButton.getInsets();
		final Insets btnMargin = itemSelectorButton.getMargin();

		// Both border insets are added but only the left margin; an icon widens it further.
		width = width + (btnInsets.left + btnInsets.right + btnMargin.left);

		if (null != icon)
			width += icon.getIconWidth();

		// The height always comes out as 40, whatever the stored preference holds.
		setMinimumSize(new Dimension(width, getPreferredHeight()));
		setPreferredSize(new Dimension(width, getPreferredHeight()));
	}

	public void setComparator(Comparator comparator)
	{
		this.comparator = comparator;
	}

	private void layoutComponents()
	{
		setLayout(new BorderLayout());
		add(getItemSelectorPanel(), BorderLayout.CENTER);
	}

	private void loadProperties()
	{
		final String defaultName = "Arial";
		final int defaultSize = 15;

		final String name = preferences.get("populpist.font", defaultName);
		final int fontSize = preferences.getInt("populpist.font.size", defaultSize);

		preferredHeight = preferences.getInt("populpist.height", 40);

		setFont(new Font(name, Font.BOLD, fontSize));
	}

	public void doClick()
	{
		itemSelectorButton.doClick();
	}

	public void setFont(Font font)
	{
		super.setFont(font);
		// The button is null while loadProperties runs from the constructor, before it is built.
		if (null != itemSelectorButton)
			itemSelectorButton.setFont(font);
	}
	
	private JPanel getItemSelectorPanel()
	{
		if (itemSelectorPanel != null)
			return itemSelectorPanel;

		itemSelectorPanel = new JPanel();
		itemSelectorPanel.setLayout(new FlowLayout(FlowLayout.TRAILING));
		itemSelectorPanel.setLayout(new BorderLayout());

		itemSelectorButton = new JButton();
		itemSelectorButton.setIcon(icon);
		itemSelectorButton.setFont(getFont());
		itemSelectorButton.setHorizontalTextPosition(SwingConstants.LEFT);

		T obj = null;
		if (1 <= items.size())
			obj = items.get(0);
		// The first item shown is the one selected; an empty list shows no text and needs no row.
		selectedItem = obj;
		String value = null != obj ? objectToRow.getValue(obj).toString() : "";

		itemSelectorButton.setText(value);
		itemSelectorButton.setFont(getFont());

		setStandardActionLisener();

		itemSelectorPanel.add(itemSelectorButton);

		return itemSelectorPanel;
	}

	public void setStandardActionLisener()
	{
		// Clears earlier listeners, including one set by addCustomActionListener, so a click opens
		// exactly one popup.
		for (ActionListener listener: itemSelectorButton.getActionListeners())
			itemSelectorButton.removeActionListener(listener);

		itemSelectorButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					JButton btn = (JButton)e.getSource();
					JPopupMenu popup = getItemsPopupMenu();
					if (popup != null) {
						// The popup is as wide as the button and opens under it, overlapping the
						// button's bottom border inset.
						popup.setPreferredSize(new Dimension(btn.getWidth(), (int) popup.getPreferredSize().getHeight()));

						Insets btnInsets = new Insets(0, 0, 0, 0);
						if (btn.getBorder() != null)
							btnInsets = btn.getBorder().getBorderInsets(btn);
						popup.show(btn, btn.getX(), btn.getY() + btn.getHeight() - btnInsets.bottom);

						popup.requestFocus();
					}
				}
			});
	}


	public T getSelectedItem()
	{
		return selectedItem;
	}

	private JPopupMenu getItemsPopupMenu()
	{
		// With fewer than two items there is nothing to choose, so the button opens no popup.
		if (2 > items.size())
			return null;

		// Built anew on every click, so it reflects the current items and disabled items.
		JPopupMenu menu = new JPopupMenu();

		menu.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent e) 
				{
					JPopupMenu popup = (JPopupMenu)e.getSource();
					// Space or Enter picks the armed item, as a mouse click would.
					if (e.getKeyChar() == ' ' || e.getKeyChar() == '\n')
					{
						for (MenuElement menuEl: popup.getSubElements())
						{
							if (menuEl instanceof JMenuItem)
							{
								JMenuItem menuItem = (JMenuItem)menuEl;
								if (menuItem.isArmed())
								{
									setSelectedMenuItem(menuItem);
									popup.setVisible(false);
									break;
								}
							}
						}
					}
				}
			});

		for (T obj: items)
		{
			JMenuItem menuItem = new JMenuItem(objectToRow.getValue(obj).toString());
			// Carries the item itself, which setSelectedMenuItem reads back.
			menuItem.putClientProperty("item", obj);

			menuItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						JMenuItem mi = (JMenuItem)e.getSource();
						setSelectedMenuItem(mi);
					}
				});

			menuItem.setFont(getFont());
			menuItem.setPreferredSize(new Dimension(-1, getPreferredHeight()));
			menuItem.setEnabled(itemIsEnabled(obj));

			menu.add(menuItem);
		}

		return menu;
	}

	private void setSelectedMenuItem(JMenuItem menuItem)
	{
		// The previous selection is recorded before listeners are notified.
		oldItem = selectedItem;
		selectedItem = (T)menuItem.getClientProperty("item");
		setButtonText();
		fireActionPerformed();
	}

    private int getPreferredHeight()
    {
    	// Always 40, overwriting the value read from preferences in loadProperties.
    	preferredHeight = 40;
    	
    	return preferredHeight;
    }

	protected boolean itemIsEnabled(Object o)
	{
		// Uses equals through contains, so an equal object counts as disabled too.
		return !disabledItems.contains(o);
	}


	private void setButtonText()
	{
		Object row = null != selectedItem ? objectToRow.getValue(selectedItem) : null;
		itemSelectorButton.setText(null != row ? row.toString() : "");
	}

	public void addActionListener(ActionListener listener)
	{
		listenerList.add(ActionListener.class, listener);
	}

	public void removeActionListener(ActionListener listener)
	{
		listenerList.remove(ActionListener.class, listener);
	}

	protected void fireActionPerformed()
	{
		// The array alternates listener classes and listeners; the instanceof check keeps only the
		// listeners. Each gets an event with a null command.
		for (Object obj: listenerList.getListenerList())
		{
			if (obj instanceof ActionListener) 
			{
				ActionListener l = (ActionListener)obj;
				l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
			}
		}
	}

	/**
	* Postavlja odabranu stavku i obavještava slušatelje.
	*
	*@param selectedItem stavka koja je postavljena kao odabrana
	*@see #setSelectedItem(Object)
	*/
	public void selectItem(T selectedItem)
	{
		// Unlike setSelectedItem, this also notifies listeners.
		setSelectedItem(selectedItem);
		fireActionPerformed();
	}

	/**
	* Postavlja se objekt koji postaje odabrana stavka u skočnom izborniku.
	*/
	public void setSelectedItem(T selectedItem)
	{
		oldItem = this.selectedItem;
		this.selectedItem = selectedItem;
		setButtonText();
	}

	/** 
	 * Dinamicka lista stavki koje se mogu prikazati
	 */
	public List getItems()
	{
		return items;
	}

	public Object getOldItem()
	{
		return oldItem;
	}

	public void setItems(List<T> list)
	{
		// Sorts the caller's list in place and stores that same list, so later changes to it show
		// up in the popup.
		if (null != comparator)
			Collections.sort(list, comparator);

		items = list;

		if (!items.contains(oldItem))
			oldItem = null;

		if (null != selectedItem && !items.contains(selectedItem))
		{
            // The old selection is gone: the first item, or none in an empty list, is selected and
            // listeners notified.
            selectItem(items.isEmpty() ? null : items.get(0));
            oldItem = null;
		}
	}

	/**
	 * Set disabled items in the list
	 *
	 * @param disabledItems cannot be null
	 */
	public void setDisabledItems(List<T> disabledItems)
	{
		// The list is kept by reference and checked each time the popup is built.
		this.disabledItems = disabledItems;
	}

	public List<T> getDisabledItems()
	{
		return disabledItems;
	}

	public void setIcon(ImageIcon icon)
	{
		itemSelectorButton.setIcon(icon);
	}

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		itemSelectorButton.setEnabled(b);
	}



	public JButton addCustomActionListener(ActionListener actionListener)
	{
		// This removes the popup listener as well; setStandardActionLisener restores it.
		for (ActionListener listener: itemSelectorButton.getActionListeners())
			itemSelectorButton.removeActionListener(listener);

		itemSelectorButton.addActionListener(actionListener);
		return itemSelectorButton;
	}


	public interface ObjectToRow<T>
	{

		/**
		 * Vraća vrijednost koja se prikazuje za zadani objekt;
		 * za prikaz se na njoj poziva "toString".
		 */
		public Object getValue(T object);
	}
}
