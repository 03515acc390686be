/*
 * Wraps a single numeric string in a one-element Long array.
 */
package hr.taltalix.common.model.converters;

import hr.taltalix.common.utilities.UtilitiesText;

import org.springframework.binding.convert.ConversionContext;
import org.springframework.binding.convert.support.AbstractConverter;

public class StringToLongArrayConverter extends AbstractConverter {

	@SuppressWarnings("unchecked")
	protected Object doConvert(Object source, Class targetClass, ConversionContext conversionContext) throws Exception {
		// Null or empty input gives null, not an empty array.
		if(null==source||UtilitiesText.isNullOrEmpty(source.toString())){return null;}
		Long[] result=null;
		// "42" becomes [42]; text that is not a valid long, such as "4,2", becomes an empty array
		// instead of failing.
		try{			
			result=new Long[1];
			result[0]=Long.parseLong(source.toString());
		}catch (NumberFormatException e) {
			result=new Long[0];
		}	
		return result;
	}

	public Class[] getSourceClasses() {
		return new Class[] {String.class};
	}

	public Class[] getTargetClasses() {
		return new Class[] {Long[].class};
	}

}
