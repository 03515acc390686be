/*
 * Tests how ScriptExecutor runs SQL text against a named in-memory HSQLDB database in Oracle
 * syntax mode. Before each test scripts/artikli.sql is run on a fresh connection, which leaves
 * three rows in ARTIKL. After each test the PUBLIC schema is dropped, so the next test starts from
 * the same three rows. The tests cover the throw-errors flag, which decides whether a failing
 * statement stops the rest, and executeScript's own delimiter with its collected error text.
 */
package hr.taltalix.common.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ScriptExecutorTest {

    private Connection con;
    private final ScriptExecutor executor = new ScriptExecutor();

    @Before
    public void connect() throws Exception {
        con = DbUtil.connection(Database.HSQLDB.getDriver(), "jdbc:hsqldb:mem:scripts;sql.syntax_ora=true", "SA", "");
        executor.readAndExecute(con, "scripts/artikli.sql");
    }

    @After
    public void drop() throws SQLException {
        // CASCADE removes ARTIKL and its rows, so the next script run recreates the table instead
        // of meeting an existing one.
        con.createStatement().execute("DROP SCHEMA PUBLIC CASCADE");
        DbUtil.closeSafely(con);
    }

    @Test
    public void classpathScriptCreatesAndFillsATable() throws SQLException {
        assertEquals(3, count("ARTIKL"));
    }

    @Test
    public void withoutThrowErrorsTheRestStillRuns() throws SQLException {
        // The text splits on the semicolon into two statements. NEMA does not exist, but without
        // the throw flag the second insert still runs, so the count goes from 3 to 4.
        executor.execute(con, "INSERT INTO NEMA VALUES (1); INSERT INTO ARTIKL VALUES (4, '8', 'Voda')");
        assertEquals(4, count("ARTIKL"));
    }

    @Test
    public void throwErrorsStopsAtTheFirstBadStatement() throws SQLException {
        try {
            // With the flag set to true, the first failure propagates and the second insert never
            // runs, so the count stays at 3.
            executor.execute(con, "INSERT INTO NEMA VALUES (1); INSERT INTO ARTIKL VALUES (4, '8', 'Voda')", true);
            fail();
        } catch (SQLException expected) {
            assertEquals(3, count("ARTIKL"));
        }
    }

    @Test
    public void executeScriptSplitsByItsDelimiterAndCollectsErrors() throws SQLException {
        // With "/" as the delimiter, the semicolon inside 'Voda;' stays part of the literal.
        // Failures come back as text with one line per failing statement: two bad tables give two
        // lines.
        String errors = executor.executeScript(con,
                "INSERT INTO ARTIKL VALUES (4, '8', 'Voda;')/INSERT INTO NEMA VALUES (1)/INSERT INTO NI_OVA VALUES (1)", false, "/");
        assertEquals(4, count("ARTIKL"));
        assertEquals(2, errors.split("\n").length);
        assertTrue(errors.contains("NEMA") && errors.contains("NI_OVA"));
    }

    private int count(String table) throws SQLException {
        // The table name is concatenated into the SQL, so only the test's own constants reach this
        // query.
        ResultSet rs = con.createStatement().executeQuery("select count(*) from " + table);
        rs.next();
        return rs.getInt(1);
    }
}
