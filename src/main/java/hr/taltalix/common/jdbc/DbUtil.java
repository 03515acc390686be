/*
 * Groups JDBC helpers: null-tolerant closing of connections, statements and result sets, and
 * loading of the Hibernate properties stored per database kind. getProperties() takes the
 * configured Database, loads its hibernate.properties from that Database's folder, then overlays
 * the URL, username and password from UtilitiesConfiguration. The readers that take a Database
 * argument use only that database's file, without those overlays. Readers that cannot declare
 * BackingStoreException rethrow it as RuntimeException.
 */
package hr.taltalix.common.jdbc;

import hr.taltalix.common.utilities.UtilitiesConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.prefs.BackingStoreException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class for faster Jdbc Sql programming.
 */
public final class DbUtil {

    /** Logger */
    private static final Log LOGGER = LogFactory.getLog(DbUtil.class);

    /**
     * Disabled default constructor.
     */
    private DbUtil() {
        // noop
    }

    /**
     * Closes if not null all objects.
     * @param connection connection to close 
     * @param statement statement to close
     * @param rs result set to close
     */
    public static void closeSafely(Connection connection,
            Statement statement, ResultSet rs) {
        // Closes in reverse order of creation, result set first and connection last. A failure on
        // one is logged and does not stop the others.
        closeSafely(rs);
        closeSafely(statement);
        closeSafely(connection);
    }

    /**
     * Closes if not null all objects.
     * @param statement statement to close
     * @param rs result set to close
     */
    public static void closeSafely(Statement statement, ResultSet rs) {
        closeSafely(rs);
        closeSafely(statement);
    }


    /**
     * Closes. Only if not null and catches exceptions.
     * @param connection 
     */
    public static void closeSafely(Connection connection) {
        // A null connection is ignored, and a close failure is logged as a warning and never
        // propagated.
        if (null != connection) {
            try {
                connection.close();
            } catch (SQLException e) {
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Closes. Only if not null and catches exceptions.
     * @param statement 
     */
    public static void closeSafely(Statement statement) {
        if (null != statement) {
            try {
                statement.close();
            } catch (SQLException e) {
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Closes. Only if not null and catches exceptions.
     * @param resultSet 
     */
    public static void closeSafely(ResultSet resultSet) {
        if (null != resultSet) {
            try {
                resultSet.close();
            } catch (SQLException e) {
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Returns hibernate session properties.
     * @return properties
     */
    public static Properties getProperties() 
            throws BackingStoreException {
        Database database = UtilitiesConfiguration.getDatabase();
        Properties properties = getProperties(database);
        String url = UtilitiesConfiguration.getDatabaseUrl();
        // With service names enabled, the URL goes under the service URL key together with a flag;
        // otherwise it goes under the plain URL key. The other key keeps whatever the file held.
        if(UtilitiesConfiguration.isUseServiceName()){
            // Properties.setProperty rejects null values, so absent configuration values are
            // stored as empty strings here and below.
            properties.setProperty("hibernate.connection.service.url", null != url ? url : "");
            properties.setProperty("hibernate.connection.useServiceName", String.valueOf(UtilitiesConfiguration.isUseServiceName()));
        }else{
            properties.setProperty("hibernate.connection.url", null != url ? url : "");            
        }
        String username = UtilitiesConfiguration.getDatabaseUsername();
        properties.setProperty("hibernate.connection.username", null != username ? username : "");
        String password = UtilitiesConfiguration.getDatabasePassword();
        properties.setProperty("hibernate.connection.password",
                null != password ? password : "");
        return properties;
    }

    public static Properties getProperties(Database database)
            throws BackingStoreException {
        Properties properties = new Properties();
        InputStream resource;
        // With a Database, the file is looked up from the classpath root, e.g.
        // /oracle/hibernate.properties. Without one, the relative name resolves next to this
        // class, inside the hr/taltalix/common/jdbc package.
        if (null != database) {
            resource = DbUtil.class.getResourceAsStream(
                    database.getFolder() + "/hibernate.properties");
        } else {
            resource = DbUtil.class.getResourceAsStream(
                    "hibernate.properties");
        }
        // A missing file yields empty properties and a warning, and a read error is only logged.
        // Callers therefore always get a non-null object that may lack keys.
        if (resource != null) {
            try {
                properties.load(resource);
            } catch (IOException ex) {
                LOGGER.error("Error reading hibernate properties", ex);
            } finally {
                IOUtils.closeQuietly(resource);
            }
        } else {
            LOGGER.warn("No Hibernate properties");
        }

        return properties;
    }

    /**
     * Returns the configured driver class.
     * @return driver class name
     */
    public static String getDriver() {
        try {
            // Returns null when the configured database's file has no driver_class key, since
            // getProperties() does not set that key itself.
            return getProperties().getProperty("hibernate.connection.driver_class");
        } catch (BackingStoreException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns a hibernate property of the given database.
     * @return property value
     */
    public static String getProperty(Database database, String property) {
        try {
            // Reads only the given database's file, so the configured URL and credentials are not
            // seen here.
            return getProperties(database).getProperty(property);
        } catch (BackingStoreException ex) {
             throw new RuntimeException(ex);
        }
    }

    public static String getConectionString(Database database) {
        try {
            Properties properties = getProperties(database);
            // Boolean.valueOf of a missing key is false, so the plain URL key is the default
            // choice.
            if(Boolean.valueOf(properties.getProperty("hibernate.connection.useServiceName"))){
                return properties.getProperty("hibernate.connection.service.url");
            }else{
                return properties.getProperty("hibernate.connection.url");
            }
        } catch (BackingStoreException ex) {
             throw new RuntimeException(ex);
        }
    }

    public static String getNormalConectionString(Database database) {
        try {
            Properties properties = getProperties(database);
            return properties.getProperty("hibernate.connection.url");
        } catch (BackingStoreException ex) {
             throw new RuntimeException(ex);
        }
    }

    public static String getServiceConectionString(Database database) {
        try {
            Properties properties = getProperties(database);
            return properties.getProperty("hibernate.connection.service.url");
        } catch (BackingStoreException ex) {
             throw new RuntimeException(ex);
        }
    }

    public static boolean useServiceName(Database database) {
        try {
            Properties properties = getProperties(database);
            return Boolean.valueOf(properties.getProperty("hibernate.connection.useServiceName"));
        } catch (BackingStoreException ex) {
             throw new RuntimeException(ex);
        }
        
    }

    /**
     * Loads the driver class, which registers itself once. The caller owns and closes the returned
     * connection.
     */
    public static Connection connection(String dbaseDriver, String dbaseUrl, String dbaseUsername, String dbasePassword) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
        //register driver
        Class.forName(dbaseDriver);
        //get connection
        Connection con = DriverManager.getConnection(dbaseUrl, dbaseUsername, dbasePassword);
        return con;
    }


    public static int getPosUsernameLength() {
        try {
            // getProperties() always sets the username, using an empty string when none is
            // configured, so that case yields 0 rather than an error.
            return getProperties().getProperty("hibernate.connection.username", "").length();
        } catch (BackingStoreException ex) {
            throw new RuntimeException("Nisu upisani dobri podaci za POS shemu!");
        }
    }
}
