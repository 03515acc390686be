/*
 * Extends Spring's Hibernate 3 session factory bean so that Hibernate properties come from a
 * properties file found by URL or classpath name. In afterPropertiesSet, the file is read and may
 * be overridden with database settings from UtilitiesConfiguration. It is then patched with the
 * configured entries and handed over through setHibernateProperties, all before the parent's
 * setup. initializeDatabase is an empty hook for subclasses that runs after patching and before
 * the handover.
 */
package hr.taltalix.common.orm.hibernate3;

import hr.taltalix.common.utilities.UtilitiesConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

public class LocalSessionFactoryBean extends org.springframework.orm.hibernate3.LocalSessionFactoryBean {

    private static final String USER_HOME_KEY = "user.home";
    private static final String CURRENT_PATH = ".";
    private URL configLocationURL;
    private Map<String, String> configMap;
    private boolean customDatabaseAuthorization = false;

    @Override
    public void afterPropertiesSet() throws Exception {
        // Must run before super.afterPropertiesSet, so the parent builds the factory with the
        // loaded properties.
        loadConfigLocation();
        super.afterPropertiesSet();
    }

    /**
     * Resolves the name with this class's class loader; an unknown name gives a null URL, which
     * fails at openStream during startup.
     */
    public void setConfigLocation(String configLocation) throws Exception {
        setConfigLocationURL(
                LocalSessionFactoryBean.class.getClassLoader().getResource(configLocation)
        );
    }

    public void setConfigLocationURL(URL configLocationURL) throws Exception {
        this.configLocationURL = configLocationURL;
    }

    private void loadConfigLocation() throws Exception {
        Properties properties = new Properties();
        InputStream inputStream = null;
        try {
            inputStream = configLocationURL.openStream();
            properties.load(inputStream);

            // Off by default; when on, driver, URL, username and password from
            // UtilitiesConfiguration replace the file's values.
            if (customDatabaseAuthorization) {
                loadFromPreferences(properties);
            }

            fixProperties(properties);
            initializeDatabase();
            setHibernateProperties(properties);

        } catch (IOException e) {
            // IOException from reading the file is wrapped as unchecked; other exceptions pass
            // through as thrown.
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    private void loadFromPreferences(Properties properties) {
        properties.put("hibernate.connection.driver_class", UtilitiesConfiguration.getDatabase().getDriver());
        if (UtilitiesConfiguration.isUseServiceName()) {
            // In service-name mode the URL goes to "hibernate.connection.service.url" and the
            // file's "hibernate.connection.url" stays as loaded.
            properties.put("hibernate.connection.service.url", UtilitiesConfiguration.getDatabaseServiceUrl());
        } else {
            properties.put("hibernate.connection.url", UtilitiesConfiguration.getDatabaseUrl());
        }
        properties.put("hibernate.connection.username", UtilitiesConfiguration.getDatabaseUsername());
        properties.put("hibernate.connection.password", UtilitiesConfiguration.getDatabasePassword());
    }

    protected void initializeDatabase() {
    }

    private void fixProperties(Properties properties) {
        if (null != configMap) {
            // Entries in configMap replace same-named properties from the file, and "%u" in their
            // values becomes the OS user name: "/data/%u" for user app gives "/data/app".
            for (String key : configMap.keySet()) {
                if (properties.containsKey(key)) {
                    properties.remove(key);
                }
                properties.put(key, fixValue(key));
            }
        }
        // Runs even without configMap: "~" in the URL becomes the user.home system property with
        // backslashes turned into forward slashes, or "." when it is unset. "file:~/db" with home
        // C:\Users\x gives "file:C:/Users/x/db". The URL property must be present, since a null
        // value throws here.
        properties.put("hibernate.connection.url", replaceUserHome(properties.getProperty("hibernate.connection.url")));
    }

    private String fixValue(String key) {
        String value = configMap.get(key);
        value = value.replace("%u", System.getProperty("user.name"));
        return value;
    }

    private String replaceUserHome(String hibernateConnectionUrl) {
        return hibernateConnectionUrl.replace("~", System.getProperty(USER_HOME_KEY, CURRENT_PATH).replace("\\", "/"));
    }

    public void setConfigMap(Map<String, String> configMap) {
        this.configMap = configMap;
    }

    public void setUseCustomDatabaseAuthorization(boolean useCustomDatabaseAuthorization) {
        this.customDatabaseAuthorization = useCustomDatabaseAuthorization;
    }
}
