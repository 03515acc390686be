/*
 * Tests that Log4jConfigurator, once given a location and then afterPropertiesSet, loads a log4j
 * XML configuration from a file path or from a classpath resource. Success is judged by the root
 * logger's level. Calling afterPropertiesSet with no location throws IllegalArgumentException. The
 * global repository is reset after each test, so a level set here does not carry over into other
 * tests.
 */
package hr.taltalix.common.logging;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Log4jConfiguratorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void reset() {
        // log4j keeps its configuration in a static repository, so without this reset the WARN or
        // ERROR level would outlive the test.
        Logger.getRootLogger().getLoggerRepository().resetConfiguration();
    }

    @Test
    public void configuresFromAFileAndFromAClasspathResource() throws Exception {
        Log4jConfigurator configurator = new Log4jConfigurator();
        configurator.setConfigLocation(writeConfig("WARN").getPath());
        configurator.afterPropertiesSet();
        assertEquals(Level.WARN, Logger.getRootLogger().getLevel());

        // The same configurator is reused with a resource name instead of a file path, and the
        // test expects ERROR from that resource.
        configurator.setConfigLocation("log4j-test.xml");
        configurator.afterPropertiesSet();
        assertEquals(Level.ERROR, Logger.getRootLogger().getLevel());
    }

    @Test(expected = IllegalArgumentException.class)
    public void withoutLocationFails() throws Exception {
        new Log4jConfigurator().afterPropertiesSet();
    }

    private File writeConfig(String level) throws IOException {
        // TemporaryFolder deletes the file after the test. Its fixed name allows only one call per
        // test.
        File file = folder.newFile("log4j.xml");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(config(level));
        }
        return file;
    }

    private static String config(String level) {
        // The priority element under root sets the root logger's level, e.g. "WARN" gives
        // Level.WARN.
        return "<?xml version=\"1.0\"?>\n<log4j:configuration xmlns:log4j=\"http://jakarta.apache.org/log4j/\">\n"
                + "<root><priority value=\"" + level + "\"/></root>\n</log4j:configuration>\n";
    }
}
