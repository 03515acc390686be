package hr.taltalix.common.utilities;

import hr.taltalix.common.text.MultiPatternDateFormat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Pomoćna klasa i različite metode za rad s datumima i vremenom (datum + vrijeme).
 */
public final class DateUtilities {
	
	// default vrijednosti
	public static final String DEFAULT_DATE_PATTERN = "dd.MM.yyyy";
	public static final String DEFAULT_TIME_PATTERN = "dd.MM.yyyy HH:mm:ss";
	public static final String SHORT_TIME_PATTERN = "dd.MM.yy HH:mm";
	// multi pattern sa zajedničkim formatiranjem i validacijom pri parsiranju
	public static final MultiPatternDateFormat MULTI_PATTERN_DATE_FORMAT = new MultiPatternDateFormat("dd MMMM yyyy",
			new String[] { "dd.MM.yy", "dd.MM.yyyy", "dd,MM,yy", "dd,MM,yyyy", "ddMMyy", "ddMMyyyy", "yyyyMMdd" });
	
	private DateUtilities() {}
	
	/**
	 * Vraća godinu za zadani datum.
	 * 
	 * @param date - datum za koji tražimo godinu
	 * @return godina iz zadanog datuma
	 */
	public static int getYear(final Date date) {
		if (null == date) {
			throw new IllegalArgumentException("date == null");
		}
		
		// postavi datum u kalendar
		final Calendar calendar = Calendar.getInstance();
		// The year is taken in the default time zone, so an instant near the turn of the year can
		// report either year.
		calendar.setTime(date);
		
		return calendar.get(Calendar.YEAR);
	}
	
	/**
	 * Vrati datum sa zadanim parametrima.
	 * 
	 * @param year - zadana godina
	 * @param month - zadani mjesec
	 * @param day - zadani dan
	 * @return datum s postavljenim vremenom na 00:00:00.000
	 */
	public static Date getDate(final int year, final int month, final int day) {
		return getTime(year, month, day, 0, 0, 0, 0);
	}
	
	/**
	 * Vraća datum i vrijeme s postavljenim milisekundama na 0.
	 * 
	 * @param year - godina
	 * @param month - mjesec
	 * @param day - dan
	 * @param hour - sat
	 * @param minute - minuta
	 * @param second - sekunda
	 * @return datum i vrijeme s postavljenim milisekundama na 0
	 */
	public static Date getTime(final int year, final int month, final int day, final int hour, final int minute,
			final int second) {
		return getTime(year, month, day, hour, minute, second, 0);
	}
	
