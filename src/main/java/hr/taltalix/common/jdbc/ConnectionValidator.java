/*
 * Checks whether the database configured through UtilitiesConfiguration can be reached.
 * testConnection loads the driver, opens a connection with the configured URL and credentials, and
 * runs a validation query. Both public methods share this path and differ only in how they report
 * failure, as a boolean or as an error message. Both close the connection in a finally block, so
 * no opened connection is handed to their callers.
 */
package hr.taltalix.common.jdbc;

import hr.taltalix.common.utilities.UtilitiesConfiguration;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.prefs.BackingStoreException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Validates connection defined by registry.
 */
public class ConnectionValidator {

    /**
     * Logger
     */
    private static final Log LOGGER = LogFactory.getLog(
            ConnectionValidator.class);

    /**
     * @return true if a connection could be opened and validated
     * @throws java.util.prefs.BackingStoreException
     */
    public static boolean isConnectionValid() throws BackingStoreException {
        boolean result = false;
        Connection con = null;
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("testConnection started.");
        }
        // Any exception, including runtime ones, counts as invalid and is logged only at debug
        // level.
        try {
            con = testConnection(con);
            result = true;
        } catch (Exception ex) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Connection error!", ex);
            }
        } finally {
            // On success this closes the tested connection. On failure con is still null and
            // nothing is closed here; a connection whose query failed is closed inside
            // testConnection.
            DbUtil.closeSafely(con);
        }
        return result;

    }

    public static String isConnectionValidWithError() throws BackingStoreException {
        // An empty result means success. A reported failure returns the exception message, which
        // is null when the exception carries none.
        String result ="";
        Connection con = null;
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("testConnection started.");
        }
        try {
            con = testConnection(con);
        } catch (Exception ex) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Connection error!", ex);
            }
            // error code 1017 is not reported as an error
            if (!(ex instanceof SQLException) || ((SQLException) ex).getErrorCode() != 1017) {
                result = ex.getMessage();
            }
        } finally {
            DbUtil.closeSafely(con);
        }
        return result;

    }

     /**
      * The con argument is overwritten before use. The callers pass null and receive the opened
      * connection, which they must close.
      */
     private static Connection testConnection(Connection con) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
        //register driver
        Database database = UtilitiesConfiguration.getDatabase();
        String dbaseDriver = database.getDriver();
        String dbaseUrl = UtilitiesConfiguration.getDatabaseUrl();
        String dbaseUsername = UtilitiesConfiguration.getDatabaseUsername();
        String dbasePassword = UtilitiesConfiguration.getDatabasePassword();
        // Loading the driver class registers it once.
        Class.forName(dbaseDriver);
        //get connection
        con = DriverManager.getConnection(dbaseUrl, dbaseUsername, dbasePassword);
        //check connection with validation query
        String validationQuery = DbUtil.getProperty(database, "hibernate.connection.validationQuery");
        // The query comes from the selected database's hibernate.properties. When that file lacks
        // the key, the default query below is used.
        if (null == validationQuery) {
            validationQuery = "select 1 from dual";
        }
        try (PreparedStatement pstmt = con.prepareStatement(validationQuery)) {
            pstmt.execute();
        } catch (SQLException ex) {
            // The caller gets no connection to close, so it is closed here.
            DbUtil.closeSafely(con);
            throw ex;
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("testConnection ended.");
        }
        return con;
    }
}
