package hr.taltalix.common.model.data.persistence;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Supplies the JDBC connection a service works on.
 */
public interface ConnectionChooser {

    public Connection getConnection() throws SQLException;
}
