/*
 * Reads and writes settings kept in java.util.prefs Preferences, under the user or system root as
 * chosen by a static flag. Class nodes come after a one-time import of an optional properties.xml
 * resource. Application nodes sit at hr/iii plus the application name, and user nodes sit beneath
 * them. Database lookups fall back from the application node to GLOBAL_PREFERENCES and then to a
 * code default. Saving database settings writes several keys, encrypts the password with
 * DesEncrypter, syncs, and keeps the plain password in a static field. Changing the application or
 * the root clears the cached application node so it is rebuilt on next use.
 */
package hr.taltalix.common.utilities;

import hr.taltalix.common.jdbc.Database;
import hr.taltalix.common.jdbc.DbUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Pomocna klasa koja sadrzi samo staticke metode za rad sa konfiguracije.
 * 
 * 
 */
public class UtilitiesConfiguration {

    private static final Log LOGGER = LogFactory.getLog(UtilitiesConfiguration.class);
    /**
     * Static initializers run in textual order, so this call runs while classPreferencesLoaded is
     * still false and systemRoot is false, which puts this node under the user root. The
     * assignments below then set classPreferences back to null and classPreferencesLoaded back to
     * false, so the next getClassPreferences call imports properties.xml again.
     */
    public static final Preferences GLOBAL_PREFERENCES = getClassPreferences(DbUtil.class);
    private static Preferences classPreferences = null;
    private static boolean classPreferencesLoaded = false;
    private static Preferences applicationPreferences = null;
    private static Properties defaultProperties = new Properties();
    private static String application = null;
    private static String user = null;
    private static String password = "";
    private static boolean systemRoot = false;

    /**
     * Vraca preferencije programa: cvor "hr/iii" unutar system ili user root-a, te cvor s nazivom programa ako je naziv
     * postavljen.
     * 
     * @see {@link #GLOBAL_PREFERENCES}
     */
    public static Preferences getApplicationPreferences() {
        // The cached node stays until setApplication or setSystemRoot sets it back to null.
        if (null != applicationPreferences) {
            return applicationPreferences;
        }
        // node() creates any missing node, so this path exists after the first call.
        applicationPreferences = UtilitiesConfiguration.getRoot().node("hr").node("iii");
        if (null != application) {
            applicationPreferences = applicationPreferences.node(application);
        }
        return applicationPreferences;
    }

    /**
     * Vraca korisnicke arhivske podatke programa
     */
    public static Preferences getPreferences() {
        Preferences p = getApplicationPreferences();
        // Nothing is cached here, so setUser takes effect on the next call without a reset.
        if (null != user) {
            p = p.node(user);
        }
        return p;
    }

    private static String getApplicationPreference(String key, String defaultValue) {
        // Lookup order is application node, then the global node, then defaultValue; the global
        // lookup runs on every call even when the application node holds the key.
        return getApplicationPreferences().get(key, GLOBAL_PREFERENCES.get(key, defaultValue));
    }

    private static String getPreference(String key, String defaultValue) {
        return getPreferences().get(key, GLOBAL_PREFERENCES.get(key, defaultValue));
    }

    /**
     * Vraca preferences za zadanu klasu.
     */
    public static Preferences getClassPreferences(Class<?> clazz) {
        // The XML is imported only on the first call; importPreferences writes into whichever tree
        // the file names.
        if (!classPreferencesLoaded) {

            InputStream xml = null;
            try {
                xml = UtilitiesConfiguration.class.getClassLoader().getResourceAsStream("properties.xml");
                if (null != xml) {
                    Preferences.importPreferences(xml);
                }
            } catch (IOException e) {
                throw new RuntimeException("Error reading properties!");
            } catch (InvalidPreferencesFormatException e) {
                throw new RuntimeException("Error reading properties!");
            } finally {
                IOUtils.closeQuietly(xml);
            }

            // The root depends on systemRoot at the moment of loading.
            classPreferences = getRoot();
            classPreferencesLoaded = true;
        }
        if (null == clazz) {
            return classPreferences;
        }
        // The class name becomes a relative path, e.g. a.b.C gives node "a/b/C" under the root.
        return classPreferences.node(clazz.getName().replaceAll("\\.", "/"));
    }

