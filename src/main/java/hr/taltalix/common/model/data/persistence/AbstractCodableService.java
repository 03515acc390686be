/*
 * Adds lookups by code, the "sifra" column, to the id-based service: finding the entity or its id,
 * testing whether a code exists, detecting duplicates and handing out the next numeric code. Each
 * query appends a condition to getSelectAllHql(), and findId, exists and getNextCode put their own
 * select in front of it. hasDuplicates(T) chains findId and exists, so it needs two queries for a
 * code in use.
 */
package hr.taltalix.common.model.data.persistence;

import hr.taltalix.common.data.ServiceException;
import hr.taltalix.common.model.data.Codable;

import java.util.List;

public abstract class AbstractCodableService<T extends Codable> extends AbstractIdableService<T> implements CodableService<T> {

    @Override
    public T findByCode(final String code) {
        StringBuilder query = new StringBuilder(getSelectAllHql());
        query.append(" where sifra = ?");
        // When several rows share the code, the first row returned wins, and no order is given.
        List<T> result = getHibernateTemplate().find(query.toString(), code);
        return result.isEmpty() ? null : result.get(0);
    }


    /**
     * Same lookup as findByCode but selects only the id, so the entity itself is not loaded.
     */
    public Long findId(final String code) throws ServiceException {
        StringBuilder query = new StringBuilder("select id ");
        query.append(getSelectAllHql());
        query.append(" where sifra = ?");
        List<Long> result = getHibernateTemplate().find(query.toString(), code);
        return result.isEmpty() ? null : result.get(0);
    }


    public boolean exists(String code) throws ServiceException {
        StringBuilder query = new StringBuilder("select count(*) ");
        query.append(getSelectAllHql());
        // ROWNUM limits the counted rows to one, so the count is 0 or 1 and the scan can stop at
        // the first match.
        query.append(" WHERE ROWNUM <= 1");
        query.append(" and sifra = ?");
        List<Object> result = getHibernateTemplate().find(query.toString(), code);
        return result.isEmpty() || getCountValue(result.get(0)).intValue() > 0;
    }


    @Override
    public boolean hasDuplicates(T codable) {
        String code = codable.getSifra();
        // A missing code counts as a duplicate, so an entity without a code is treated as taken.
        if (null == code) {
            return true;
        }

        Long id = findId(code);
        // A duplicate needs a row with this code under a different id; an entity with id 5 whose
        // own row holds the code finds id 5 and is not a duplicate. exists runs only after findId
        // returned an id.
        return null != id && !id.equals(codable.getId()) && exists(code);
    }


    public boolean hasDuplicates(String code) {
        return null == code || exists(code);
    }


    /**
     * Synchronized, so threads sharing this instance compute codes one at a time; each call reads
     * every code.
     */
    @Override
    public synchronized String getNextCode() {
        StringBuilder query = new StringBuilder("select sifra ");
        query.append(getSelectAllHql());

        List<String> result = getHibernateTemplate().find(query.toString());
        // Example: codes "9" and "41" give "42", the largest number and not the largest string.
        // A null or non-numeric code becomes 0 in toInt, so with no numeric code the result is "1".
        int nextIndex = 1;
        for (String code : result) {
            nextIndex = Math.max(nextIndex, toInt(code) + 1);
        }
        return String.valueOf(nextIndex);
    }

    /**
     * A leading sign is accepted, so "-3" gives -3, which cannot push the result below 1.
     */
    private int toInt(final String value) {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
