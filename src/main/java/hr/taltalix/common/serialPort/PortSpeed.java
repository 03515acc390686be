/*
 * A set of serial baud rates. The private constructor limits instances to the five constants, and
 * get, getAll and getFrom choose among them by their int speed.
 */
package hr.taltalix.common.serialPort;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PortSpeed implements Comparable<PortSpeed> {
	
	public static final PortSpeed PS_115200 = new PortSpeed(115200);
	
	public static final PortSpeed PS_57600 = new PortSpeed(57600);
	
	public static final PortSpeed PS_19200 = new PortSpeed(19200);
	
	public static final PortSpeed PS_9600 = new PortSpeed(9600);
	
	public static final PortSpeed PS_2400 = new PortSpeed(2400);
	
	private int speed;

	private PortSpeed(int speed) {
		this.speed = speed;
	}
	
	public int getSpeed() {
		return (speed);
	}
	
	/**
	 * Orders from fastest to slowest. Comparing 9600 with 115200 gives 115200 - 9600 = 105600,
	 * which is positive, so 9600 sorts after 115200.
	 */
	@Override
	public int compareTo(PortSpeed o) {
		return (o.speed - speed);
	}
	
	@Override
	public String toString() {
		return (String.valueOf(speed));
	}

	public static PortSpeed[] getAll() {
		return new PortSpeed[] { PS_115200, PS_57600, PS_19200, PS_9600, PS_2400 };
	}

	/**
	 * Returns the constant whose speed matches exactly. Any other value, such as 4800, gets null.
	 */
	public static PortSpeed get(int speed) {
		for (PortSpeed ps : getAll()) {
			if (ps.speed == speed) return ps;
		}
		return null;
	}

	/**
	 * Collects every constant no faster than speed, fastest first. For example, getFrom(PS_19200)
	 * yields 19200, 9600, 2400.
	 */
	public static List<PortSpeed> getFrom(PortSpeed speed) {
		List<PortSpeed> speeds = new LinkedList<PortSpeed>();
		for (PortSpeed ps : getAll()) {
			if (ps.speed <= speed.speed)
				speeds.add(ps);
		}
		Collections.sort(speeds);
		return (speeds);
	}
	
}
