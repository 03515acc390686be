/*
 * Tests the string converters. StringToDateConverter parses dotted day.month.year text on its own.
 * It takes a US long date only when the conversion context also implements LocaleResolvable, and
 * gives null for text it cannot parse and for empty text. StringToLongArrayConverter and
 * StringToNumberConverter turn non-numeric text into an empty array or zero rather than null,
 * while empty text gives null from the array converter.
 */
package hr.taltalix.common.model.converters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import hr.taltalix.common.model.LocaleResolvable;
import hr.taltalix.common.utilities.DateUtilities;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.springframework.binding.convert.ConversionContext;

public class ConvertersTest {

    /**
     * The converter reads the locale from a context that implements both interfaces. Locale.US is
     * what makes "March 15, 2024" parseable.
     */
    private static class LocaleContext implements ConversionContext, LocaleResolvable {
        public Locale getLocale() {
            return Locale.US;
        }
    }

    @Test
    public void textToDateWithAndWithoutALocaleContext() {
        StringToDateConverter converter = new StringToDateConverter();
        converter.setDateClass(Date.class);
        Date march15 = DateUtilities.getDate(2024, Calendar.MARCH, 15);
        assertEquals(march15, converter.convert("15.03.2024", Date.class));
        assertEquals(march15, converter.convert("March 15, 2024", Date.class, new LocaleContext()));
        // Without a locale context the long US form is not accepted, and the result is null rather
        // than an exception.
        assertNull(converter.convert("March 15, 2024", Date.class));
        assertNull(converter.convert("", Date.class));
        // Commas as separators are accepted, and year 0024 is expected to come back as 2024.
        assertEquals(march15, converter.convert("15,03,0024", Date.class));
    }

    @Test
    public void textToLongArrayAndNumber() {
        StringToLongArrayConverter toArray = new StringToLongArrayConverter();
        assertArrayEquals(new Long[] { 12L }, (Long[]) toArray.convert("12", Long[].class));
        // Non-numeric text gives an empty array, whereas empty text on the next line gives null.
        assertArrayEquals(new Long[0], (Long[]) toArray.convert("dvanaest", Long[].class));
        assertNull(toArray.convert("", Long[].class));

        StringToNumberConverter toNumber = new StringToNumberConverter();
        assertEquals(12, toNumber.convert("12", Integer.class));
        assertEquals(12L, toNumber.convert("12", Long.class));
        // assertEquals compares the boxed values, so a failed parse must yield a zero of exactly
        // the requested type, Integer 0 versus Long 0L.
        assertEquals(0, toNumber.convert("x", Integer.class));
        assertEquals(0L, toNumber.convert("x", Long.class));
    }
}
