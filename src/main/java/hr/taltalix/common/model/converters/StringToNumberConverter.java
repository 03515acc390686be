/*
 * Parses a string as an Integer or a Long depending on the requested target class, returning zero
 * of that type on bad input.
 */
package hr.taltalix.common.model.converters;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.binding.convert.ConversionContext;
import org.springframework.binding.convert.support.AbstractConverter;

public class StringToNumberConverter extends AbstractConverter {

	private static final Log LOGGER = LogFactory.getLog(StringToDateConverter.class);

	@SuppressWarnings("unchecked")
	protected Object doConvert(Object source, Class targetClass, ConversionContext conversionContext) throws Exception {
		if (null == source) return null;

		try {
			// Taken when targetClass is Integer or a supertype such as Number; a failed int parse
			// returns 0 and never retries as a long, so "3000000000" gives 0.
			if(targetClass.isAssignableFrom(Integer.class)) return Integer.parseInt(source.toString());
		}
		catch (NumberFormatException e) {
			LOGGER.debug(e.getMessage(),e);
			return 0;
		}

		try {
			return Long.parseLong(source.toString());
		}
		catch (NumberFormatException e) {
			LOGGER.debug(e.getMessage(),e);
			return 0L;
		}

	}

	public Class[] getSourceClasses() {
		return new Class[] {String.class};
	}

	public Class[] getTargetClasses() {
		return new Class[] {Integer.class, Long.class};
	}

}
