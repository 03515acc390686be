/*
 * Checks how WrappedText breaks text into rows of a given width, either between words or at a
 * fixed number of characters, and its HTML form.
 */
package hr.taltalix.common.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WrappedTextTest {

    @Test
    public void wordModeJoinsWordsAndBreaksLongOnesWithAHyphen() {
        assertEquals("abc defgh\nij", WrappedText.wrap("abc defgh ij", 10, true).getText());
        // abcdefgh is wider than 5, so it is cut with a hyphen in the fifth column, giving abcd-
        // and then efgh.
        assertArrayEquals(new String[] { "abcd-", "efgh", "xy" }, WrappedText.wrap("abcdefgh xy", 5, true).getTextRows());
        assertEquals("<html><center>abc defgh<br>ij</center></html>", WrappedText.htmlWrap("abc defgh ij", 10, true).getText());
    }

    @Test
    public void characterModeCutsEveryColumn() {
        assertArrayEquals(new String[] { "abcd", "efgh", "ij" }, WrappedText.wrap("abcdefghij", 4, false).getTextRows());
        // With the fourth argument false the HTML has no center tags, unlike the three-argument
        // call above.
        assertEquals("<html>abcd<br>efgh<br>ij</html>", WrappedText.htmlWrap("abcdefghij", 4, false, false).getText());
    }
}
