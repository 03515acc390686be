/*
 * Tests saving and reading database settings, and the connections built from them, against an
 * in-memory HSQLDB. The user is created once before all tests. Application preferences are cleared
 * after each test, so each test starts with nothing saved.
 */
package hr.taltalix.common.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hr.taltalix.common.utilities.UtilitiesConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.Properties;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class DatabaseSettingsTest {

    /**
     * An in-memory database; sql.syntax_ora=true turns on HSQLDB's Oracle syntax mode. It lives
     * for the JVM, so the user created once is seen by every test that uses this URL.
     */
    private static final String URL = "jdbc:hsqldb:mem:settings;sql.syntax_ora=true";

    @BeforeClass
    public static void createUser() throws Exception {
        // The application is set before any preferences are read, so the tests use the
        // taltalix-test preferences.
        UtilitiesConfiguration.setApplication("taltalix-test");
        Connection con = DbUtil.connection(Database.HSQLDB.getDriver(), URL, "SA", "");
        // Logs in as SA with an empty password to create the POS login that the later tests use.
        con.createStatement().execute("CREATE USER POS PASSWORD 'tajna' ADMIN");
        DbUtil.closeSafely(con);
    }

    @After
    public void clear() throws Exception {
        // Only the application node is cleared; GLOBAL_PREFERENCES is not, so the XML test removes
        // its own key.
        UtilitiesConfiguration.getApplicationPreferences().clear();
    }

    @Test
    public void savedSettingsAreReadBackWithTheStoredPasswordEncrypted() throws Exception {
        // The four-argument save is expected to keep the password, as isSaveDatabasePassword later
        // shows.
        UtilitiesConfiguration.saveDatabaseProperties(Database.HSQLDB, URL, "POS", "tajna");

        assertEquals(Database.HSQLDB, UtilitiesConfiguration.getDatabase());
        assertEquals(URL, UtilitiesConfiguration.getDatabaseUrl());
        assertEquals("POS", UtilitiesConfiguration.getDatabaseUsername());
        assertEquals("tajna", UtilitiesConfiguration.getDatabasePassword());
        Preferences preferences = UtilitiesConfiguration.getApplicationPreferences();
        // The stored value exists but differs from "tajna", while getDatabasePassword returns
        // "tajna": stored encrypted, decrypted on read.
        assertNotNull(preferences.get("hibernate.connection.password", null));
        assertNotEquals("tajna", preferences.get("hibernate.connection.password", null));
        assertTrue(UtilitiesConfiguration.isSaveDatabasePassword());
        // HSQLDB counts as online; the ORACLEXE settings saved in a later test do not.
        assertTrue(UtilitiesConfiguration.isOnlineDatabase());

        UtilitiesConfiguration.saveDatabaseProperties(Database.HSQLDB, URL, "POS", "tajna", false);
        // Saving with false removes the password key rather than blanking it.
        assertNull(preferences.get("hibernate.connection.password", null));
        assertFalse(UtilitiesConfiguration.isSaveDatabasePassword());
    }

    @Test
    public void serviceUrlIsUsedWhenUseServiceNameIsSaved() throws Exception {
        UtilitiesConfiguration.saveServiceDatabaseProperties(Database.HSQLDB, "jdbc:hsqldb:mem:servis", "POS", "tajna", true, true);

        // With these settings getDatabaseUrl returns the service URL.
        assertEquals("jdbc:hsqldb:mem:servis", UtilitiesConfiguration.getDatabaseUrl());
        Properties properties = DbUtil.getProperties();
        assertEquals("jdbc:hsqldb:mem:servis", properties.getProperty("hibernate.connection.service.url"));
        assertEquals("true", properties.getProperty("hibernate.connection.useServiceName"));
        assertEquals("POS", properties.getProperty("hibernate.connection.username"));
        // DbUtil.getProperties hands out the plain password, not the stored form.
        assertEquals("tajna", properties.getProperty("hibernate.connection.password"));
    }

    @Test
    public void databasePropertiesAndConnectionStrings() throws Exception {
        Properties properties = DbUtil.getProperties(Database.HSQLDB);
        assertEquals("org.hsqldb.jdbcDriver", properties.getProperty("hibernate.connection.driver_class"));
        // With nothing saved, HSQLDB's connection string equals the url in its default properties.
        assertEquals(properties.getProperty("hibernate.connection.url"), DbUtil.getConectionString(Database.HSQLDB));
        assertEquals("jdbc:oracle:thin:@localhost:1521:XE", DbUtil.getConectionString(Database.ORACLEXE));
        assertFalse(DbUtil.useServiceName(Database.ORACLE));
        // After the clear, getDatabase gives ORACLE when no database is saved.
        assertEquals(Database.ORACLE, UtilitiesConfiguration.getDatabase());
        UtilitiesConfiguration.saveDatabaseProperties(Database.ORACLEXE, DbUtil.getConectionString(Database.ORACLEXE), "POS", "");
        // Saved ORACLEXE settings, here with an empty password, count as not online.
        assertFalse(UtilitiesConfiguration.isOnlineDatabase());

        // The POS login made before the tests connects, and closeSafely leaves the connection
        // closed.
        Connection con = DbUtil.connection(Database.HSQLDB.getDriver(), URL, "POS", "tajna");
        assertFalse(con.isClosed());
        DbUtil.closeSafely(con);
        assertTrue(con.isClosed());
    }

    @Test
    public void propertiesXmlOnTheClassPathIsImportedAsTheDefaults() throws Exception {
        // The code source location is the test classes directory, so a properties.xml written
        // there sits at the classpath root.
        File xml = new File(new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()), "properties.xml");
        Preferences global = UtilitiesConfiguration.GLOBAL_PREFERENCES;
        global.put("hibernate.connection.username", "BLAGAJNA");
        try (OutputStream out = new FileOutputStream(xml)) {
            global.exportNode(out);
        }
        // The key is removed again, so after the reload only the XML can supply BLAGAJNA.
        global.remove("hibernate.connection.username");
        Field loaded = UtilitiesConfiguration.class.getDeclaredField("classPreferencesLoaded");
        loaded.setAccessible(true);
        // Resets the private static flag through reflection, so getClassPreferences imports the
        // file again instead of skipping it as loaded.
        loaded.set(null, false);
        try {
            UtilitiesConfiguration.getClassPreferences(null);
            assertEquals("BLAGAJNA", UtilitiesConfiguration.getDatabaseUsername());
        } finally {
            // The imported key and the file are removed even when the test fails, so later tests
            // and runs don't see BLAGAJNA.
            global.remove("hibernate.connection.username");
            assertTrue(xml.delete());
        }
    }

    @Test
    public void connectionValidatorChecksTheSavedSettings() throws Exception {
        UtilitiesConfiguration.saveDatabaseProperties(Database.HSQLDB, URL, "POS", "tajna");
        assertTrue(ConnectionValidator.isConnectionValid());
        // On success the error text is the empty string.
        assertEquals("", ConnectionValidator.isConnectionValidWithError());

        UtilitiesConfiguration.saveDatabaseProperties(Database.HSQLDB, URL, "NEPOZNAT", "tajna");
        assertFalse(ConnectionValidator.isConnectionValid());
        // An unknown user fails, and the error text names that user.
        assertTrue(ConnectionValidator.isConnectionValidWithError().contains("NEPOZNAT"));

        UtilitiesConfiguration.saveDatabaseProperties(Database.HSQLDB, "jdbc:nepoznata:baza", "POS", "tajna");
        assertFalse(ConnectionValidator.isConnectionValid());
        // A URL no driver accepts also fails, with some error text.
        assertFalse(ConnectionValidator.isConnectionValidWithError().isEmpty());
    }
}
