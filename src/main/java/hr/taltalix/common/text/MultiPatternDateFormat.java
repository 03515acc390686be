package hr.taltalix.common.text;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats with one pattern and parses with the first of several patterns that reads the whole
 * text strictly (not leniently).
 */
public class MultiPatternDateFormat extends DateFormat {

	private final String formatPattern;
	private final String[] parsePatterns;

	public MultiPatternDateFormat(String formatPattern, String[] parsePatterns) {
		this.formatPattern = formatPattern;
		this.parsePatterns = parsePatterns;
		setCalendar(Calendar.getInstance());
		setNumberFormat(NumberFormat.getIntegerInstance());
	}

	@Override
	public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
		return createFormat(formatPattern).format(date, toAppendTo, fieldPosition);
	}

	@Override
	public Date parse(String source, ParsePosition pos) {
		for (String pattern : parsePatterns) {
			ParsePosition position = new ParsePosition(pos.getIndex());
			Date date = createFormat(pattern).parse(source, position);
			if (null != date && position.getIndex() == source.length()) {
				pos.setIndex(position.getIndex());
				return date;
			}
		}
		pos.setErrorIndex(pos.getIndex());
		return null;
	}

	/**
	 * A new format on each call, so one instance can be shared between threads.
	 */
	private DateFormat createFormat(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		format.setTimeZone(getTimeZone());
		return format;
	}
}