    /**
     * The flag stays set for every later call, and it also clears the cached application node.
     */
    public static Preferences getClassPreferences(Class<?> clazz, boolean isSystemRoot) {
        setSystemRoot(isSystemRoot);
        return getClassPreferences(clazz);
    }

    /**
     * Dohvaca podrazumjevane vrijednosti.
     * 
     * @return default properties
     */
    public static Properties getDefaultProperties() {
        // A file that loads no keys leaves the map empty, so it is read again on every call.
        if (defaultProperties.keySet().size() != 0) {
            return defaultProperties;
        }
        defaultProperties.clear();
        // The leading slash resolves from the classpath root; a missing resource throws instead of
        // returning an empty map.
        InputStream is = UtilitiesConfiguration.class.getResourceAsStream("/default.properties");
        if (is != null) {
            try {
                defaultProperties.load(is);
            } catch (IOException e) {
                throw new RuntimeException("Error reading default properties!");
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    LOGGER.error("I/O error with default properties", e);
                }
            }
        } else {
            throw new RuntimeException("Error reading default properties!");
        }
        return defaultProperties;
    }

    private static Preferences getRoot() {
        if (systemRoot) {
            return Preferences.systemRoot();
        }
        return Preferences.userRoot();
    }

    public static void setApplication(String applicationName) {
        application = applicationName;
        applicationPreferences = null;
    }

    public static void setApplication(String applicationName, boolean isSystemRoot) {
        application = applicationName;
        setSystemRoot(isSystemRoot);
        applicationPreferences = null;
    }

    public static void setSystemRoot(boolean isSystemRoot) {
        systemRoot = isSystemRoot;
        // The cached nodes follow the new root.
        applicationPreferences = null;
        // classPreferencesLoaded is left unchanged, so the XML is not imported again because of a
        // root switch.
        classPreferences = getRoot();
    }

    public static boolean isSystemRoot() {
        return systemRoot;
    }

    public static void setUser(String userOrClient) {
        user = userOrClient;
    }

    public static Database getDatabase() {
        // The stored driver class name is mapped back to a Database, with Oracle's driver as the
        // default.
        return Database.getByDriver(getApplicationPreference("hibernate.connection.driver_class", Database.ORACLE.getDriver()));
    }

    /**
     * Dohvaca adresu database baze. Ovisno o postavci useServiceName vraca adresu preko servisa ili obicnu adresu.
     */
    public static String getDatabaseUrl() {
        // Only the text "true", in any case, selects the service URL.
        if (Boolean.valueOf(getApplicationPreference("hibernate.connection.useServiceName", String.valueOf(false)))) {
            return getDatabaseServiceUrl();
        } else {
            // The fallback URL is built by DbUtil for the configured database on each call.
            return getApplicationPreference("hibernate.connection.url", DbUtil.getConectionString(UtilitiesConfiguration
                    .getDatabase()));
        }
    }

    /**
     * Dohvaca adresu database baze preko servisa
     */
    public static String getDatabaseServiceUrl() {
        return getApplicationPreference("hibernate.connection.service.url", DbUtil.getConectionString(UtilitiesConfiguration
                .getDatabase()));

    }

    /**
     * Vraca korisnicko ime za database server
     */
    public static String getDatabaseUsername() {
        return getApplicationPreference("hibernate.connection.username", "");
    }

    public static String getDatabasePassword() {
        // An empty stored value means no password was saved, so the one kept from the last save is
        // used; it starts as "".
        String code = getApplicationPreference("hibernate.connection.password", "");
        if ("".equals(code)) {
            return password;
        }
        DesEncrypter encrypter = new DesEncrypter();
        String decrypted = encrypter.decrypt(code);
        return decrypted != null ? decrypted : "";
    }

    public static void saveDatabaseProperties(Database database, String url, String username, String password)
            throws BackingStoreException {
        saveDatabaseProperties(database, url, username, password, true);
    }

    /**
     * useServiceName is forced to false so that getDatabaseUrl reads the plain url key written
     * here.
     */
    public static void saveDatabaseProperties(Database database, String url, String username, String password, boolean savePassword)
            throws BackingStoreException {
        getApplicationPreferences().put("hibernate.connection.useServiceName", String.valueOf(false));
        getApplicationPreferences().put("hibernate.connection.driver_class", database.getDriver());
        getApplicationPreferences().put("hibernate.connection.url", url);
        getApplicationPreferences().put("hibernate.connection.username", username);
        // A password is stored only when saving is requested and it is not blank; otherwise any
        // earlier stored password is removed.
        if (savePassword && !UtilitiesText.isNullOrEmpty(password)) {
            DesEncrypter encrypter = new DesEncrypter();
            getApplicationPreferences().put("hibernate.connection.password", encrypter.encrypt(password));
        } else {
            getApplicationPreferences().remove("hibernate.connection.password");
        }

        getApplicationPreferences().put("hibernate.connection.save_password", String.valueOf(savePassword));
        // sync pushes the changes to the backing store and can throw BackingStoreException.
        getApplicationPreferences().sync();
        // The parameter shadows the field, hence the qualified name; the plain password stays in
        // memory even when it is not stored.
        UtilitiesConfiguration.password = password;
    }

    /**
     * Snima vrijednosti u application preferences koje omogucuju povezivanje na database
     * 
     * @param database
     * @param url
     * @param username
     * @param password
     * @param savePassword
     * @param useServiceName
     */
    public static void saveServiceDatabaseProperties(Database database, String url, String username, String password,
            boolean savePassword, boolean useServiceName) throws BackingStoreException {

        getApplicationPreferences().put("hibernate.connection.useServiceName", String.valueOf(useServiceName));

        getApplicationPreferences().put("hibernate.connection.driver_class", database.getDriver());
        // Only one of the two URL keys is written, and the other keeps its earlier value.
        if (useServiceName) {
            getApplicationPreferences().put("hibernate.connection.service.url", url);
        } else {
            getApplicationPreferences().put("hibernate.connection.url", url);
        }

        getApplicationPreferences().put("hibernate.connection.username", username);

        if (savePassword && !UtilitiesText.isNullOrEmpty(password)) {
            DesEncrypter encrypter = new DesEncrypter();
            getApplicationPreferences().put("hibernate.connection.password", encrypter.encrypt(password));
        } else {
            getApplicationPreferences().remove("hibernate.connection.password");
        }

        getApplicationPreferences().put("hibernate.connection.save_password", String.valueOf(savePassword));
        getApplicationPreferences().sync();
        UtilitiesConfiguration.password = password;
    }

    public static void clearPassword() {
        // No sync is called here, unlike the save methods.
        getApplicationPreferences().remove("hibernate.connection.password");
    }

    public static boolean isSaveDatabasePassword() {
        // Goes through the global fallback, so a value in GLOBAL_PREFERENCES counts when the
        // application node lacks the key.
        return Boolean.parseBoolean(getApplicationPreference("hibernate.connection.save_password", "false"));
    }

    public static boolean isOnlineDatabase() {
        // A URL holding both "XE" and "localhost" gives false; every other URL gives true. The URL
        // is resolved again for each check.
        if (getDatabaseUrl().contains("XE")) {
            if (getDatabaseUrl().contains("localhost")) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public static boolean isUseServiceName() {
        // Reads only the application node, with no global fallback, unlike getDatabaseUrl.
        return getApplicationPreferences().getBoolean("hibernate.connection.useServiceName", false);
    }
}