	/**
	 * Vraća zadani datum i vrijeme.
	 * 
	 * @param year - godina
	 * @param month - mjesec
	 * @param day - dan
	 * @param hour - sat
	 * @param minute - minuta
	 * @param second - sekunda
	 * @param millisecond - milisekunda
	 * @return datum i vrijeme
	 */
	public static Date getTime(final int year, final int month, final int day, final int hour, final int minute,
			final int second, final int millisecond) {
		// Fields are applied to a calendar in the default time zone. MONTH is zero-based, so
		// getDate(2024, 0, 15) is 15 January. The calendar is lenient, so day 32 of month 0
		// becomes 1 February.
		final Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, millisecond);
		return calendar.getTime();
	}

	/**
	 * Vrati formatirani {@link Date} u {@link String} po default-nom pravilu dd.MM.yyyy.
	 * @param date - datum koji treba formatirati
	 * @return String koji predstavlja {@code date} u formatu dd.MM.yyyy
	 */
	public static String getFormatted(final Date date) {
		return getFormatted(date, DEFAULT_DATE_PATTERN);
	}
	
	/**
	 * Vrati formatirani {@link Date} u {@link String} po zadanom uzorku.
	 * @param date - datum koji treba formatirati
	 * @param pattern - uzorak datuma
	 * @return String koji predstavlja {@code date} u formatu {@code pattern}
	 */
	public static String getFormatted(final Date date, final String pattern) {
		if (null == date) {
			return "";
		}
		// A new SimpleDateFormat is created per call, since instances keep mutable state and must
		// not be shared between threads.
		return new SimpleDateFormat(pattern).format(date);
	}
	
	/**
	 * Dekodira tekstualni prikaz datuma uz pomoć
	 * {@link DateUtilities#MULTI_PATTERN_DATE_FORMAT}.
	 * @param text - tekstualni prikaz datuma
	 * @return {@link Date}
	 * @throws ParseException ako nije uspijelo dekodirati
	 */
	public static Date getParsed(final String text) throws ParseException {
		return getParsed(text, MULTI_PATTERN_DATE_FORMAT);
	}

	/**
	 * Parsira datum iz {@code text} najprije po {@link DateUtilities#MULTI_PATTERN_DATE_FORMAT}, a zatim
	 * po dugom, srednjem i kratkom formatu datuma za zadanu lokalizaciju.
	 * @param text - tekstualni prikaz datuma
	 * @param locale - lokalizacija
	 * @return {@link Date}
	 * @throws ParseException ako nije uspijelo dekodirati
	 */
	public static Date getParsed(final String text, final Locale locale) throws ParseException {
		// The multi-pattern format is tried first, then LONG, MEDIUM and SHORT for the locale.
		// Earlier exceptions are dropped, so only the SHORT failure reaches the caller.
		try {
			return getParsed(text, MULTI_PATTERN_DATE_FORMAT);
		} catch (ParseException e) {
			try {
				return getParsed(text, DateFormat.getDateInstance(DateFormat.LONG, locale));
			} catch (ParseException e2) {
				try {
					return getParsed(text, DateFormat.getDateInstance(DateFormat.MEDIUM, locale));
				} catch (ParseException e3) {
					return getParsed(text, DateFormat.getDateInstance(DateFormat.SHORT, locale));
				}
			}
		}
	}

	/**
	 * Dekodira tekstualni prikaz datuma uz pomoć zadanog formata.
	 * @param text - tekstualni prikaz datuma
	 * @param df - FORMAT PO KOJEM IMA DEKODIRATI STRING U DATUM
	 * @return {@link Date}
	 * @throws ParseException ako nije uspijelo dekodirati
	 */
	public static Date getParsed(final String text, final DateFormat df) throws ParseException {
		return df.parse(text);
	}

	/**
	 * Uvećaj zadani datum za {@code len} {@code type}-ova.
	 * @param date - datum
	 * @param type - tip koji se treba uvećati (npr. {@link Calendar#MONTH}
	 * @param len - cjelobrojna vrijednost koju treba uvećati npr. 6
	 * @return datum uvećan za {@code len} {@code type}-ova
	 */
	public static Date add(final Date date, final int type, final int len) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(type, len);
		return cal.getTime();
	}
	
	/**
	 * Provjeri sadrži li formatirani datum (dd.MM.yyyy) zadani filter.
	 * @param date - datum koji treba pofilirati
	 * @param filter - filter
	 * @return TRUE ili FALSE ovisno o filteru
	 */
	public static boolean containsFilter(final Date date, final String filter) {
		return getFormatted(date).contains(filter);
	}
	
	/**
	 * Usporedi prvi datum s drugim datumom.
	 * 
	 * @param d1 - prvi datum koji se uspoređuje
	 * @param d2 - drugi datum s kojim se uspoređuje
	 * @return {@link Date#compareTo(Date)}
	 */
	public static int compare(final Date d1, final Date d2) {
		return d1.compareTo(d2);
	}

	/**
	 * oznaka drives roundDate: 0 adds no step, 1 adds one step, and 2 lets the remainder decide.
	 */
	public enum RoundType {
		UPPER(1),
		DOWN(0),
		ROUND(2);

		private int oznaka;

		RoundType(int i) {
			oznaka=i;
		}
	}

	public static Date roundDate(Date date, final int truncateTo) {
		// The factor defaults to the field's minimum. For DAY_OF_MONTH that is 1, which keeps the
		// day. For HOUR_OF_DAY or MINUTE it is 0, which sets that field to 0.
		return roundDate(date, truncateTo, Calendar.getInstance().getMinimum(truncateTo), RoundType.DOWN);
	}

	public static Date roundDate(Date date, final int truncateTo, final int faktor) {
		return roundDate(date, truncateTo, faktor, RoundType.DOWN);
	}

	/**
	 * Zaokružuje polje {@code truncateTo} na višekratnik od {@code faktor}, a sva manja polja postavlja na minimum.
	 */
	public static Date roundDate(Date date, final int truncateTo, final int faktor,final RoundType type) {
		// Fields run from largest to smallest. Once truncateTo is reached, every later field is
		// set to its minimum. A truncateTo that is not in this list leaves the date unchanged.
		final int[] fields = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND };

		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		boolean truncate = false;
		for (final int field : fields) {
			if (truncate) {
				cal.set(field, cal.getMinimum(field));
			} else if (field == truncateTo) {
				truncate = true;
				int newValue=0;
				if (faktor != 0) {
					// ROUND adds one step only when the remainder exceeds half the factor, using
					// integer half. With factor 15, minute 37 stays at 30 and minute 38 goes to
					// 45. UPPER always adds one step, so minute 30 becomes 45.
					newValue=(type == RoundType.ROUND) ? realRoundFaktor(cal.get(field),faktor) : type.oznaka;
					newValue = (cal.get(field) / faktor) + newValue;
					newValue = newValue * faktor;
				}
				// A result past the field's range rolls over because the calendar is lenient.
				// Minute 50 with factor 15 and UPPER gives 60, which becomes minute 0 of the next
				// hour. A factor of 0 sets the field to 0.
				cal.set(field, newValue);
			}
		}

		return cal.getTime();
	}

	private static int realRoundFaktor(int n,int faktor) {
		return (n%faktor > (faktor/2)) ? 1 : 0;
	}

}
