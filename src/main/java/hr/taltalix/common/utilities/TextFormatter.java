package hr.taltalix.common.utilities;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Klasa za formatiranje date datuma i brojeva kakve se pojavljuju u aplikacijama.
 */
public class TextFormatter {

	// kolicina: 3 decimale
	private static final String KOLICINA_PATTERN = "#,##0.000";
	private static final String INTEGER_PATTERN = "###0";
	private static final String CURRENCY_PATTERN = "#,##0.00";
	private static final String TECAJ_PATTERN = "#,##0.0000000000";
	// formati sa skraćcima
	private static final String SHORT_DATE_PATTERN = "dd.MM.yyyy";
	private static final String SHORTER_DATE_PATTERN = "dd.MM.yy";
	/**
	 * A yy pattern still reads a four-digit year literally; only exactly two digits are mapped
	 * into the window around the present. Parsing stops at the end of the match, so the first
	 * pattern that succeeds wins.
	 */
	private static final String[] DATE_PATTERNS = { SHORTER_DATE_PATTERN, "dd MM yy", "dd,MM,yy", "dd/MM/yy",
		"dd-MM-yy", "ddMMyy", SHORT_DATE_PATTERN, "dd MM yyyy", "dd,MM,yyyy", "dd/MM/yyyy", "dd-MM-yyyy", "ddMMyyyy" };
	private static final String SHORT_DATE_TIME_PATTERN = "dd.MM.yyyy HH:mm:ss";
	private static final String SHORT_TIME_PATTERN = "HH:mm";
	private static final String[] TIME_PATTERNS = { "HH:mm:ss", SHORT_TIME_PATTERN, "HH-mm-ss", "HH/mm/ss", "HHmmss", "HH-mm", "HH/mm", "HHmm", "HH" };
	
	// factory-ji za formatirane textfieldove
	public static final DefaultFormatterFactory INTEGER_FACTORY = new DefaultFormatterFactory( new NumberFormatter(new DecimalFormat(INTEGER_PATTERN)) );
	public static final DefaultFormatterFactory CURRENCY_FACTORY = new DefaultFormatterFactory( new NumberFormatter(new DecimalFormat(CURRENCY_PATTERN)) );
	public static final DefaultFormatterFactory KOLICINA_FACTORY = new DefaultFormatterFactory( new NumberFormatter(new DecimalFormat(KOLICINA_PATTERN)) );
	public static final DefaultFormatterFactory TECAJ_FACTORY = new DefaultFormatterFactory( new NumberFormatter(new DecimalFormat(TECAJ_PATTERN)) );
	/**
	 * Display uses dd.MM.yyyy from getDateFormat. Only parsing is replaced, so that every
	 * DATE_PATTERNS form is accepted.
	 */
	public static final DefaultFormatterFactory DATE_FACTORY = new DefaultFormatterFactory( new DateFormatter(getDateFormat()) {
		@Override
		public Object stringToValue(String text) throws ParseException {
			// decodeDateTime signals failure with NumberFormatException, while the formatter
			// contract expects ParseException, here with error offset 0. Blank text yields null,
			// so the field can be emptied.
			try {
				return decodeDateTime(text, DATE_PATTERNS);
			} catch (NumberFormatException e) {
				throw new ParseException(e.getMessage(), 0);
			}
		}
	} );
	public static final DefaultFormatterFactory TIME_FACTORY = new DefaultFormatterFactory( new DateFormatter(getTimeFormat()) {
		@Override
		public Object stringToValue(String text) throws ParseException {
			try {
				return decodeDateTime(text, TIME_PATTERNS);
			} catch (NumberFormatException e) {
				throw new ParseException(e.getMessage(), 0);
			}
		}
	} );
	public static final DefaultFormatterFactory DATE_TIME_FACTORY = new DefaultFormatterFactory( new DateFormatter(getDateTimeFormat()) {
		@Override
		public Object stringToValue(String text) throws ParseException {
			try {
				// Combined date-time patterns come first and bare date patterns last. A parse
				// ignores trailing text, so a bare date pattern tried first would accept the date
				// and drop the time. With 12 date and 9 time patterns, the array holds 108
				// combined plus 12 bare entries, 120 in all.
				final String[] patterns = new String[DATE_PATTERNS.length * (TIME_PATTERNS.length + 1)];
				int i = 0;
				for (String datePattern : DATE_PATTERNS) {
					for (String timePattern : TIME_PATTERNS) {
						patterns[i++] = datePattern.concat(" ").concat(timePattern);
					}
				}
				for (String datePattern : DATE_PATTERNS) {
					patterns[i++] = datePattern;
				}
				return decodeDateTime(text, patterns);
			} catch (NumberFormatException e) {
				throw new ParseException(e.getMessage(), 0);
			}
		}
	} );
	
	public static DecimalFormat getIntegerFormat() {
		return new DecimalFormat("##0");
	}
	
