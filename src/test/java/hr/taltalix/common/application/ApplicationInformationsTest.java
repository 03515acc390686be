/*
 * Tests ApplicationInformations. Under NAME_ASCENDING the a, b and c prefixes set the run order.
 * runMain writes a temporary properties file, runs main on its path and reads the file back.
 */
package hr.taltalix.common.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * main merges its file into the same properties the getters read, so the getters run first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ApplicationInformationsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aGettersReadApplicationPropertiesFromTheClasspath() {
        // The title is expected to be the name, " POS - " and the version with its build part.
        assertEquals("Blagajna", ApplicationInformations.getName());
        assertEquals("2.1 #57", ApplicationInformations.getVersion());
        assertEquals("Blagajna POS - 2.1 #57", ApplicationInformations.getTitle());
        assertEquals(0, ApplicationInformations.getCurrentDBaseVersion());
    }

    @Test
    public void bMainAddsOneToTheBuildAndKeepsOtherKeys() throws IOException {
        // A numeric build goes up by one (57 to 58); a non-number such as abc restarts at 1.
        assertEquals("58", runMain("app.build=57\nother.key=ostaje\n").getProperty("app.build"));
        Properties written = runMain("app.build=abc\nother.key=ostaje\n");
        assertEquals("1", written.getProperty("app.build"));
        assertEquals("ostaje", written.getProperty("other.key"));

        // This file has no app.build, yet runMain's check expects main to write one; with
        // app.build.show=false the version drops its " #build" part, leaving "2.1".
        runMain("app.build.show=false\n");
        assertEquals("2.1", ApplicationInformations.getVersion());
    }

    @Test(expected = IllegalArgumentException.class)
    public void cMainWithoutPathFails() throws IOException {
        // With no path argument main is expected to fail with IllegalArgumentException.
        ApplicationInformations.main(new String[0]);
    }

    private Properties runMain(String content) throws IOException {
        File file = folder.newFile();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        }
        ApplicationInformations.main(new String[] { file.getPath() });
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        // Every run must leave app.build in the file, even when the input lacked it.
        assertTrue(properties.containsKey("app.build"));
        return properties;
    }
}
