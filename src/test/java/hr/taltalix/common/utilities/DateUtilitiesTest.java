/*
 * Checks DateUtilities: parsing the accepted day-month-year forms, rejecting bad input strictly,
 * formatting, date arithmetic and rounding a time to a step of a calendar field.
 */
package hr.taltalix.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class DateUtilitiesTest {

    /**
     * getDate gives midnight, since rounding a time down to the day is asserted below to equal it.
     */
    private static final Date MARCH_15 = DateUtilities.getDate(2024, Calendar.MARCH, 15);

    @Test
    public void everyListedPatternParses() throws ParseException {
        // Two-digit years such as 24 are read as 2024, and the last form puts the year first.
        for (String text : new String[] { "15.03.24", "15.03.2024", "15,03,24", "15,03,2024", "150324", "15032024", "20240315" }) {
            assertEquals(text, MARCH_15, DateUtilities.getParsed(text));
        }
        assertEquals(MARCH_15, DateUtilities.getParsed("March 15, 2024", Locale.US));
    }

    @Test
    public void badDatesFailStrictly() {
        // Lenient parsing would roll 31.02 over to March 2 and would ignore the trailing x, so
        // each of these must throw for the test to pass.
        for (String text : new String[] { "31.02.2024", "15.03.2024x", "15.13.2024", "" }) {
            try {
                DateUtilities.getParsed(text);
                fail(text);
            } catch (ParseException expected) {
                // strict
            }
        }
    }

    @Test
    public void formatAndAdd() {
        assertEquals("15.03.2024", DateUtilities.getFormatted(MARCH_15));
        assertEquals("", DateUtilities.getFormatted(null));
        assertEquals(DateUtilities.getDate(2024, Calendar.APRIL, 15), DateUtilities.add(MARCH_15, Calendar.MONTH, 1));
    }

    @Test
    public void roundDate() {
        Date time = DateUtilities.getTime(2024, Calendar.MARCH, 15, 10, 37, 42, 500);
        // Without a type the time goes down to the step: 10:37:42.500 becomes 10:30:00, with
        // seconds and milliseconds cleared.
        assertEquals(DateUtilities.getTime(2024, Calendar.MARCH, 15, 10, 30, 0), DateUtilities.roundDate(time, Calendar.MINUTE, 15));
        assertEquals(DateUtilities.getTime(2024, Calendar.MARCH, 15, 10, 45, 0),
                DateUtilities.roundDate(time, Calendar.MINUTE, 15, DateUtilities.RoundType.UPPER));
        // ROUND looks only at the minutes: 37 is 7 past 10:30, under half of 15, so it goes down
        // even though the seconds put it past 10:37:30; 38 below goes up to 10:45.
        assertEquals(DateUtilities.getTime(2024, Calendar.MARCH, 15, 10, 30, 0),
                DateUtilities.roundDate(time, Calendar.MINUTE, 15, DateUtilities.RoundType.ROUND));
        assertEquals(DateUtilities.getTime(2024, Calendar.MARCH, 15, 10, 45, 0),
                DateUtilities.roundDate(DateUtilities.getTime(2024, Calendar.MARCH, 15, 10, 38, 0), Calendar.MINUTE, 15, DateUtilities.RoundType.ROUND));
        // UPPER from 10:50 carries into the hour, giving 11:00.
        assertEquals(DateUtilities.getTime(2024, Calendar.MARCH, 15, 11, 0, 0),
                DateUtilities.roundDate(DateUtilities.getTime(2024, Calendar.MARCH, 15, 10, 50, 0), Calendar.MINUTE, 15, DateUtilities.RoundType.UPPER));
        assertEquals(MARCH_15, DateUtilities.roundDate(time, Calendar.DAY_OF_MONTH));
    }
}