	public static DecimalFormat getCurrencyFormat(final int precision) {
		String decimals = "";
		// Precision 0 or less gives "#,##0", and precision 3 gives "#,##0.000". The dot is added
		// only before the first zero.
		for (int i = 0; i < precision; i++) {
			if ("".equals(decimals)) {
				decimals = decimals.concat(".");
			}
			decimals = decimals.concat("0");
		}
		return new DecimalFormat("#,##0".concat(decimals));
	}
	
	/**
	 * Metoda koja vraća formatter za tekstualni prikaz datuma u predefinisanom obliku {@link TextFormatter#SHORT_DATE_PATTERN}.
	 * 
	 * @return formatter koji kao rezultat daje datum u obliku {@link TextFormatter#SHORT_DATE_PATTERN}
	 */
	public static DateFormat getDateFormat() {
		return new SimpleDateFormat(SHORT_DATE_PATTERN);
	}

	/**
	 * Metoda koja vraća formatter za tekstualni prikaz datuma u kratkom predefinisanom obliku {@link TextFormatter#SHORTER_DATE_PATTERN}.
	 *
	 * @return formatter koji kao rezultat daje datum u obliku {@link TextFormatter#SHORTER_DATE_PATTERN}
	 */
	public static DateFormat getShortDateFormat() {
		return new SimpleDateFormat(SHORTER_DATE_PATTERN);
	}
	
	/**
	 * Metoda koja vraća formatter za tekstualni prikaz vremana u predefinisanom obliku {@link TextFormatter#SHORT_TIME_PATTERN}.
	 * 
	 * @return formater koji kao rezultat daje vraje u obliku {@link TextFormatter#SHORT_TIME_PATTERN}
	 */
	public static DateFormat getTimeFormat() {
		return new SimpleDateFormat(SHORT_TIME_PATTERN);
	}
	
	/**
	 * Metoda koja vraća formatter za tekstualni prikaz datuma i vremana u predefinisanom obliku {@link DateUtilities#DEFAULT_TIME_PATTERN}.
	 * 
	 * @return formater koji kao rezultat daje datum i vrijeme u obliku {@link DateUtilities#DEFAULT_TIME_PATTERN}
	 */
	public static DateFormat getDateTimeFormat() {
		return new SimpleDateFormat(SHORT_DATE_TIME_PATTERN);
	}
	
	public static DateFormat getLongDateTimeFormat() {
		return new SimpleDateFormat("dd. MMMM yyyy. HH:mm:ss");
	}
	
	public static DateFormat getLongDateTime() {
		return new SimpleDateFormat("dd.MM.yyyy HH:mm");
	}

	public static DateFormat getLongerDateTimeFormat() {
		return new SimpleDateFormat(SHORT_DATE_TIME_PATTERN);
	}
	
	public static DateFormat getShortDateWithTimeFormat() {
		return new SimpleDateFormat("dd.MM.yy HH:mm");
	}
	
	/**
	 * Metoda koja vraća novčanu vrijednost kao tekst s dvije decimale.
	 * @param currency - New BigDecimal
	 * @return novčanu vrijednost kao tekst s dvije decimale
	 */
	public static String getCurrency(final BigDecimal currency) {
		// default vrijednost je 2 decimale
		return getCurrency(currency, 2);
	}
	
	/**
	 * Metoda koja vraća novčanu vrijednost kao tekst sa zadanim brojem decimala.
	 * @param currency - New BigDecimal
	 * @param precision - broj decimala
	 * @return novčanu vrijednost kao tekst sa zadanim brojem decimala
	 */
	public static String getCurrency(final BigDecimal currency, final int precision) {
		// ako je currency null vrati prazan string
		if (null == currency) {
			return "";
		}
		
		try {
			return tryGetCurrency(currency, precision);
		} catch(Exception ex) {
			// Any failure while formatting yields zero at the same precision instead of an
			// exception.
			return tryGetCurrency(BigDecimal.ZERO,precision);
		}
	}

	/**
	 * Metoda vraca currency u obliku stringa.
	 * @param currency - BigDecimal
	 * @param precision - broj decimala
	 * @return currency kao string
	 */
	private static String tryGetCurrency(BigDecimal currency, final int precision) {
		// postavi scale za ovaj currency
		currency = currency.setScale(precision, BigDecimal.ROUND_HALF_UP);
		// formatiraj broj po default-nom patternu
		final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		// Rounding is done HALF_UP on the BigDecimal before the double conversion, so
		// DecimalFormat does not round again. With these symbols, 1234.5 at precision 2 gives
		// "1.234,50". Because the separator is always shown, precision 0 gives "1.235,".
		symbols.setGroupingSeparator('.');
		symbols.setDecimalSeparator(',');
		final DecimalFormat format = getCurrencyFormat(precision);
		format.setDecimalFormatSymbols(symbols);
		format.setDecimalSeparatorAlwaysShown(true);
		// vrati trazeni format
		return format.format(currency.doubleValue());
	}
	
