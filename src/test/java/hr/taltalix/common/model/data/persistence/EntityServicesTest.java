/*
 * Exercises ArtiklService, the Idable converters and connection lookup against a named in-memory
 * HSQLDB database seeded once per class by scripts/artikli.sql. Class setup saves the connection
 * settings through UtilitiesConfiguration under an application name, then builds the shared
 * session factory and service. Class teardown closes the factory and clears the saved preferences.
 * The tests share that factory and service, and codeLookupsDuplicatesAndNextCode saves an extra
 * row with id 4 that stays for the rest of the run.
 */
package hr.taltalix.common.model.data.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import hr.taltalix.common.jdbc.Database;
import hr.taltalix.common.jdbc.DbUtil;
import hr.taltalix.common.jdbc.ScriptExecutor;
import hr.taltalix.common.model.converters.LongToIdableConverter;
import hr.taltalix.common.model.converters.StringToIdableConverter;
import hr.taltalix.common.orm.hibernate3.LocalSessionFactoryBean;
import hr.taltalix.common.utilities.UtilitiesConfiguration;

import java.io.File;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.orm.hibernate3.SessionFactoryUtils;
import org.springframework.orm.hibernate3.SessionHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

public class EntityServicesTest {

    /**
     * sql.syntax_ora=true puts HSQLDB in Oracle compatibility mode. The name "services" keeps this
     * database apart from the one in ScriptExecutorTest.
     */
    static final String URL = "jdbc:hsqldb:mem:services;sql.syntax_ora=true";

    static SessionFactory sessionFactory;
    static ArtiklService service;

    @BeforeClass
    public static void createSessionFactory() throws Exception {
        // Seeding uses plain JDBC and closes the connection. The tests rely on the in-memory data
        // still being there when Hibernate connects.
        Connection con = DbUtil.connection(Database.HSQLDB.getDriver(), URL, "SA", "");
        new ScriptExecutor().readAndExecute(con, "scripts/artikli.sql");
        DbUtil.closeSafely(con);

        UtilitiesConfiguration.setApplication("taltalix-test");
        UtilitiesConfiguration.saveDatabaseProperties(Database.HSQLDB, URL, "SA", "");
        // No config map is passed here, and true turns on custom database authorization, the
        // setting tied to the properties saved just above.
        sessionFactory = sessionFactory(null, true);
        service = new ArtiklService();
        service.setSessionFactory(sessionFactory);
    }

    @AfterClass
    public static void close() throws Exception {
        sessionFactory.close();
        UtilitiesConfiguration.getApplicationPreferences().clear();
    }

    /**
     * The setters must all run before afterPropertiesSet, which builds the factory that getObject
     * returns. Entries in configMap are added on top of the properties resource and the Artikl
     * mapping.
     */
    static SessionFactory sessionFactory(Map<String, String> configMap, boolean savedSettings) throws Exception {
        LocalSessionFactoryBean bean = new LocalSessionFactoryBean();
        bean.setConfigLocation("hsqldb/hibernate.properties");
        bean.setMappingResources(new String[] { "hr/taltalix/common/model/data/persistence/Artikl.hbm.xml" });
        bean.setConfigMap(configMap);
        bean.setUseCustomDatabaseAuthorization(savedSettings);
        bean.afterPropertiesSet();
        return bean.getObject();
    }

    @Test
    public void sessionFactoryFromConfigMapWithUserAndHome() throws Exception {
        Map<String, String> configMap = new HashMap<String, String>();
        // The assertion at the end expects <user.home>/db/<user.name>.script, so "~" and "%u" in
        // this URL must resolve to the home directory and the user name. hbm2ddl "create" builds
        // the ARTIKL table in that empty file database.
        configMap.put("hibernate.connection.url", "jdbc:hsqldb:file:~/db/%u;sql.syntax_ora=true");
        configMap.put("hibernate.connection.username", "SA");
        configMap.put("hibernate.hbm2ddl.auto", "create");
        SessionFactory factory = sessionFactory(configMap, false);
        ArtiklService fileService = new ArtiklService();
        fileService.setSessionFactory(factory);
        // The row is stored through HibernateTemplate and read back by code, which shows
        // findByCode matches on sifra.
        fileService.getHibernateTemplate().save(new Artikl(1L, "1", "Kava"));
        assertEquals("Kava", fileService.findByCode("1").getNaziv());
        factory.close();
        File home = new File(System.getProperty("user.home"));
        assertTrue(new File(home, "db/" + System.getProperty("user.name") + ".script").exists());
    }

