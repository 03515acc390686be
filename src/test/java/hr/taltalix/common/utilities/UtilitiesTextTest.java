/*
 * Checks UtilitiesText helpers that parse comma-decimal numbers, pad and align text into
 * fixed-width columns, escape regular expressions, reduce letters to ASCII or a code page, and
 * trim error text.
 */
package hr.taltalix.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

public class UtilitiesTextTest {

    @Test
    public void stringToBigDecimal() {
        assertEquals(new BigDecimal("1234.5"), UtilitiesText.stringToBigDecimal("1.234,5"));
        assertEquals(BigDecimal.ZERO, UtilitiesText.stringToBigDecimal("kn"));
    }

    @Test
    public void paddingCentringAndColumns() {
        assertEquals("0042", UtilitiesText.fillBefore("42", '0', 4));
        assertEquals("42  ", UtilitiesText.fillAfter("42", ' ', 4));
        assertEquals("abc", UtilitiesText.getFixedLengthString("abcdef", 3));
        assertEquals("ab   ", UtilitiesText.getFixedLengthString("ab", 5));
        assertEquals("  ab  \n", UtilitiesText.getCentrirano("ab", 6));
        // Each value is right-aligned in its width: 1 in 4, 22 in 3 and 333 in 5 get three, one
        // and two leading spaces.
        assertEquals("   1 22  333", UtilitiesText.getThreeColumnsFormatedString("1", "22", "333", 4, 3, 5));
        // A 6-letter label plus a 5-letter amount leaves 6 spaces of the 17; the 17-letter label
        // below leaves no room, so the amount moves to its own line, right-aligned.
        assertEquals("Ukupno      12,50", UtilitiesText.getLeftRightFormattedLine("Ukupno", "12,50", 17));
        assertEquals("Ukupno za platiti\n            12,50",
                UtilitiesText.getLeftRightFormattedLine("Ukupno za platiti", "12,50", 17));
        // Lines break between words and keep their trailing space: the second line is exactly 24
        // characters, and the last pads za van with 13 spaces before the amount.
        assertEquals("Kava s mlijekom i \nšećerom, velika šalica, \nza van             12,50",
                UtilitiesText.getLeftRightFormattedLine("Kava s mlijekom i šećerom, velika šalica, za van", "12,50", 24));
        assertEquals("ab\ncd", UtilitiesText.getStringTrimmedAtindex("ab\ncd", 20));
    }

    @Test
    public void regExFixMatchesTheTextItself() {
        // Every metacharacter is escaped, so the result matches the text literally.
        assertTrue("(1+2)|[a]{2}^$".matches(UtilitiesText.regExFix("(1+2)|[a]{2}^$")));
    }

    @Test
    public void codePagesAndAscii() {
        assertEquals("CcSsZzDd", UtilitiesText.convertToAscii("ČćŠšŽžĐđ"));
        assertEquals("Cijena 5?", UtilitiesText.convertToAscii("Cijena 5€"));
        assertEquals("^~[{@`\\|", UtilitiesText.setCodePage("ČčŠšŽžĐđ", "cp437"));
        assertEquals("CcSsZzDd", UtilitiesText.setCodePage("ČčŠšŽžĐđ", "eng"));
    }

    @Test
    public void removeExcessOraText() {
        // The text before the first ORA- code is dropped, and so is everything from the next code
        // on; text without a code comes back unchanged.
        assertEquals("ORA-00942: table does not exist ",
                UtilitiesText.removeExcessOraText("Greska: ORA-00942: table does not exist ORA-06512: at line 1"));
        assertEquals("bez greske", UtilitiesText.removeExcessOraText("bez greske"));
    }
}