	/**
	 * Metoda koja vraća dati BigDecimal kao postotni prikaz (npr. 1 => 100%).
	 * @param b - New BigDecimal
	 * @param scale - broj decimala
	 * @return String
	 */
	public static String getPercent(BigDecimal b, int scale) {
		// 0.125 with scale 1 becomes 12.5 and is shown as "12,5%".
		return getCurrency(b.multiply(new BigDecimal(100)), scale).concat("%");
	}
	
	/**
	 * Vrati formatiran datum po default-nom formatu.
	 * @param date - datum za formatiranje
	 * @return String
	 */
	public static String getDateTime(Date date) {
		return getDateTime(date, new SimpleDateFormat(SHORT_DATE_TIME_PATTERN));
	}
	
	/**
	 * Formatiraj dani datum na date u formatu.
	 * <br>Npr. dd.MM.yyyy HH:mm:ss
	 * @param date - datum koji treba formatirati
	 * @param df - format
	 * @return tekstualna vrijednost dane datuma u danom formatu
	 */
	public static String getDateTime(final Date date, final DateFormat df) {
		if (null == date) {
			return "";
		}
		if (null == df) {
			throw new IllegalArgumentException();
		}
		return df.format(date);
	}
	
	/**
	 * Iz stringa napravi BigDecimal.
	 * @param flt - string
	 * @return BigDecimal
	 */
	public static BigDecimal currency2BigDecimal(String flt) {
		if (null == flt) {
			return null;
		}
		
		// Rejects a second comma. With no comma at all, the search starts at 0 and finds none.
		if (flt.indexOf(',' , flt.indexOf(',')+1) > -1) {
			throw new IllegalArgumentException("Previše zareza");
		}
		
		// Dots are dropped as grouping separators and the comma becomes the decimal point, so
		// "1.234,56" gives 1234.56 and "1.5" gives 15. Other invalid text makes BigDecimal throw
		// NumberFormatException.
		final String converted = flt.replaceAll("\\.", "").replaceAll(",", ".");
		
		return new BigDecimal(converted);
	}
	
	/**
	 * Metoda koja vraća formatirani datum kao objekt tipa String, sa formatom predefinisanim {@link TextFormatter#SHORT_DATE_PATTERN}.
	 * 
	 * @param date - Ulazni datum, tipa {@link Date}.
	 * @return Formatirani datum, tipa {@link String}.
	 */
	public static String getDate(final Date date) {
		if (date == null) {
			throw new IllegalArgumentException("Date is null!");
		}
		return getDateFormat().format(date);
	}

	public static String getShortDate(final Date date) {
		if (null == date) {
			throw new IllegalArgumentException("Date is null!");
		}
		return getShortDateFormat().format(date);
	}

	public static String getShortDateWithTime(final Date date) {
		if (null == date) {
			throw new IllegalArgumentException("Date is null!");
		}
		return getShortDateWithTimeFormat().format(date);
	}

	public static String getLongDate(final Date date) {
		if (null == date) {
			throw new IllegalArgumentException("Date is null!");
		}
		return getLongerDateTimeFormat().format(date);
	}
	
	public static Date date2Date(final Date date) throws NumberFormatException {
		// Formatting to dd.MM.yyyy and parsing back drops the time, giving midnight in the default
		// time zone. A null date throws IllegalArgumentException.
		return string2Date(getDate(date));
	}
	
	public static Date string2Date(final String dateTxt) throws NumberFormatException {
		return string2Time(dateTxt, SHORT_DATE_PATTERN);
	}
	
	public static Date decodeDateTime(final String txt, final String[] patterns) throws NumberFormatException {
		NumberFormatException ex = null;
		for (String pattern : patterns) {
			try {
				return string2Time(txt, pattern);
			} catch (NumberFormatException e) {
				ex = e;
			}
		}
		// Rethrows the failure of the last pattern tried; patterns must hold at least one entry.
		throw ex;
	}
	
	public static Date string2Time(final String datetimeTxt) throws NumberFormatException {
		return string2Time(datetimeTxt, SHORT_DATE_TIME_PATTERN);
	}
	
	/**
	 * Dekodira string u datum i/ili vrijeme.
	 * @param text - string
	 * @param datePattern - format
	 * @return {@link Date}
	 * @throws NumberFormatException ako je zadani tekst nevalidan
	 */
	public static Date string2Time(final String text, final String datePattern) throws NumberFormatException {
		if ((null == text) || ("".equals(text.trim()))) {
			return null;
		}
		
		// dekodiraj vrijeme po zadanom formatu
		final DateFormat df = new SimpleDateFormat(datePattern);
		try {
			return df.parse(text);
		} catch (ParseException e) {
			throw new NumberFormatException(e.getMessage());
		}
	}
	
	public static boolean isNumber(final JFormattedTextField.AbstractFormatter numberFormat) {
		return numberFormat instanceof NumberFormatter;
	}
	
}