    @Test
    public void findByIdAndExists() {
        assertEquals("Kava", service.findById(1L).getNaziv());
        // An unknown id and a null id both give null rather than an exception.
        assertNull(service.findById(9L));
        assertNull(service.findById(null));
        assertTrue(service.exists(1L));
        assertFalse(service.exists(9L));
        // exists on an entity looks only at its id; the null code and name do not matter.
        assertTrue(service.exists(new Artikl(2L, null, null)));
        assertFalse(service.exists((Artikl) null));
    }

    @Test
    public void uniqueLeavesTheEntityItselfOut() {
        // Row 1 is named Kava. The same name is unique for entity 1 itself, but not for a new
        // entity with a null id or for entity 2.
        assertTrue(service.isUniqueNaziv(new Artikl(1L, "17", "Kava")));
        assertFalse(service.isUniqueNaziv(new Artikl(null, "17", "Kava")));
        assertFalse(service.isUniqueNaziv(new Artikl(2L, "41", "Kava")));
    }

    @Test
    public void codeLookupsDuplicatesAndNextCode() {
        assertEquals("Kava", service.findByCode("17").getNaziv());
        assertNull(service.findByCode("99"));
        assertEquals(Long.valueOf(1), service.findId("17"));
        assertNull(service.findId("99"));
        // Expected results: a null code counts as a duplicate. Code 17, held by id 1, is a
        // duplicate for id 5 but not for id 1 itself. Unused code 8 is not a duplicate.
        assertTrue(service.hasDuplicates(new Artikl(5L, null, "Voda")));
        assertTrue(service.hasDuplicates(new Artikl(5L, "17", "Voda")));
        assertFalse(service.hasDuplicates(new Artikl(1L, "17", "Kava")));
        assertFalse(service.hasDuplicates(new Artikl(5L, "8", "Voda")));
        // A row with code "9" is added, yet the next code is "42". Compared as text, "9" would
        // rank highest, so codes must be compared as numbers.
        service.getHibernateTemplate().save(new Artikl(4L, "9", "Voda"));
        assertEquals("42", service.getNextCode());

        // The selection here matches no rows, and getNextCode falls back to "1". This shows the
        // next code is derived from getSelectAllHql's results.
        ArtiklService empty = new ArtiklService() {
            @Override
            protected String getSelectAllHql() {
                return "from Artikl where id < 0";
            }
        };
        empty.setSessionFactory(sessionFactory);
        assertEquals("1", empty.getNextCode());
    }

    @Test
    public void idableConvertersFindTheEntityThroughTheService() {
        // The converter parses the text as an id and loads the entity through the service, e.g.
        // "1" gives Kava. Empty or null text gives null.
        StringToIdableConverter<Artikl> fromText = new StringToIdableConverter<Artikl>();
        fromText.setIdableService(service);
        fromText.setIdableClass(Artikl.class);
        assertEquals("Kava", ((Artikl) fromText.convert("1", Artikl.class)).getNaziv());
        assertNull(fromText.convert("", Artikl.class));
        assertNull(fromText.convert(null, Artikl.class));

        LongToIdableConverter<Artikl> fromId = new LongToIdableConverter<Artikl>();
        fromId.setIdableService(service);
        fromId.setIdableClass(Artikl.class);
        assertEquals("Sok", ((Artikl) fromId.convert(3L, Artikl.class)).getNaziv());
        assertNull(fromId.convert(null, Artikl.class));
    }

    @Test
    public void connectionThroughChooserOrTheBoundSession() throws Exception {
        // This is a separate JDBC connection to the same database. assertSame below shows the
        // chooser's connection is returned as the very same object.
        final Connection chosen = DbUtil.connection(Database.HSQLDB.getDriver(), URL, "SA", "");
        ArtiklService chooserService = new ArtiklService();
        chooserService.setSessionFactory(sessionFactory);
        chooserService.setConnectionChooser(new ConnectionChooser() {
            public Connection getConnection() {
                return chosen;
            }
        });
        assertSame(chosen, chooserService.getConnection());

        AbstractOracleService oracleService = new AbstractOracleService() {
        };
        // ConnectionChooser is satisfied by a method reference, so getOracleConnection hands back
        // the same connection through two services.
        oracleService.setConnectionChooser(chooserService::getConnection);
        assertSame(chosen, oracleService.getOracleConnection());
        DbUtil.closeSafely(chosen);

        // With no chooser set, getConnection uses the Session bound to this thread for the
        // factory. Unbinding in finally keeps the binding from leaking into other tests on this
        // thread.
        Session session = sessionFactory.openSession();
        TransactionSynchronizationManager.bindResource(sessionFactory, new SessionHolder(session));
        try {
            assertTrue(service.getConnection().createStatement().executeQuery("select * from ARTIKL").next());
        } finally {
            TransactionSynchronizationManager.unbindResource(sessionFactory);
            SessionFactoryUtils.closeSession(session);
        }
    }
}
