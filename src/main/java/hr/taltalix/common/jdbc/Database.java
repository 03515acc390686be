/*
 * Defines a fixed set of database kinds as public constant instances. Each holds a JDBC driver
 * class name, a classpath folder and a display text. The constructor is private, so the constants
 * are the whole set. getSupportedDatabases finds them by reflection, getByDriver searches that
 * sorted list, and DbUtil uses the folder to locate each kind's hibernate.properties.
 */
package hr.taltalix.common.jdbc;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * List of supported databases.
 */
public class Database {
    public static final Database ORACLE = new Database("ORACLE", "oracle.jdbc.OracleDriver", "/oracle", "Oracle");
    /**
     * Shares its driver class with ORACLE, so a lookup by driver cannot tell the two apart.
     */
    public static final Database ORACLEXE = new Database("ORACLEXE", "oracle.jdbc.OracleDriver", "/oraclexe", "Oracle XE");
    public static final Database HSQLDB = new Database("HSQLDB", "org.hsqldb.jdbcDriver", "/hsqldb", "Hypersonic SQL");

    private final String name;
    private final String driver;
    /**
     * A classpath path starting with a slash, to which DbUtil appends "/hibernate.properties".
     */
    private final String folder;
    private final String text;

    private Database(String name, String driver, String folder, String text) {
        this.name = name;
        this.driver = driver;
        this.folder = folder;
        this.text = text;
    }

    public String getDriver() {
        return driver;
    }

    public String getFolder() {
        return folder;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return text;
    }

    public static Database[] getSupportedDatabases() {
       List list = new LinkedList();
       // getFields returns only public fields, and only those typed Database are kept, so every
       // public constant declared here is listed without further changes.
       Field[] fields = Database.class.getFields();
       for (Field field : fields) {
           if (field.getType().equals(Database.class)) {
               try {
                   list.add(field.get(null));
               } catch (IllegalAccessException ex) {
                    throw new RuntimeException(ex);
               }
           }
       }
       // Sorts by display text, giving "Hypersonic SQL", "Oracle", "Oracle XE".
       Collections.sort(list, new Comparator() {
           @Override
           public int compare(Object o, Object o1) {
               return o.toString().compareTo(o1.toString());
           }
       });
       return (Database[]) list.toArray(new Database[0]);
    }

    /**
     * @return only Oracle databases
     */
    public static Database[] getOracleDatabases() {
       List list = new LinkedList();
       list.add(ORACLE);
       list.add(ORACLEXE);
       return (Database[]) list.toArray(new Database[0]);
    }

    /**
     * <i>Null</i> if not found.
     *
     * @param driver driver
     * @return object
     */
    public static Database getByDriver(String driver) {
        // Returns the first match in sorted order, so the shared Oracle driver yields ORACLE,
        // never ORACLEXE. A null driver matches nothing and gives null.
        for (int i = 0; i < getSupportedDatabases().length; i++) {
            Database database = getSupportedDatabases()[i];
            if (database.getDriver().equals(driver)) {
                return database;
            }
        }

        return null;
    }

    public static String getDefaultXEBackupFolder() {
        return "C:\\ShareDir\\iii\\Backup";
    }
}
