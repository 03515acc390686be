/*
 * Checks PortSpeed lookups. getFrom(PS_19200) returns that speed and the slower ones, fastest
 * first (19200, 9600, 2400; 4800 is not among them). get maps a baud number to its constant and
 * gives null when none exists, as for 4800.
 */
package hr.taltalix.common.serialPort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class PortSpeedTest {

    @Test
    public void speedsFromAGivenOneFastestFirst() {
        assertEquals(Arrays.asList(PortSpeed.PS_19200, PortSpeed.PS_9600, PortSpeed.PS_2400), PortSpeed.getFrom(PortSpeed.PS_19200));
        assertSame(PortSpeed.PS_57600, PortSpeed.get(57600));
        assertNull(PortSpeed.get(4800));
    }
}
