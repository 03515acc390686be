/*
 * Service for Long-identified entities: lookup by id, and existence checks by entity or by bare
 * id.
 */
package hr.taltalix.common.model.data.persistence;

import hr.taltalix.common.data.ServiceException;
import hr.taltalix.common.model.data.Idable;

public interface IdableService<T extends Idable> {

    public T findById(Long id) throws ServiceException;

    public boolean exists(T idable) throws ServiceException;

    public boolean exists(Long id) throws ServiceException;
}
