/*
 * Service for coded entities: lookup by code, duplicate check and the next code.
 */
package hr.taltalix.common.model.data.persistence;

import hr.taltalix.common.model.data.Codable;

public interface CodableService<T extends Codable> extends IdableService<T> {

    public T findByCode(String code);

    public boolean hasDuplicates(T codable);

    public String getNextCode();
}
