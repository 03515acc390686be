/*
 * Checks that TextFormatter and UtilitiesNumber turn numbers into grouped, comma-decimal text and
 * back, and that the date and time formatter factories parse the forms a user types.
 */
package hr.taltalix.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class TextFormatterTest {

    @Test
    public void currencyAndPercentTexts() {
        Locale locale = Locale.getDefault();
        // UtilitiesNumber.format follows the default locale, so it is set to hr_HR for these two
        // checks and restored in finally so that later tests see the JVM's own.
        Locale.setDefault(new Locale("hr", "HR"));
        try {
            assertEquals("1.234,50", UtilitiesNumber.format(new BigDecimal("1234.5")));
            // format shows null as 0,00, while getCurrency below gives an empty string for it.
            assertEquals("0,00", UtilitiesNumber.format(null));
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("1.234,50", TextFormatter.getCurrency(new BigDecimal("1234.5")));
        // 1234.5675 at three decimals rounds its trailing 5 up, giving 1.234,568.
        assertEquals("1.234,568", TextFormatter.getCurrency(new BigDecimal("1234.5675"), 3));
        assertEquals("", TextFormatter.getCurrency(null));
        // The fraction is shown times 100, so 0.125 becomes 12,5%.
        assertEquals("12,5%", TextFormatter.getPercent(new BigDecimal("0.125"), 1));
    }

    @Test
    public void anyNumberBecomesALong() {
        assertEquals(Long.valueOf(12), UtilitiesNumber.createLongFromObject(12));
        assertEquals(Long.valueOf(12), UtilitiesNumber.createLongFromObject(new BigDecimal("12")));
    }

    @Test
    public void currencyToBigDecimal() {
        // Dots are taken as thousands separators and the comma as the decimal point; a second
        // comma makes the text invalid.
        assertEquals(new BigDecimal("1234.56"), TextFormatter.currency2BigDecimal("1.234,56"));
        assertNull(TextFormatter.currency2BigDecimal(null));
        try {
            TextFormatter.currency2BigDecimal("1,2,3");
            fail();
        } catch (IllegalArgumentException expected) {
            // two commas
        }
    }

    @Test
    public void dateAndTimeFactoriesParseEveryForm() throws ParseException {
        Object date = TextFormatter.DATE_FACTORY.getDefaultFormatter().stringToValue("15/03/2024");
        assertEquals(DateUtilities.getDate(2024, Calendar.MARCH, 15), date);
        assertNull(TextFormatter.DATE_FACTORY.getDefaultFormatter().stringToValue(" "));
        // Times carry the date 1 January 1970, and four digits without a colon are read as hours,
        // then minutes.
        assertEquals(DateUtilities.getTime(1970, Calendar.JANUARY, 1, 14, 5, 0),
                TextFormatter.TIME_FACTORY.getDefaultFormatter().stringToValue("1405"));
        assertEquals(DateUtilities.getTime(1970, Calendar.JANUARY, 1, 14, 30, 0),
                TextFormatter.TIME_FACTORY.getDefaultFormatter().stringToValue("14:30"));
        assertEquals(DateUtilities.getTime(2024, Calendar.MARCH, 15, 14, 30, 45),
                TextFormatter.DATE_TIME_FACTORY.getDefaultFormatter().stringToValue("15.03.2024 14:30:45"));
        assertEquals(DateUtilities.getTime(2024, Calendar.MARCH, 15, 14, 5, 0),
                TextFormatter.DATE_TIME_FACTORY.getDefaultFormatter().stringToValue("15.03.2024 14:05"));
        try {
            TextFormatter.DATE_FACTORY.getDefaultFormatter().stringToValue("datum");
            fail();
        } catch (ParseException expected) {
            // An offset of 0 marks the first character as where parsing failed.
            assertEquals(0, expected.getErrorOffset());
        }
    }
}
