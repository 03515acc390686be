/*
 * Generic lookups by id through Spring's Hibernate template: loading one entity, testing whether
 * an id exists, testing a field value for uniqueness, and reaching the JDBC connection. Queries
 * append conditions to getSelectAllHql(), and count queries put "select count(*) " in front, with
 * the raw count turned into a number by getCountValue.
 */
package hr.taltalix.common.model.data.persistence;

import hr.taltalix.common.data.ServiceException;
import hr.taltalix.common.model.data.Idable;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractIdableService<T extends Idable> extends AbstractService<T> implements IdableService<T> {

    /**
     * Optional; when unset, getConnection uses the connection of the current Hibernate session.
     */
    private ConnectionChooser connectionChooser;

    @Override
    public T findById(Long id) throws ServiceException {

        // A null id returns null without running a query.
        if (null == id) return null;

        StringBuilder query = new StringBuilder(getSelectAllHql());
        query.append(" where id = ?");
        List<T> result = getHibernateTemplate().find(query.toString(), id);
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public boolean exists(T idable) throws ServiceException {
        // A null entity, or one with a null id, gives false.
        return null != idable && exists(idable.getId());
    }

    public void setConnectionChooser(ConnectionChooser connectionChooser) {
        this.connectionChooser = connectionChooser;
    }

    @Override
    public boolean exists(Long id) throws ServiceException {
        if (null == id) {
            return false;
        }
        StringBuilder query = new StringBuilder("select count(*) ");
        query.append(getSelectAllHql());
        // ROWNUM limits the counted rows to one, so the count is 0 or 1.
        query.append(" WHERE ROWNUM <= 1");
        query.append(" and id = ?");
        List<Object> result = getHibernateTemplate().find(query.toString(), id);
        return result.isEmpty() || getCountValue(result.get(0)).intValue() > 0;
    }

    /**
     * True when no row other than the one with the given id has the field equal to value; a null
     * id checks every row, as for a new entity. fieldName goes into the query text as is, while
     * value and id are bound parameters. Example: isUnique("name", "X", 7) is true when no row, or
     * only row 7, has name "X".
     */
    protected boolean isUnique(String fieldName, Object value, Long id) throws ServiceException {
        StringBuilder query = new StringBuilder("select count(*) ");
        query.append(getSelectAllHql());
        query.append(" WHERE ROWNUM <= 1 and ").append(fieldName).append(" = ?");
        List<Object> params = new LinkedList<>();
        params.add(value);
        if (null != id) {
            query.append("   and not id = ?");
            params.add(id);
        }
        List<Object> result = getHibernateTemplate().find(query.toString(), params.toArray(new Object[params.size()]));
        // Reads the first row directly, because a count query returns exactly one row.
        return getCountValue(result.get(0)).intValue() == 0;
    }

    protected Connection getConnection() throws SQLException {
        if (null != connectionChooser) {
            return connectionChooser.getConnection();
        } else {
            return getHibernateTemplate().getSessionFactory().getCurrentSession().connection();
        }
    }

    /**
     * Each of five uppercase Croatian letters becomes the SQL wildcard %, so "ŠIBENIK" becomes
     * "%IBENIK" and a LIKE filter accepts any text in that spot; lowercase letters are left alone.
     */
    protected String replaceFilterCharacters(String filter) {
        return filter.replaceAll("Č", "%").replaceAll("Ć", "%").replaceAll("Đ", "%").
                replaceAll("Š", "%").replaceAll("Ž", "%");
    }
}
