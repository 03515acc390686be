/*
 * Converts a Long id into the entity of type T by looking it up through the injected
 * IdableService; the service and the target class both come from setters and must be set before
 * converting or asking for target classes.
 */
package hr.taltalix.common.model.converters;

import hr.taltalix.common.model.data.Idable;
import hr.taltalix.common.model.data.persistence.IdableService;

import org.springframework.binding.convert.ConversionContext;
import org.springframework.binding.convert.support.AbstractConverter;

public class LongToIdableConverter<T extends Idable> extends AbstractConverter {

	private IdableService<T> idableService;
	private Class<T> idableClass;

	@SuppressWarnings("unchecked")
	protected Object doConvert(Object source, Class targetClass, ConversionContext conversionContext)throws Exception {
		// A null id converts to null without calling the service.
		if (null == source){
			return null;
		}
		return this.idableService.findById((Long)source);
	}

	@SuppressWarnings("unchecked")
	public Class[] getSourceClasses() {
		return new Class[] {Long.class};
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
