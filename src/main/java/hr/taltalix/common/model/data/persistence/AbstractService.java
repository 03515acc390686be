package hr.taltalix.common.model.data.persistence;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Base of the entity services: every query is built on getSelectAllHql.
 */
public abstract class AbstractService<T> extends HibernateDaoSupport {

    /**
     * @return the HQL selecting all entities, e.g. "from Artikl"
     */
    protected abstract String getSelectAllHql();

    /**
     * @return the number held by a count(*) row
     */
    protected Number getCountValue(Object row) {
        return (Number) row;
    }
}
