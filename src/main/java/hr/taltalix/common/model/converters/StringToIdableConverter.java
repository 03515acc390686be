/*
 * Turns a string holding a numeric id into the entity of type T via the injected IdableService,
 * after parsing the text as a long; the service and target class come from setters.
 */
package hr.taltalix.common.model.converters;

import hr.taltalix.common.model.data.Idable;
import hr.taltalix.common.model.data.persistence.IdableService;
import hr.taltalix.common.utilities.UtilitiesText;

import org.springframework.binding.convert.ConversionContext;
import org.springframework.binding.convert.support.AbstractConverter;

public class StringToIdableConverter<T extends Idable> extends AbstractConverter {

	private IdableService<T> idableService;
	private Class<T> idableClass;

	@SuppressWarnings("unchecked")
	protected Object doConvert(Object source, Class targetClass, ConversionContext conversionContext)	throws Exception {
		// Null, or text that UtilitiesText reports as null or empty, yields null without a lookup.
		if (null == source || UtilitiesText.isNullOrEmpty(source.toString())){
			return null;
		}
		// For example "12" leads to findById(12L); non-numeric text throws NumberFormatException
		// out of doConvert.
		return this.idableService.findById(Long.parseLong(source.toString()));
	}

	@SuppressWarnings("unchecked")
	public Class[] getSourceClasses() {
		return new Class[] {String.class};
	}

	@SuppressWarnings("unchecked")
	public Class[] getTargetClasses() {
		return new Class[] {getIdableClass()};
	}

	private Class<T> getIdableClass() {
		return idableClass;
	}

	public void setIdableClass(Class<T> idableClass) {
		this.idableClass = idableClass;
	}

	public void setIdableService(IdableService<T> idableService) {
		this.idableService = idableService;
	}

}
