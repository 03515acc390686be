/*
 * Parses a string into a Date through DateUtilities, using the locale from the conversion context
 * when that context is LocaleResolvable and the default parse otherwise. The target class it
 * reports is whatever was passed to setDateClass.
 */
package hr.taltalix.common.model.converters;

import hr.taltalix.common.model.LocaleResolvable;
import hr.taltalix.common.utilities.DateUtilities;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.binding.convert.ConversionContext;
import org.springframework.binding.convert.support.AbstractConverter;

public class StringToDateConverter extends AbstractConverter {

	private static final Log LOGGER = LogFactory.getLog(StringToDateConverter.class);
	private Class dateClass;

	@SuppressWarnings("unchecked")
	protected Object doConvert(Object source, Class targetClass, ConversionContext conversionContext) throws Exception {
		// Null or empty text gives null rather than a parse error.
		if (null == source || source.toString().equals("")){return null;}
		try {
			Date date;
			if(null!=conversionContext&&conversionContext instanceof LocaleResolvable){
				LocaleResolvable localeResolvable = (LocaleResolvable)conversionContext;
				date = DateUtilities.getParsed(source.toString(),localeResolvable.getLocale());
			}else{
				date = DateUtilities.getParsed(source.toString());
			}
			// Years below 1000 are moved forward by 2000 years, so a parsed year of 24 becomes
			// 2024.
			if (DateUtilities.getYear(date) < 1000){
				date = DateUtilities.add(date, Calendar.YEAR, 2000);
			}
			return date;
		} catch (ParseException e) {
			LOGGER.debug(e.getMessage(),e);
			return null;
		}
	}

	public Class[] getSourceClasses() {
		return new Class[] {String.class};
	}

	public Class[] getTargetClasses() {
		return new Class[] {dateClass};
	}

	public void setDateClass(Class dateClass) {
		this.dateClass = dateClass;
	}

}
