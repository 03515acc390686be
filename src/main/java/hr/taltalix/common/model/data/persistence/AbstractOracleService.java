/*
 * Base for services that work on raw JDBC connections through Spring's HibernateDaoSupport. It
 * takes the connection from an optional ConnectionChooser or else the current Hibernate session,
 * and getOracleConnection reaches the connection wrapped inside it by reflection. It also offers a
 * case-insensitive substring test.
 */
package hr.taltalix.common.model.data.persistence;

import hr.taltalix.common.data.ServiceException;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public abstract class AbstractOracleService extends HibernateDaoSupport {

    private static final Log LOGGER = LogFactory.getLog(AbstractOracleService.class);

    public static final int TRUE = -1;
    private ConnectionChooser connectionChooser;

    protected Connection getConnection() throws SQLException {
        if (null != connectionChooser) {
            return connectionChooser.getConnection();
        }
        return getHibernateTemplate().getSessionFactory().getCurrentSession().connection();
    }

    protected static boolean containsFilter(String value, String filter) {
        // False when either argument is null; "abc" with filter "B" gives true.
        return null != value && null != filter && value.toUpperCase().contains(filter.toUpperCase());
    }

    public void setConnectionChooser(ConnectionChooser connectionChooser) {
        this.connectionChooser = connectionChooser;
    }

    protected Connection getOracleConnection() throws ServiceException {
        Connection connection = null;
        try {
            connection = getConnection();
            // unwrap the wrapped connection through its "inner" field
            Field innerField = connection.getClass().getDeclaredField("inner");
            // getDeclaredField searches only the runtime class, not its superclasses, and
            // setAccessible lets a private field be read.
            innerField.setAccessible(true);
            return (Connection) innerField.get(connection);
        } catch (NoSuchFieldException e) {
            LOGGER.warn("No inner field.", e);
        } catch (IllegalAccessException e) {
            LOGGER.warn("Can't access inner field.", e);
        } catch (SQLException e) {
            throw new ServiceException(e);
        }
        // When the field is missing or unreadable, a warning is logged and the outer connection is
        // returned instead; only SQL errors from getConnection become ServiceException.
        return connection;
    }
}
