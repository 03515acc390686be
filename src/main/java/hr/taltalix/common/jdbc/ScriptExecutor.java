package hr.taltalix.common.jdbc;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Executes scripts on database with read-and-execute or simply-execute method.
 * Hint: Please try to use jdbcTemplate whenever possible in order to get
 * more database independent, readable code.
 *
 */
public class ScriptExecutor {

    private static final Log LOGGER =
            LogFactory.getLog(ScriptExecutor.class);
    /**
     * Kept for the life of the instance. executeScript returns everything gathered so far,
     * including messages from earlier calls. execute never appends here.
     */
    private StringBuilder errors = new StringBuilder();

    /**
     * Loads script from parameter as a classpath resource and then executes it.
     *
     * @param con database connection
     * @param scriptName script.sql
     * @throws java.sql.SQLException if executing fails
     */
    public void readAndExecute(
            final Connection con,
            final String scriptName)
            throws SQLException {
        if (null == scriptName) {
            throw new IllegalArgumentException("scriptUrl == null");
        }
        // A resource that is not found gives a null URL, and the other overload rejects it.
        URL scriptUrl = ScriptExecutor.class.getClassLoader().
                getResource(scriptName);
        readAndExecute(con, scriptUrl);
    }

    /**
     * Loads script from parameter url and then executes it.
     *
     * @param con database connection
     * @param scriptUrl url to a script
     * @throws java.sql.SQLException if executing fails
     */
    public void readAndExecute(
            final Connection con,
            final URL scriptUrl)
            throws SQLException {
        if (null == scriptUrl) {
            throw new IllegalArgumentException("scriptUrl == null");
        }
        try {
            // Read with the platform default charset.
            String scriptContent = IOUtils.toString(scriptUrl, Charset.defaultCharset());
            execute(con, scriptContent);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Executes script from parameter. With log errors.
     * Catches all SQLException's and logs them.
     * @see ScriptExecutor#execute(java.sql.Connection, java.lang.String,
     *      boolean)
     * @param con database connection
     * @param scriptContent script content
     * @throws java.sql.SQLException if executing fails
     */
    public void execute(
            final Connection con,
            final String scriptContent) 
            throws SQLException {
        execute(con, scriptContent, false);
    }

    /**
     * Executes script from parameter.
     *
     * @param con database connection
     * @param scriptContent script content
     * @param throwErrors throw error exceptions
     * @throws java.sql.SQLException if executing fails
     */
    public void execute(
            final Connection con,
            final String scriptContent,
            final boolean throwErrors)
            throws SQLException {
        if (null == scriptContent) {
            throw new IllegalArgumentException("scriptContent == null");
        }
        //create statement
        Statement statement = con.createStatement();
        //split script by ';'
        String[] statements = scriptContent.split(";");
        try {
            for (String sql : statements) {
                //do not execute empty statements or statements containing only ()
                if (sql.trim().length() > 2) {
                   //execute all
                    try {
                        if (LOGGER.isDebugEnabled()) {
                            LOGGER.debug("Executing: " + sql);
                        }
                        statement.execute(sql);
                    } catch (SQLException ex) {
                        // With throwErrors, the first failure stops the loop. Statements already
                        // run are not undone here.
                        if (throwErrors) {
                            //if required throw error
                            throw ex;
                        }
                        //log exceptions
                        if (LOGGER.isWarnEnabled()) {
                            LOGGER.warn(ex.getMessage(), ex);
                        }
                    }
                }
            }
        } finally {
            // Prints the shared buffer, which this method never fills.
            System.out.println(errors.toString());
            //close safely
            DbUtil.closeSafely(statement);
        }
    }

    /**
     * The delimiter is a regular expression for String.split, so characters like "|" or "." must
     * be escaped. Trailing empty pieces are dropped.
     */
    public String executeScript(
            final Connection con,
            final String scriptContent,
            final boolean throwErrors,
            final String delimiter)
            throws SQLException {
        if (null == scriptContent) {
            throw new IllegalArgumentException("scriptContent == null");
        }
        //create statement
        Statement statement = con.createStatement();
        try {
            //split script by the given delimiter
            String[] statements = scriptContent.split(delimiter);
            for (String sql : statements) {
                //do not execute empty statements or statements containing only ()
                if (sql.trim().length() > 2) {
                   //execute all
                    try {
                        if (LOGGER.isDebugEnabled()) {
                            LOGGER.debug("Executing: " + sql);
                        }
                        System.out.println(sql);
                        statement.execute(sql);
                    } catch (SQLException ex) {
                        // Recorded before any rethrow, so the message stays in the buffer for
                        // later calls even when this call throws.
                        errors.append(ex.getMessage()).append("\n");
                        if (throwErrors) {
                            //if required throw error
                            throw ex;
                        }
                        //log exceptions
                        if (LOGGER.isWarnEnabled()) {
                            LOGGER.warn(ex.getMessage(), ex);
                        }
                    }
                }
            }
        } finally {
            //close safely
            DbUtil.closeSafely(statement);
        }
        return errors.toString();
    }
}
